// Stand-in for the maker's router library (RouteIntent): a route request with its extras. action() runs
// a service route, or lets the scheme's handler see a page route and starts the page: for a result
// callback (not a RouteCallbackWrapper) through a headless fragment, else for result to the launching
// page by request code.
package com.fenvolin.lib.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.fenvolin.jalbelor.boostbus.kdrouter.handler.DefaultHandler;
import com.fenvolin.lib.router.callback.IRouteResultCallback;
import com.fenvolin.lib.router.callback.RouteCallbackWrapper;
import com.fenvolin.lib.router.route.Route;
import com.fenvolin.lib.router.service.IRouteService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteIntent {
    private final String scheme;
    private final String routeName;
    private final Bundle extras = new Bundle();
    private final List<String> skipSchemes = new ArrayList<>();
    private IRouteResultCallback callback;
    private boolean fallback;

    RouteIntent(String scheme, String routeName) {
        this.scheme = scheme;
        this.routeName = routeName;
    }

    RouteIntent fallback(boolean fallback) {
        this.fallback = fallback;
        return this;
    }

    public String getRouteName() {
        return routeName;
    }

    public Bundle getExtras() {
        return extras;
    }

    public <T extends Parcelable> T getParcelableExtra(String key) {
        return extras.getParcelable(key);
    }

    public RouteIntent putExtras(Bundle bundle) {
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    public RouteIntent putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteIntent putExtra(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public RouteIntent putExtra(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouteIntent putExtra(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public RouteIntent putExtra(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public RouteIntent setSkipSchemes(String... schemes) {
        skipSchemes.addAll(Arrays.asList(schemes));
        return this;
    }

    public RouteIntent setCallback(IRouteResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public void action(Context context) {
        action(context, -1);
    }

    public void action(Context context, int requestCode) {
        Route route = KDRouter.find(scheme, routeName, skipSchemes);
        if (route == null && fallback && scheme != null) {
            route = KDRouter.find(null, routeName, skipSchemes);
        }
        if (route == null) {
            if (callback instanceof RouteCallbackWrapper) {
                ((RouteCallbackWrapper) callback).onUndefined(this);
            } else if (callback != null) {
                callback.onException(this, new IllegalArgumentException("No route " + routeName));
            }
            return;
        }
        if (IRouteService.class.isAssignableFrom(route.target)) {
            try {
                IRouteService service = (IRouteService) route.target.getDeclaredConstructor().newInstance();
                service.process(context, this, callback != null ? callback : new RouteCallbackWrapper());
            } catch (ReflectiveOperationException e) {
                if (callback != null) callback.onException(this, e);
            }
            return;
        }
        DefaultHandler handler = KDRouter.handlerOf(route.scheme);
        if (handler != null && handler.onInterceptHandle(this, route)) {
            return;
        }
        Intent intent = new Intent(context, route.target).putExtras(extras).putExtra(KDRouter.EXTRA_ROUTE_NAME, route.name);
        if (callback != null && !(callback instanceof RouteCallbackWrapper) && context instanceof FragmentActivity) {
            RouteResultFragment.start((FragmentActivity) context, intent, requestCode, this, callback);
        } else if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
