/*
 * startActivityForResult only forwards through ActivityContextWrapper to the wrapped Activity, so
 * the result comes back to that Activity's onActivityResult with the same requestCode.
 */
package permission;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    /**
     * Holds only static members and is never instantiated.
     */
    private ActivityLauncher() {
    }

    public static void startActivityForResult(ActivityContextWrapper starter, Intent intent, int requestCode) {
        starter.startActivityForResult(intent, requestCode);
    }

    /** Starts activities for a result on behalf of an Activity. */
    public static final class ActivityContextWrapper {
        public final Activity activity;

        public ActivityContextWrapper(Activity activity) {
            this.activity = activity;
        }

        public void startActivityForResult(Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
