// Stand-in for the shrunk name UtilCode's ProcessUtils had in the app's build: the current process
// name, from the platform where it has one (API 28+), else from ProcessUtils.
package com.blankj.utilcode.util;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

public final class f_2 {
    private f_2() {
    }

    /** The current process name. */
    public static String a() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return ProcessUtils.getCurrentProcessName();
    }
}
