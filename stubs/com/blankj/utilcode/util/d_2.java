// Stand-in for the shrunk name UtilCode's FileUtils had in the app's build: hands on to it.
package com.blankj.utilcode.util;

import java.io.File;

public final class d_2 {
    private d_2() {
    }

    /** Creates the directory unless it exists; false when it can't be had. */
    public static boolean a(File dir) {
        return FileUtils.createOrExistsDir(dir);
    }

    /** A path to its file, null for a blank path. */
    public static File b(String path) {
        return FileUtils.getFileByPath(path);
    }
}
