/*
 * Runs the app's image-picking flow: it checks runtime permissions through EasyPermissions, starts
 * the camera or gallery for a result, then turns the returned image into a small upload file. The
 * flows share one temp image file from FileHelper. Opening the camera or album prepares that file.
 * handleImageFromCamera or handleImageFromAlbum then keeps or fills it, and resizeImage reads it
 * last. Request codes let the caller's result and permission callbacks tell the camera, album and
 * permission flows apart.
 */
package com.calteno.hepler;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.calteno.app.R;
import com.calteno.app.utils.common.BitmapHelper;
import com.calteno.app.utils.common.FileHelper;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class ImageHelper {

    /**
     * The OPEN codes tag the startActivityForResult launches.
     */
    public final static int REQUEST_CODE_OPEN_CAMERA = 1001;
    public final static int REQUEST_CODE_OPEN_ALBUM = 1002;
    /**
     * The CAMERA and STORAGE codes tag permission requests, and showPermissionsDeniedDialog uses
     * them to pick its message.
     */
    public final static int REQUEST_CODE_CAMERA = 2001;
    public final static int REQUEST_CODE_STORAGE = 2002;

    public static void requestToOpenCamera(Activity activity) {

        String[] perms = {Manifest.permission.CAMERA};

        // When permission is already held, the camera opens at once. Otherwise only the request
        // dialog is shown, and this method does not open the camera after a later grant.
        if (EasyPermissions.hasPermissions(activity, perms))
            openCamera(activity);
        else
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, REQUEST_CODE_CAMERA, perms)
                    .setRationale(R.string.WARNING__PLEASE_TURN_ON_CAMERA_PERMISSION_TO_ACCESS_CAMERA)
                    .setPositiveButtonText(R.string.BUTTON__CONFIRM)
                    .setNegativeButtonText(R.string.BUTTON__CANCEL)
                    .setTheme(R.style.PermissionDialog)
                    .build());
    }

    public static void requestToOpenAlbum(Activity activity) {

        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // Both storage permissions must be held before the picker opens.
        if (EasyPermissions.hasPermissions(activity, perms))
            openAlbum(activity);
        else
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, REQUEST_CODE_STORAGE, perms)
                    .setRationale(R.string.WARNING__PLEASE_TURN_ON_PHOTOS_PERMISSION_TO_ACCESS_ALBUM)
                    .setPositiveButtonText(R.string.BUTTON__CONFIRM)
                    .setNegativeButtonText(R.string.BUTTON__CANCEL)
                    .setTheme(R.style.PermissionDialog)
                    .build());
    }

    public static void openCamera(Activity activity) {

        String tempImageFilePath = FileHelper.getTempImageFilePath(activity);
        // The file is created before launch because the camera app writes the full photo to this
        // path through EXTRA_OUTPUT.
        FileHelper.makeFile(tempImageFilePath);

        Uri imageUri = Uri.fromFile(new File(tempImageFilePath));

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        activity.startActivityForResult(cameraIntent, ImageHelper.REQUEST_CODE_OPEN_CAMERA);
    }

    public static void openAlbum(Activity activity) {

        String tempImageFilePath = FileHelper.getTempImageFilePath(activity);
        // The picker does not write here. The file is prepared so handleImageFromAlbum can later
        // copy the chosen image into it.
        FileHelper.makeFile(tempImageFilePath);

        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        openAlbumIntent.setType("image/*");
        activity.startActivityForResult(openAlbumIntent, ImageHelper.REQUEST_CODE_OPEN_ALBUM);
    }

    public static void handleImageFromCamera(Activity activity) {

        // Each capture gets a distinct name from the current millisecond time, such as
        // calteno_<millis>.png, so earlier saved photos are not overwritten.
        String cameraFilePath = FileHelper.getCameraFilePath(activity, "calteno_" + System.currentTimeMillis() + ".png");
        FileHelper.makeFile(cameraFilePath);

        // The captured temp file is copied to the camera path, and the temp file stays as the
        // working copy for resizeImage. The scan broadcast then lets the gallery index the new
        // copy.
        FileHelper.copyFileToCache(activity, FileHelper.getTempImageFilePath(activity), cameraFilePath);

        Uri contentUri = Uri.fromFile(new File(cameraFilePath));
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);
    }

    public static void handleImageFromAlbum(Activity activity, Intent data) {

        String tempImageFilePath = FileHelper.getTempImageFilePath(activity);
        FileHelper.makeFile(tempImageFilePath);

        // data must carry the picked image's URI. It is resolved to a file path, and that file is
        // copied over the temp image.
        FileHelper.copyFileToCache(activity, FileHelper.getRealPathFromURI(activity, data.getData()), tempImageFilePath);
    }

    public static void resizeImage(Activity activity) {

        String tempImageFilePath = FileHelper.getTempImageFilePath(activity);

        // The EXIF orientation is turned into a rotation angle, so the decoded bitmap comes out
        // upright.
        int angle = BitmapHelper.getAngleFromOrientation(BitmapHelper.getImageOrientation(tempImageFilePath));

        Bitmap bitmap = BitmapHelper.decodeFromFile(activity, tempImageFilePath, 200, 200, angle, true);

        BitmapHelper.saveBitmapToFile(activity, bitmap, FileHelper.getUploadImageFilePath(activity));

        // The bitmap is recycled only after saving, and the null check covers a failed decode.
        if (bitmap != null) bitmap.recycle();
    }

    public static void showPermissionsDeniedDialog(Activity activity, int requestCode, List<String> perms) {

        // The dialog is shown only when some permission was permanently denied. A null activity
        // does nothing.
        if (activity != null && EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {

            String rationale = "";

            // Any other request code keeps the rationale set just above.
            if (requestCode == REQUEST_CODE_CAMERA)
                rationale = activity.getString(R.string.WARNING__PLEASE_TURN_ON_CAMERA_PERMISSION_TO_ACCESS_CAMERA);
            else if (requestCode == REQUEST_CODE_STORAGE)
                rationale = activity.getString(R.string.WARNING__PLEASE_TURN_ON_PHOTOS_PERMISSION_TO_ACCESS_ALBUM);

            new AppSettingsDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.WARNING__PLEASE_CHECK_YOUR_PERMISSION_SETTING))
                    .setRationale(rationale)
                    .setThemeResId(R.style.PermissionDialog)
                    .build()
                    .show();
        }
    }
}
