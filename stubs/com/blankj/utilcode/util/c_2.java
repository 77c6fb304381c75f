// Stand-in for the shrunk name UtilCode's AppUtils had in the app's build: hands on to it.
package com.blankj.utilcode.util;

public final class c_2 {
    private c_2() {
    }

    /** Hands the APK at this path to the system installer. */
    public static void a(String apkPath) {
        AppUtils.installApp(apkPath);
    }
}
