// Stand-in for the maker's permission library (WDPermission): Android's own permission check and
// request. Granted already -> granted; a rationale to show -> onShowRationale; else the system is asked
// (through a headless fragment) and its answer decides: granted, denied, or never ask again (denied with
// no rationale left).
package com.fenvolin.lib.wdpermission;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvolin.lib.wdpermission.vdcommon.VDCommonPDefaultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WDPermission {
    private final FragmentActivity activity;

    public WDPermission(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void request(VDCommonPDefaultListener listener, String... permissions) {
        List<Permission> denied = new ArrayList<>();
        boolean rationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(new Permission(permission, false));
                rationale |= activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else if (rationale) {
            listener.onShowRationale(this, denied);
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.answer = answer -> onAnswer(listener, answer);
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "wdpermission").commitNow();
            fragment.launcher.launch(permissions);
        }
    }

    private void onAnswer(VDCommonPDefaultListener listener, Map<String, Boolean> answer) {
        List<Permission> refused = new ArrayList<>();
        boolean neverAsk = false;
        for (Map.Entry<String, Boolean> entry : answer.entrySet()) {
            if (!entry.getValue()) {
                refused.add(new Permission(entry.getKey(), false));
                neverAsk |= !activity.shouldShowRequestPermissionRationale(entry.getKey());
            }
        }
        if (refused.isEmpty()) {
            listener.onPermissionGranted();
        } else if (neverAsk) {
            listener.onNeverAskAgain(this, refused);
        } else {
            listener.onPermissionDenied(this, refused);
        }
    }

    /** Asks the system for permissions and hands its answer on. */
    public static class RequestFragment extends Fragment {
        interface Answer {
            void on(Map<String, Boolean> answer);
        }

        Answer answer;
        final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    if (answer != null) answer.on(result);
                });
    }
}
