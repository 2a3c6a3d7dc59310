package io.talvilia.client.phone;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class Storage {

    /**
     * Directory for photos taken for the app: its pictures folder on shared storage, which the
     * camera app can write to, or the private cache when there is no shared storage.
     */
    public static File getImageCacheDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "images");
        }
        dir.mkdirs();
        return dir;
    }
}
