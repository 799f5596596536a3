/*
 * Route service that turns short permission names from the route extras into Android runtime
 * permissions, requests them on the calling activity and reports the outcome through the route
 * callback. Every path replies with RESULT_OK, so a refusal shows only as an "error" string in the
 * result bundle naming the listener hook that fired. A request with no names, or one whose context
 * is not a FragmentActivity, finishes at once with an empty bundle.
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

import java.util.ArrayList;
import java.util.List;

public class PermissionService implements IRouteService {
    @Override
    public void process(Context context, RouteIntent routeIntent, final IRouteResultCallback callback) {
        Bundle extras = routeIntent.getExtras();
        // Entries under "permissions" are short aliases such as "camera", not manifest permission
        // strings.
        List<String> permissionList = extras.getStringArrayList("permissions");
        // With nothing to ask or no activity to host the request, reply success immediately so the
        // caller is not left waiting for a callback.
        if (permissionList == null || permissionList.isEmpty() || !(context instanceof FragmentActivity)) {
            callback.onResult(routeIntent, Activity.RESULT_OK, new Bundle());
            return;
        }

        // Mapped manifest permissions, deduplicated by the contains checks:
        // ["camera","camera","storage"] yields two entries, CAMERA then WRITE_EXTERNAL_STORAGE.
        // Names other than camera, storage and record_audio match no case and are skipped.
        final List<String> permissions = new ArrayList<>();
        for (String permissionName : permissionList) {
            switch (permissionName) {
                case "camera": {
                    if (!permissions.contains(Manifest.permission.CAMERA)) {
                        permissions.add(Manifest.permission.CAMERA);
                    }
                    break;
                }
                case "storage": {
                    if (!permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    break;
                }
                case "record_audio": {
                    if (!permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                        permissions.add(Manifest.permission.RECORD_AUDIO);
                    }
                    break;
                }
            }
        }

        // The listener answers once per outcome; each failure hook first lets the default listener
        // run its own handling, then sends a bundle whose "error" value is that hook's name.
        new WDPermission((FragmentActivity) context)
                .request(new VDCommonPDefaultListener() {

                    @Override
                    public void onPermissionGranted() {
                        callback.onResult(routeIntent, Activity.RESULT_OK, new Bundle());
                    }

                    @Override
                    public void onNeverAskAgain(WDPermission permission, List<Permission> permissions) {
                        super.onNeverAskAgain(permission, permissions);
                        Bundle bundle = new Bundle();
                        bundle.putString("error", "onNeverAskAgain");
                        callback.onResult(routeIntent, Activity.RESULT_OK, bundle);
                    }

                    @Override
                    public void onPermissionDenied(WDPermission permission, List<Permission> permissions) {
                        super.onPermissionDenied(permission, permissions);
                        Bundle bundle = new Bundle();
                        bundle.putString("error", "onPermissionDenied");
                        callback.onResult(routeIntent, Activity.RESULT_OK, bundle);
                    }

                    @Override
                    public void onShowRationale(WDPermission permission, List<Permission> permissions) {
                        super.onShowRationale(permission, permissions);
                        Bundle bundle = new Bundle();
                        bundle.putString("error", "onShowRationale");
                        callback.onResult(routeIntent, Activity.RESULT_OK, bundle);
                    }
                }, permissions.toArray(new String[0]));
    }
}
