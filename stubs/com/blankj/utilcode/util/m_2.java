// Stand-in for the shrunk name UtilCode's Utils had in the app's build: hands on to it.
package com.blankj.utilcode.util;

import android.app.Application;

public final class m_2 {
    private m_2() {
    }

    /** The application. */
    public static Application a() {
        return Utils.getApp();
    }
}
