// Stand-in for the maker's router library: a headless fragment that starts a routed page for result
// and hands the result to the route's callback.
package com.fenvolin.lib.router;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvolin.lib.router.callback.IRouteResultCallback;

public class RouteResultFragment extends Fragment {
    private RouteIntent routeIntent;
    private IRouteResultCallback callback;

    static void start(FragmentActivity activity, Intent intent, int requestCode, RouteIntent routeIntent, IRouteResultCallback callback) {
        RouteResultFragment fragment = new RouteResultFragment();
        fragment.routeIntent = routeIntent;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "route_result_" + requestCode).commitNow();
        fragment.startActivityForResult(intent, requestCode & 0xffff);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback != null) {
            callback.onResult(routeIntent, resultCode, data == null ? null : data.getExtras());
        }
    }
}
