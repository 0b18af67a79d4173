/*
 * Fetches update.json on a worker thread and compares its versionCode with the installed long
 * version code. It then uses the main-looper handler to ask the user, report that the app is
 * current, or toast the error. Accepting starts a second worker that streams the APK into
 * cacheDir/update.apk while a non-cancellable dialog shows the percentage. It then opens the
 * installer through a FileProvider URI. All UI work goes through the handler, never the worker
 * threads.
 */
package com.melbezo.pos.utils.updater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;

import com.google.gson.Gson;
import com.melbezo.pos.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 在线更新：读取 baseUrl 下的 update.json，有新版本时询问后下载安装包并打开安装程序
 */
public class AutoUpdater {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private final Context context;
    private final String baseUrl;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** update.json 的内容 */
    private static class UpdateInfo {
        /**
         * Gson fills the fields by name; missing keys stay 0 or null, so a file without
         * versionCode is never newer.
         */
        long versionCode;
        String versionName;
        String url;
        String description;
    }

    public AutoUpdater(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    /**
     * Throws NameNotFoundException if the package can't be looked up.
     */
    private PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public String getVersionName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @param showLatest 已是最新版本时是否提示
     */
    public void CheckUpdate(boolean showLatest) {
        // Network calls run off the main thread, which Android doesn't allow to do network I/O.
        new Thread(() -> {
            try {
                UpdateInfo info;
                try (Response response = client.newCall(new Request.Builder().url(baseUrl + "update.json").build()).execute()) {
                    // Any non-2xx status becomes an IOException reading like "404 Not Found",
                    // which ends in the failure toast.
                    if (!response.isSuccessful()) {
                        throw new IOException(response.code() + " " + response.message());
                    }
                    // The body is read in full here, and try-with-resources closes the response
                    // before any UI work.
                    info = new Gson().fromJson(response.body().string(), UpdateInfo.class);
                }
                // Read as a long so it compares directly with the long from update.json.
                long installed = PackageInfoCompat.getLongVersionCode(packageInfo(context));
                handler.post(() -> {
                    // Only a strictly greater code counts: with 1 installed, 2 is offered and 1 is
                    // reported as latest, or not reported at all when showLatest is false.
                    if (info.versionCode > installed) {
                        askUpdate(info);
                    } else if (showLatest) {
                        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // This catch sees IOExceptions, JSON parse errors and the package lookup failure
                // alike; each shows the exception's message.
                handler.post(() -> Toast.makeText(context, "检查更新失败：" + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * Cancelling just closes the dialog; nothing is downloaded.
     */
    private void askUpdate(UpdateInfo info) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + info.versionName)
                .setMessage(info.description)
                .setPositiveButton("更新", (dialog, which) -> download(info))
                .setNegativeButton("取消", null)
                .show();
    }

    private void download(UpdateInfo info) {
        View view = LayoutInflater.from(context).inflate(R.layout.download_progress, null);
        ProgressBar progress = view.findViewById(R.id.progress);
        // The dialog can't be dismissed by the user; both the success and the failure paths close
        // it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("正在下载")
                .setView(view)
                .setCancelable(false)
                .show();
        // A fixed name, so each download overwrites the last one.
        File file = new File(context.getCacheDir(), "update.apk");
        new Thread(() -> {
            try (Response response = client.newCall(new Request.Builder().url(new URL(new URL(baseUrl), info.url)).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException(response.code() + " " + response.message());
                }
                ResponseBody body = response.body();
                // -1 when the server sends no length; the bar then stays at 0.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Multiplying in long before dividing keeps precision and avoids overflow:
                        // 50000 of 200000 bytes gives 25.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // One post per 8 KB chunk; percent is a fresh local, so each post shows
                        // its own value.
                        handler.post(() -> progress.setProgress(percent));
                    }
                }
                // Posted after every progress update, so the looper runs it last: the dialog
                // closes only after the final percentage.
                handler.post(() -> {
                    dialog.dismiss();
                    install(file);
                });
            } catch (IOException e) {
                // On failure, the partly written file stays in the cache until the next download
                // overwrites it.
                handler.post(() -> {
                    dialog.dismiss();
                    Toast.makeText(context, "下载失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    private void install(File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        // The read grant lets the installer open the content URI. NEW_TASK is required because
        // context need not be an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, APK_TYPE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
