// Stand-in for the Umeng share SDK's entry point (not served). WeChat and QQ can't be reached here:
// a share is checked (platform and image present), kept as the last share of this process for
// whoever wants to look at it, and reported to the listener as the platform app would: onStart,
// then onResult, or onError when there is nothing to share.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    /** The last share handed on, null before any. */
    public ShareAction lastShare;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doShare(Activity activity, ShareAction action, UMShareListener listener) {
        if (listener != null) {
            listener.onStart(action.platform);
        }
        if (action.platform == null || action.media == null || action.media.bitmap == null) {
            if (listener != null) {
                listener.onError(action.platform, new Throwable("没有可分享的内容"));
            }
            return;
        }
        lastShare = action;
        if (listener != null) {
            listener.onResult(action.platform);
        }
    }

    /** The platform apps report back through here; no platform activity is started by this stand-in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
