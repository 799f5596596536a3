package com.fenvolin.jalbelor.flutter.service;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;
import com.fenvolin.lib.router.service.IRouteService;
import com.fenvolin.lib.wdpermission.Permission;
import com.fenvolin.lib.wdpermission.WDPermission;
import com.fenvolin.lib.wdpermission.vdcommon.VDCommonPDefaultListener;

import java.util.List;

/**
 * Asks for the camera permission, then forwards this route's extras to "UNIScanCodeService".
 */
public class ScanCodeService implements IRouteService {
    @Override
    public void process(Context context, final RouteIntent routeIntent, final IRouteResultCallback callback) {
        // Only a FragmentActivity can host the permission request; any other context answers at
        // once with code 1 and null data.
        if(context instanceof FragmentActivity){
            new WDPermission((FragmentActivity)context).request(new VDCommonPDefaultListener() {
                @Override
                public void onPermissionGranted() {
                    Bundle extras = routeIntent.getExtras();
                    Log.e("ScanCodeService", extras.toString());
                    KDRouter
                            .activity("UNIScanCodeService")
                            .putExtras(extras)
                            .setCallback(new IRouteResultCallback() {
                                @Override
                                public void onResult(RouteIntent routeIntent, int code, Bundle data) {
                                    // The scanner's own result code is dropped: on this path the
                                    // caller always gets -1, with the scanner's data passed
                                    // through unchanged.
                                    callback.onResult(routeIntent, -1, data);
                                }

                                @Override
                                public void onException(RouteIntent routeIntent, Exception e) {
                                    // Scanner exceptions reach the caller unchanged.
                                    callback.onException(routeIntent, e);
                                }
                            }).action(context);
                }

                @Override
                public void onNeverAskAgain(WDPermission request, List<Permission> permissions) {
                    // Each refusal path runs the listener's default handling first, then reports
                    // code 1 with an "error" string naming the path.
                    super.onNeverAskAgain(request, permissions);
                    Bundle bundle = new Bundle();
                    bundle.putString("error", "onNeverAskAgain");
                    callback.onResult(routeIntent, 1, bundle);
                }

                @Override
                public void onPermissionDenied(WDPermission request, List<Permission> permissions) {
                    super.onPermissionDenied(request, permissions);
                    Bundle bundle = new Bundle();
                    bundle.putString("error", "onPermissionDenied");
                    callback.onResult(routeIntent, 1, bundle);
                }

                @Override
                public void onShowRationale(WDPermission request, List<Permission> permissions) {
                    // Showing the rationale also ends the request with code 1; no retry follows
                    // here.
                    super.onShowRationale(request, permissions);
                    Bundle bundle = new Bundle();
                    bundle.putString("error", "onShowRationale");
                    callback.onResult(routeIntent, 1, bundle);
                }

            }, new String[]{Manifest.permission.CAMERA});

        }else{
            callback.onResult(routeIntent, 1, null);
        }

    }

}
