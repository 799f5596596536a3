/*
 * Route service that requests only the camera permission on the calling activity and maps the
 * outcome to a route result code: RESULT_OK on grant, RESULT_FIRST_USER for a context that is not
 * a FragmentActivity or for any refusal. A grant also carries an "error" entry, set to
 * "onPermissionGranted", so success is told by the result code rather than by whether that key
 * exists.
 */
package com.fenvolin.jalbelor.flutter.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;
import com.fenvolin.lib.router.service.IRouteService;
import com.fenvolin.lib.wdpermission.Permission;
import com.fenvolin.lib.wdpermission.WDPermission;
import com.fenvolin.lib.wdpermission.vdcommon.VDCommonPDefaultListener;

import java.util.List;

public class ScanPermissionService implements IRouteService {
    @Override
    public void process(Context context, RouteIntent routeIntent, final IRouteResultCallback callback) {
        // Without a FragmentActivity to host the request, fail with RESULT_FIRST_USER and a null
        // bundle, so callers reading the extras must handle null on this path.
        if (!(context instanceof FragmentActivity)) {
            callback.onResult(routeIntent, Activity.RESULT_FIRST_USER, null);
            return;
        }
        new WDPermission((FragmentActivity) context)
                .request(new VDCommonPDefaultListener() {
                    @Override
                    public void onPermissionGranted() {
                        Bundle bundle = new Bundle();
                        bundle.putString("error", "onPermissionGranted");
                        callback.onResult(routeIntent, Activity.RESULT_OK, bundle);
                    }

                    @Override
                    public void onNeverAskAgain(WDPermission permission, List<Permission> permissions) {
                        // Never-ask-again, denial and rationale all map to RESULT_FIRST_USER; only
                        // the "error" string tells them apart.
                        super.onNeverAskAgain(permission, permissions);
                        Bundle bundle = new Bundle();
                        bundle.putString("error", "onNeverAskAgain");
                        callback.onResult(routeIntent, Activity.RESULT_FIRST_USER, bundle);
                    }

                    @Override
                    public void onPermissionDenied(WDPermission permission, List<Permission> permissions) {
                        super.onPermissionDenied(permission, permissions);
                        Bundle bundle = new Bundle();
                        bundle.putString("error", "onPermissionDenied");
                        callback.onResult(routeIntent, Activity.RESULT_FIRST_USER, bundle);
                    }

                    @Override
                    public void onShowRationale(WDPermission permission, List<Permission> permissions) {
                        super.onShowRationale(permission, permissions);
                        Bundle bundle = new Bundle();
                        bundle.putString("error", "onShowRationale");
                        callback.onResult(routeIntent, Activity.RESULT_FIRST_USER, bundle);
                    }
                }, new String[]{Manifest.permission.CAMERA});
    }
}
