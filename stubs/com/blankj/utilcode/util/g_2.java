// Stand-in for the shrunk name UtilCode's RegexUtils had in the app's build: hands on to it.
package com.blankj.utilcode.util;

public final class g_2 {
    private g_2() {
    }

    /** Whether the input is a mainland mobile number (the same check as RegexUtils.isMobileExact). */
    public static boolean a(CharSequence input) {
        return RegexUtils.isMobileExact(input);
    }
}
