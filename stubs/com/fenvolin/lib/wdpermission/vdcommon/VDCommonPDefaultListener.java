// Stand-in for the maker's permission library: the outcome of a permission request. A refusal is
// told to the user with a toast by default.
package com.fenvolin.lib.wdpermission.vdcommon;

import android.widget.Toast;

import com.fenvolin.lib.wdpermission.Permission;
import com.fenvolin.lib.wdpermission.WDPermission;

import java.util.List;

public abstract class VDCommonPDefaultListener {
    public abstract void onPermissionGranted();

    public void onPermissionDenied(WDPermission permission, List<Permission> permissions) {
        Toast.makeText(permission.getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
    }

    public void onNeverAskAgain(WDPermission permission, List<Permission> permissions) {
        Toast.makeText(permission.getActivity(), "Permission denied: allow it in Settings", Toast.LENGTH_SHORT).show();
    }

    public void onShowRationale(WDPermission permission, List<Permission> permissions) {
        Toast.makeText(permission.getActivity(), "This needs your permission", Toast.LENGTH_SHORT).show();
    }
}
