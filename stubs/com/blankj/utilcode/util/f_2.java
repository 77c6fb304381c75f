// Stand-in for the shrunk name UtilCode's ProcessUtils had in the app's build: hands on to it.
package com.blankj.utilcode.util;

public final class f_2 {
    private f_2() {
    }

    /** The current process name. */
    public static String a() {
        return ProcessUtils.getCurrentProcessName();
    }
}
