/*
 * Starts the system camera to save a full-size photo into a new temp file in the external cache
 * directory, handed over as a FileProvider URI. The file stays in the static tempFile so the
 * caller's onActivityResult for the same requestCode can read it.
 */
package com.melbezo.pos.utils.comm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class CameraUtil {
    /**
     * Replaced on every openCamera call, so only the latest photo's file is reachable here.
     */
    public static File tempFile;

    /**
     * 拍照，照片写入 tempFile
     */
    public static void openCamera(Activity activity, int requestCode) {
        try {
            tempFile = File.createTempFile("photo_", ".jpg", activity.getExternalCacheDir());
        } catch (IOException e) {
            Log.e("CameraUtil", "openCamera: " + e.getMessage());
            // If the file can't be created, the camera is never started and tempFile keeps its old
            // value.
            return;
        }
        // The authority is the package name plus ".fileprovider", the same one AutoUpdater uses
        // for installers.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", tempFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through the content URI into the private file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
