package io.talvilia.client.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick pictures with the system's picture picker and hands their file paths to a
 * fragment: its onActivityResult(requestCode, RESULT_OK, data) gets them as the string list
 * extra "select_result". The pictures are copied into the app's cache so they can be read as
 * files.
 */
public class MultiImageSelector {

    public static final String EXTRA_RESULT = "select_result";

    private int count = 9;
    private boolean multi;

    public static MultiImageSelector create(Activity activity) {
        return new MultiImageSelector();
    }

    /**
     * The system picker offers the camera where the device supports it.
     */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    /**
     * At most this many pictures are handed back.
     */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /**
     * The pictures chosen before; the system picker cannot show them as chosen, so a new pick
     * only returns the new ones.
     */
    public MultiImageSelector origin(ArrayList<String> paths) {
        return this;
    }

    public void start(Activity activity, Fragment fragment, int requestCode) {
        PickerFragment picker = new PickerFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("count", count);
        arguments.putBoolean("multi", multi);
        picker.setArguments(arguments);
        picker.setTargetFragment(fragment, requestCode);
        fragment.getFragmentManager().beginTransaction().add(picker, "MultiImageSelector").commit();
    }

    /**
     * Headless fragment that runs the system picker and reports to its target fragment.
     */
    public static class PickerFragment extends Fragment {

        private static final int PICK = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getArguments().getBoolean("multi"));
                startActivityForResult(intent, PICK);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != PICK) {
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                int count = getArguments().getInt("count");
                for (Uri uri : uris(data)) {
                    if (paths.size() >= count) {
                        break;
                    }
                    String path = copyToCache(uri, paths.size());
                    if (path != null) {
                        paths.add(path);
                    }
                }
            }
            Fragment target = getTargetFragment();
            if (target != null) {
                target.onActivityResult(getTargetRequestCode(), paths.isEmpty() ? Activity.RESULT_CANCELED
                        : Activity.RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private static List<Uri> uris(Intent data) {
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            return uris;
        }

        private String copyToCache(Uri uri, int index) {
            File dir = new File(getContext().getCacheDir(), "picked");
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
            try {
                InputStream in = getContext().getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                return file.getPath();
            } catch (Exception e) {
                file.delete();
                return null;
            }
        }
    }
}
