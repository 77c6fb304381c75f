// Stand-in for MMKV (com.tencent:mmkv): its native library can't load under Robolectric. A small
// working key-value store with the members the app calls, kept in memory and written through to
// files/mmkv/mmkv.default of the last initialize()d context.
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

    public static synchronized MMKV defaultMMKV() {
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

    /** false when absent. */
    public boolean decodeBool(String key) {
        return Boolean.parseBoolean(values().getProperty(key));
    }

    /** 0 when absent. */
    public int decodeInt(String key) {
        String value = values().getProperty(key);
        // A stored value that is not a decimal int, such as one written by encode(key, true),
        // throws NumberFormatException here; MMKV itself does not throw on such a read.
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** null when absent. */
    public String decodeString(String key) {
        return values().getProperty(key);
    }

    /** A null value removes the key. */
    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean putBoolean(String key, boolean value) {
        return encode(key, value);
    }

    private synchronized boolean put(String key, String value) {
        Properties values = values();
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        file.getParentFile().mkdirs();
        // Each put rewrites the whole file as Java properties text, unlike MMKV, which writes a
        // memory-mapped file in its own binary format, so the two files are not interchangeable.
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
