package io.talvilia.client.util.file;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Small disk cache: each key is one file under the app's cache directory holding one serialized
 * value (a String, a Boolean or any Serializable model). Putting null removes the key; a key that
 * is missing or unreadable reads as null (false for getAsBoolean).
 */
public class ACache {

    private static ACache instance;

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        dir.mkdirs();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(value);
        } catch (Exception e) {
            file(key).delete();
        } finally {
            close(out);
        }
    }

    private synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value instanceof String ? (String) value : null;
    }

    public boolean getAsBoolean(String key) {
        Object value = getAsObject(key);
        return value instanceof Boolean && (Boolean) value;
    }

    /**
     * The list stored under key, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getAsList(Context context, String key) {
        Object value = getAsObject(key);
        return value instanceof List ? (List<T>) value : null;
    }

    /**
     * The value stored under key if it is a T, else null.
     */
    public <T> T getObject(String key, Class<T> cls) {
        Object value = getAsObject(key);
        return cls.isInstance(value) ? cls.cast(value) : null;
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing left to do
            }
        }
    }
}
