/*
 * Persists Java-serialized values, one file per key, in a cache_manager folder under the app's
 * files dir. Every typed put and get funnels into putObject and getAsObject, which hold the
 * instance lock, so reads and writes within the process don't interleave. Reads return null on any
 * failure instead of throwing, and strings and lists are stored the same way as other objects.
 */
package com.galvovex.meishan.core.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's key-value cache: one file a key under the app's files folder, so entries outlive the
 * process. Strings are stored as serialized objects like the rest.
 */
public class CacheManager {
    private static CacheManager instance;
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        // An existing folder is fine here; mkdirs then just returns false.
        dir.mkdirs();
    }

    public static synchronized CacheManager get(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "cache_manager");
        // Rebuilt only when a different folder is asked for; the application context keeps the
        // folder the same, so one instance is normally shared.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new CacheManager(dir);
        }
        return instance;
    }

    private File file(String key) {
        // File names come from the key's hash and length, so key "ab" (hash 3105) becomes "3105_2"
        // and any key string gives a valid file name.
        return new File(dir, String.valueOf(key.hashCode()) + "_" + key.length());
    }

    public synchronized void putObject(String key, Serializable value) {
        // Each write replaces the whole file; a failed write is only printed, so callers can't
        // tell it failed.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            // A missing, empty, corrupt or incompatible file all read as null.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void put(String key, String value) {
        putObject(key, value);
    }

    public void putString(String key, String value) {
        putObject(key, value);
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        // A stored non-String value reads as null here, not as its text.
        return value instanceof String ? (String) value : null;
    }

    public String getString(String key) {
        return getAsString(key);
    }

    public void putList(String key, List<String> list) {
        // Copied into an ArrayList because the stored value must be Serializable and getList
        // expects that class back.
        putObject(key, new ArrayList<>(list));
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getList(String key) {
        Object value = getAsObject(key);
        return value instanceof ArrayList ? (ArrayList<String>) value : null;
    }

    public synchronized boolean remove(String key) {
        // True only if a file existed and was deleted; a key never stored gives false.
        return file(key).delete();
    }
}
