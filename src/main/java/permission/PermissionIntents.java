/*
 * Builds an intent for this app's details page in system settings, found by the activity's package
 * name.
 */
package permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;

public final class PermissionIntents {
    /**
     * Only static members; never instantiated.
     */
    private PermissionIntents() {
    }

    /**
     * The app's own settings page, where every runtime permission of the app can be switched on; the
     * same page serves whichever permissions were refused.
     */
    public static Intent getSettingsIntent(Activity activity, ArrayList permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Gives a URI of scheme package with the package name and no fragment.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return intent;
    }
}
