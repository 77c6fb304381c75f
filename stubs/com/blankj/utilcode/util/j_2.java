// Stand-in for the shrunk name UtilCode's ScreenUtils had in the app's build: hands on to it.
package com.blankj.utilcode.util;

public final class j_2 {
    private j_2() {
    }

    /** Screen height in px. */
    public static int a() {
        return ScreenUtils.getScreenHeight();
    }

    /** Screen width in px. */
    public static int b() {
        return ScreenUtils.getScreenWidth();
    }
}
