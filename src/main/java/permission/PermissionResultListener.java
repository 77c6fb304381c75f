/*
 * PermissionFragment calls onGranted, then onDenied, each only when its list is non-empty, so one
 * answer can trigger both.
 */
package permission;

import java.util.ArrayList;

/**
 * Result of one permission request: onGranted with the permissions that were granted (allGranted
 * when none was refused), onDenied with the refused ones (permanently when the system no longer
 * asks the user).
 */
public interface PermissionResultListener {
    void onGranted(ArrayList permissions, boolean allGranted);

    void onDenied(ArrayList permissions, boolean isPermanentlyDenied);
}
