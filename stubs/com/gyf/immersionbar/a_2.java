// Stand-in for the shrunk name ImmersionBar's BarConfig had in the app's build: the bar sizes of an
// activity, read from the served (package-private) BarConfig.
package com.gyf.immersionbar;

import android.app.Activity;

public final class a_2 {
    /** Status bar height in px. */
    public final int a;
    /** Whether the screen has a navigation bar. */
    public final boolean b;
    /** Navigation bar height in px. */
    public final int c;

    public a_2(Activity activity) {
        BarConfig config = new BarConfig(activity);
        a = config.getStatusBarHeight();
        b = config.hasNavigationBar();
        c = config.getNavigationBarHeight();
    }
}
