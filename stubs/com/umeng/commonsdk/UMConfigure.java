// Stand-in for Umeng's common SDK (com.umeng.commonsdk.UMConfigure, not served): records what the app
// sets, so its start can be checked; nothing is reported anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static boolean logEnabled;
    public static boolean processEvent;
    public static boolean preInitDone;
    public static boolean initDone;
    public static String appKey;
    public static String channel;

    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channel) {
        appKey = key;
        UMConfigure.channel = channel;
        preInitDone = true;
    }

    /**
     * Context, device type and push secret are ignored here; Umeng's init starts its SDK with
     * them.
     */
    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
        UMConfigure.channel = channel;
        initDone = true;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    /** No advertising id here: the listener gets null. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) {
            listener.onGetOaid(null);
        }
    }
}
