// Stand-in for the shrunk name UtilCode's RomUtils had in the app's build, whose lookup APP.initSdks
// spells out line by line: the brand/manufacturer name lists (a..t, first entry = ROM name), the
// cached ROM info (u), the list match (b) and the system property read (a).
package com.blankj.utilcode.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

public final class h_2 {
    public static final String[] a = {"huawei"};
    public static final String[] b = {"vivo"};
    public static final String[] c = {"xiaomi"};
    public static final String[] d = {"oppo"};
    public static final String[] e = {"leeco", "letv"};
    public static final String[] f = {"360", "qiku"};
    public static final String[] g = {"zte"};
    public static final String[] h = {"oneplus"};
    public static final String[] i = {"nubia"};
    public static final String[] j = {"coolpad", "yulong"};
    public static final String[] k = {"lg", "lge"};
    public static final String[] l = {"google"};
    public static final String[] m = {"samsung"};
    public static final String[] n = {"meizu"};
    public static final String[] o = {"lenovo"};
    public static final String[] p = {"smartisan", "deltainno"};
    public static final String[] q = {"htc"};
    public static final String[] r = {"sony"};
    public static final String[] s = {"gionee", "amigo"};
    public static final String[] t = {"motorola"};

    /** The ROM info once worked out. */
    public static a_2 u;

    private h_2() {
    }

    /** Whether brand or manufacturer is one of names. */
    public static boolean b(String brand, String manufacturer, String[] names) {
        for (String name : names) {
            if (name.equals(brand) || name.equals(manufacturer)) {
                return true;
            }
        }
        return false;
    }

    /** A system property, "" when unset or unreadable. */
    public static String a(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, "");
            return TextUtils.isEmpty(value) ? "" : value;
        } catch (Exception ex) {
            return "";
        }
    }

    /** RomInfo: a = name, b = version. */
    public static final class a_2 {
        public String a;
        public String b;

        @Override
        public String toString() {
            return "RomInfo{name=" + a + ", version=" + b + "}";
        }
    }
}
