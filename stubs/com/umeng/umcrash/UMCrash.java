// Stand-in for Umeng's crash SDK (com.umeng.umcrash.UMCrash, not served): a custom log goes to logcat.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    public static void generateCustomLog(Throwable e, String type) {
        Log.e("UMCrash", type, e);
    }
}
