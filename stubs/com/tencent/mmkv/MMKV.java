// Stand-in for MMKV (com.tencent:mmkv): its native library can't load under Robolectric. A small
// working key-value store with the members the app calls (some under the shrunk names of its build),
// kept in memory and written through to files/mmkv/mmkv.default of the last initialize()d context.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static File rootDir;
    private static MMKV defaultInstance;

    private final String mmapId;
    // the file the values were read from; a later initialize() with another folder reloads them
    private File file;
    private final Properties values = new Properties();

    private MMKV(String mmapId) {
        this.mmapId = mmapId;
    }

    /** Sets the stores' folder (files/mmkv) and returns it. */
    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        return rootDir.getAbsolutePath();
    }

    /** defaultMMKV(). */
    public static synchronized MMKV d() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV("mmkv.default");
        }
        return defaultInstance;
    }

    private synchronized Properties values() {
        File current = new File(rootDir, mmapId);
        if (!current.equals(file)) {
            file = current;
            values.clear();
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    values.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return values;
    }

    /** decodeBool(key): false when absent. */
    public boolean a(String key) {
        return getBoolean(key);
    }

    /** The stored config code ("ccode"), 0 when absent. */
    public int b() {
        String value = values().getProperty("ccode");
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** decodeString(key): null when absent. */
    public String c(String key) {
        return getString(key);
    }

    /** Stores the config code ("ccode"). */
    public boolean f(int ccode) {
        return put("ccode", String.valueOf(ccode));
    }

    /** encode(key, String); a null value removes the key. */
    public boolean g(String key, String value) {
        return put(key, value);
    }

    /** encode(key, boolean). */
    public boolean h(String key, boolean value) {
        return putBoolean(key, value);
    }

    public boolean putBoolean(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values().getProperty(key));
    }

    public String getString(String key) {
        return values().getProperty(key);
    }

    private synchronized boolean put(String key, String value) {
        Properties values = values();
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
