/*
 * File helpers for picking and uploading images: making an empty file at a path, resolving a
 * content URI to a file path, copying streams and files, and building paths in the public pictures
 * folder and the app's external cache. Paths are plain strings, and copies move data 1 KB at a
 * time.
 */
package com.calteno.app.utils.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
    public static final String UPLOAD_PIC_FILE_NAME = "pic_img.png";
    public static final String UPLOAD_TEMP_IMG_FILE_NAME = "temp_pic_img.png";

    /**
     * Leaves an empty file at path: an existing file is deleted and recreated, so its contents are
     * lost; IO failures are printed and logged, not thrown.
     */
    public static void makeFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.e("error to make a file");
            }
        } else {
            try {
                file.delete();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.e("error to make a file");
            }
        }
    }

    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        String resoultUri = "";
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // A null cursor or a missing column throws here, and with no rows getString throws;
            // each case lands in the catch, which falls back to the URI's own path.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            resoultUri = cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
            // fall back to the raw URI path
            resoultUri = contentUri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resoultUri;
    }

    /**
     * Copies until read returns -1; neither stream is closed, so the caller owns them.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static boolean copyFileToCache(Context context, String srcFilePath,
            String targetFilePath) {
        try {
            // Streams are closed only after a successful copy; any exception gives false.
            InputStream in = new FileInputStream(srcFilePath);
            OutputStream out = new FileOutputStream(targetFilePath);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String getCameraFilePath(Context context, String fileName) {
        // The directory and name are joined with File.separator, so fileName "a.png" gives the
        // pictures directory followed by "/a.png".
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator + fileName;
    }

    public static String getTempImageFilePath(Context context) {
        // The name is fixed, so every call gives the same path and a new temp image replaces the
        // previous one.
        return context.getExternalCacheDir() + File.separator + UPLOAD_TEMP_IMG_FILE_NAME;
    }

    public static String getUploadImageFilePath(Context context) {
        return context.getExternalCacheDir() + File.separator + UPLOAD_PIC_FILE_NAME;
    }
}
