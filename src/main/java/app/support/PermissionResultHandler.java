/*
 * Passes a permission result on to the request's callback, treating a partial grant as a denial.
 * After a permanent denial that does not include the notification permission, it also starts the
 * intent from PermissionIntents.getSettingsIntent for a result.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import permission.ActivityLauncher;
import permission.PermissionIntents;
import permission.PermissionResultListener;

public final class PermissionResultHandler implements PermissionResultListener {
    public final PermissionRequest request;
    public final PermissionRequest.Callback callback;

    public PermissionResultHandler(PermissionRequest.Callback callback, PermissionRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onGranted(ArrayList permissions, boolean allGranted) {
        // allGranted false means some requested permission is still missing, so onDenied runs and
        // onGranted is skipped.
        if (!allGranted) {
            callback.onDenied();
            return;
        }
        callback.onGranted();
    }

    @Override
    public final void onDenied(ArrayList permissions, boolean isPermanentlyDenied) {
        // The callback is told first, before any intent is started.
        callback.onDenied();
        // A list that contains the notification permission never triggers the launch, even when
        // permanently denied. 1025 is the request code the result comes back with.
        if (isPermanentlyDenied && !permissions.contains("android.permission.POST_NOTIFICATIONS")) {
            Activity activity = request.activity;
            Intent intent = PermissionIntents.getSettingsIntent(activity, permissions);
            ActivityLauncher.startActivityForResult(
                    new ActivityLauncher.ActivityContextWrapper(activity), intent, 1025);
        }
    }
}
