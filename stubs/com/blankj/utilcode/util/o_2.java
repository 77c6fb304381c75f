// Stand-in for the shrunk name UtilCode's size and uri helpers had in the app's build: hands on to the
// served com.blankj.utilcode.util classes.
package com.blankj.utilcode.util;

import android.net.Uri;

import java.io.File;

public final class o_2 {
    private o_2() {
    }

    /** dp to px. */
    public static int a(float dp) {
        return SizeUtils.dp2px(dp);
    }

    /** A content or file uri to its file. */
    public static File d(Uri uri) {
        return UriUtils.uri2File(uri);
    }
}
