/*
 * Checks each permission against the activity and hands the whole set to PermissionFragment as
 * soon as one is missing. A PermissionResultHandler, built from the callback and this request,
 * takes the answer on both paths.
 */
package app.support;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

import permission.PermissionFragment;

/**
 * Asks for permissions before an action: set permissions, then request(callback). Permissions that
 * are all granted already answer at once; otherwise the system asks the user and
 * PermissionResultHandler turns the answer into onGranted or onDenied.
 */
public final class PermissionRequest {
    public final FragmentActivity activity;
    /**
     * Empty by default, in which case request finds nothing missing and reports granted at once.
     */
    public String[] permissions = new String[0];

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public void request(Callback callback) {
        PermissionResultHandler handler = new PermissionResultHandler(callback, this);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // All permissions are requested again, not only the missing one, and the return
                // ends the check after the first request.
                PermissionFragment.request(activity, permissions, handler);
                return;
            }
        }
        // Reached only when every permission is already granted; the handler gets a new list
        // copied from the array.
        handler.onGranted(new ArrayList<>(Arrays.asList(permissions)), true);
    }

    public interface Callback {
        void onGranted();

        void onDenied();
    }
}
