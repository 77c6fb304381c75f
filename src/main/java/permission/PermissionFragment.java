/*
 * The fragment is added with commitNow so it is attached before requestPermissions runs; commitNow
 * needs the main thread and an activity whose state is not yet saved, or it throws.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * A fragment without a view that asks the system for permissions on behalf of its activity and hands
 * the answer to a PermissionResultListener; it removes itself once answered.
 */
public final class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1024;

    private PermissionResultListener listener;

    public static void request(FragmentActivity activity, String[] permissions,
                               PermissionResultListener listener) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Ignores other request codes and any answer that arrives after the listener was cleared.
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        boolean permanentlyDenied = false;
        for (int i = 0; i < permissions.length; i++) {
            // For CAMERA granted and RECORD_AUDIO refused, granted is [CAMERA] and denied is
            // [RECORD_AUDIO]; onGranted then gets allGranted false and onDenied follows.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // Refused without the system offering to ask again: only the settings page helps.
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    permanentlyDenied = true;
                }
            }
        }
        // The listener is cleared before the fragment is removed, so a repeated delivery returns
        // early; commitAllowingStateLoss lets the removal go through even after state was saved.
        PermissionResultListener result = listener;
        listener = null;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // An empty answer, as when the request is interrupted, calls neither method.
        if (!granted.isEmpty()) {
            result.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            result.onDenied(denied, permanentlyDenied);
        }
    }
}
