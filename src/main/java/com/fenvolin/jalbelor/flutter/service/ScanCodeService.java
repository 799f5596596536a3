/*
 * Route service that requests the camera permission and, once it is granted, forwards the incoming
 * route's extras to the "UNIScanCodeService" activity route, relaying that route's outcome to the
 * caller's callback. A context that cannot host the request, and each refusal outcome of the
 * permission listener, are answered with RESULT_FIRST_USER instead. The outer callback is the only
 * channel back to the caller.
 */
package com.fenvolin.jalbelor.flutter.service;

import android.Manifest;
import android.app.Activity;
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

public class ScanCodeService implements IRouteService {
    @Override
    public void process(Context context, final RouteIntent routeIntent, final IRouteResultCallback callback) {
        // Only a FragmentActivity can host the permission request; any other context answers at
        // once with RESULT_FIRST_USER and null data.
        if(context instanceof FragmentActivity){
            // The permission array passed after the listener holds only CAMERA. The listener
            // overrides below decide what the caller hears for each outcome of the request.
            new WDPermission((FragmentActivity)context).request(new VDCommonPDefaultListener() {
                @Override
                public void onPermissionGranted() {
                    Bundle extras = routeIntent.getExtras();
                    Log.e("ScanCodeService", extras.toString());
                    // The scanner is launched from the same context that hosted the permission
                    // request, with the original extras copied in. Inside the nested callbacks the
                    // parameter routeIntent shadows the outer one, so results and exceptions are
                    // reported against the scanner's RouteIntent, not the one passed to process.
                    KDRouter
                            .activity("UNIScanCodeService")
                            .putExtras(extras)
                            .setCallback(new IRouteResultCallback() {
                                @Override
                                public void onResult(RouteIntent routeIntent, int code, Bundle data) {
                                    // The scanner's own result code is dropped: on this path the
                                    // caller always gets RESULT_OK, with the scanner's data passed
                                    // through unchanged.
                                    callback.onResult(routeIntent, Activity.RESULT_OK, data);
                                }

                                @Override
                                public void onException(RouteIntent routeIntent, Exception e) {
                                    // Exceptions from the scanner route pass straight through to
                                    // the caller, again carrying the scanner's RouteIntent rather
                                    // than the incoming one.
                                    callback.onException(routeIntent, e);
                                }
                            }).action(context);
                }

                @Override
                public void onNeverAskAgain(WDPermission request, List<Permission> permissions) {
                    // Each refusal path runs the listener's default handling first, then reports
                    // RESULT_FIRST_USER with an "error" string naming the path.
                    super.onNeverAskAgain(request, permissions);
                    Bundle bundle = new Bundle();
                    bundle.putString("error", "onNeverAskAgain");
                    callback.onResult(routeIntent, Activity.RESULT_FIRST_USER, bundle);
                }

                @Override
                public void onPermissionDenied(WDPermission request, List<Permission> permissions) {
                    super.onPermissionDenied(request, permissions);
                    Bundle bundle = new Bundle();
                    bundle.putString("error", "onPermissionDenied");
                    callback.onResult(routeIntent, Activity.RESULT_FIRST_USER, bundle);
                }

                @Override
                public void onShowRationale(WDPermission request, List<Permission> permissions) {
                    // Showing the rationale also ends the request with RESULT_FIRST_USER; no retry follows
                    // here.
                    super.onShowRationale(request, permissions);
                    Bundle bundle = new Bundle();
                    bundle.putString("error", "onShowRationale");
                    callback.onResult(routeIntent, Activity.RESULT_FIRST_USER, bundle);
                }

            }, new String[]{Manifest.permission.CAMERA});

        }else{
            callback.onResult(routeIntent, Activity.RESULT_FIRST_USER, null);
        }

    }

}
