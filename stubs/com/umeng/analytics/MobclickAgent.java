// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent, not served): keeps the page mode and
// the signed-in profile id; nothing is reported anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }

    public static PageMode pageMode = PageMode.AUTO;
    public static String profileId;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }

    /**
     * Empty here; Umeng's version saves unsent statistics before the process ends.
     */
    public static void onKillProcess(Context context) {
    }
}
