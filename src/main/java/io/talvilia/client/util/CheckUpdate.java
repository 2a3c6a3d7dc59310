/*
 * Compares the server's version code for the current space with the installed versionCode. When
 * the server's code is higher and the screen is still open, it shows a dialog that cannot be
 * dismissed with back. OK starts a thread that streams download_url into app.apk at the external
 * storage root, then calls Cancel.update on the UI thread; a failed download shows Tips instead.
 * Cancel calls Cancel.updateFinish only for a forced update. Construct it with the screen and its
 * Cancel, then call check.
 */
package io.talvilia.client.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.model.VersionModel;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Version check: asks the server for the current version (GET version) and, when it is newer
 * than this app, offers it. Accepting downloads it to app.apk on the external storage and calls
 * Cancel.update to install it; declining a forced update calls Cancel.updateFinish.
 */
public class CheckUpdate {

    /**
     * The screen that runs the check.
     */
    public interface Cancel {
        /**
         * A required update was declined.
         */
        void updateFinish();

        /**
         * The new version is in app.apk on the external storage.
         */
        void update();
    }

    private final Activity activity;
    private final Cancel cancel;

    public CheckUpdate(Activity activity, Cancel cancel) {
        this.activity = activity;
        this.cancel = cancel;
    }

    public void check() {
        // With no current space, the id sent is null.
        SpacesModel space = CustomerApplication.getCurrentSpace();
        TalviliaApiServiceGenerator.createService(TalviliaApiService.class)
                .getVersion(space != null ? space.id : null)
                .enqueue(new Callback<VersionModel>() {
                    @Override
                    public void onResponse(Call<VersionModel> call, Response<VersionModel> response) {
                        VersionModel version = response.body();
                        // Example: installed versionCode 12 and server version_code 13 means the
                        // dialog is offered; a server code of 12 shows nothing. The isFinishing
                        // check is needed because the answer arrives asynchronously, possibly
                        // after the screen began closing.
                        if (response.isSuccessful() && version != null
                                && version.version_code > currentVersionCode() && !activity.isFinishing()) {
                            offer(version);
                        }
                    }

                    @Override
                    public void onFailure(Call<VersionModel> call, Throwable t) {
                        // no answer: the installed version stays in use
                    }
                });
    }

    private int currentVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 makes any positive server code count as newer.
            return 0;
        }
    }

    /**
     * setCancelable(false) keeps back and outside taps from closing the dialog, so one of the two
     * buttons decides. Declining an update that is not forced only closes the dialog.
     */
    private void offer(final VersionModel version) {
        new AlertDialog.Builder(activity)
                .setTitle(version.version_name)
                .setMessage(version.description)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(version.download_url);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (version.force_update) {
                            cancel.updateFinish();
                        }
                    }
                })
                .show();
    }

    private void download(final String url) {
        // execute blocks, so the download runs on its own thread; results go back through
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                File apk = new File(Environment.getExternalStorageDirectory(), "app.apk");
                try {
                    okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    // A non-2xx answer or an empty body takes the same path as an I/O error,
                    // ending in the network message.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("download failed: " + response.code());
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(apk);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        // Runs even when a read or write throws, releasing the file and the
                        // connection; the exception then reaches the catch below.
                        out.close();
                        response.close();
                    }
                    // Reached only after the whole file has been written and closed, so
                    // Cancel.update always sees a complete app.apk.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancel.update();
                        }
                    });
                } catch (IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Tips.showShort(activity, R.string.network_not_connect);
                        }
                    });
                }
            }
        }.start();
    }
}
