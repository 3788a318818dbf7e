/*
 * Reads the device's external image entries from MediaStore into MediaModel objects, with the
 * query path chosen by Android version. getList is the entry point: on Android 10 (Q) and later it
 * delegates to getMediaModelAboveAndroidQ, which stores each image's content URI as both uri and
 * path. Earlier versions read the file path from the DATA column and sort the newest-added images
 * first. Both paths return an empty list when the query yields no rows. Every query goes through
 * the Context given to the constructor.
 */
package com.calteno.v2.app.imagemanager;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import java.util.ArrayList;

public class ImageManagerImpl implements ImageManager {
    private Context mContext;

    public ImageManagerImpl(Context context){
        this.mContext=context;
    }
    @Override
    public ArrayList<MediaModel> getList() {
        // From API 29 on, images are read by content URI rather than through the DATA file path
        // column.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
            return getMediaModelAboveAndroidQ();
        }else {
            ArrayList<MediaModel> array = new ArrayList<MediaModel>();

            String[] proj = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATA
            };

            // The projection limits the query to five columns, and the DATE_ADDED DESC order puts
            // the most recently added image at index 0 of the result.
            CursorLoader cursorLoader = new CursorLoader(
                    mContext,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "", null, MediaStore.Images.Media.DATE_ADDED+" DESC");

            // loadInBackground runs the query directly on the calling thread, so getList blocks
            // until the rows are read.
            Cursor cursor = cursorLoader.loadInBackground();


            if (cursor.moveToFirst()) {
                String id, folderName, title, data, dateToken;
                // Column indices are looked up once before the loop because the projection is
                // fixed for every row.
                int folderColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int dateTakenColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                int titleColumn = cursor.getColumnIndex(MediaStore.Images.Media.TITLE);
                int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int photoPathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);


                do {
                    MediaModel model = new MediaModel();
                    id = cursor.getString(idColumn);
                    folderName = cursor.getString(folderColumn);
                    title = cursor.getString(titleColumn);
                    data = cursor.getString(photoPathColumn);
                    // DATE_TAKEN is read as a string and kept as text in date_token; a null column
                    // value stays null.
                    dateToken = cursor.getString(dateTakenColumn);
                    model.id = id;
                    model.bucketname = folderName;
                    model.title = title;
                    model.path = data;
                    model.date_token = dateToken;
                    array.add(model);

                } while (cursor.moveToNext());
            }
            cursor.close();
            cursorLoader.cancelLoad();
            return array;
        }
    }

    /**
     * Queries every column with no selection and no sort order, so rows come back in whatever
     * order the provider gives, and walks them by position from 0 to count - 1. The file path is
     * never read here; each row's numeric id is turned into a content URI instead.
     */
    public ArrayList getMediaModelAboveAndroidQ() {

        Cursor media_cursor;
        ArrayList<MediaModel> mediaList = new ArrayList<>();
        try {
            media_cursor = mContext.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (media_cursor != null) {
                for (int i = 0; i < media_cursor.getCount(); i++) {
                    media_cursor.moveToPosition(i);
                    MediaModel mediaModel = new MediaModel();

                    int idColumn = media_cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    int bucketColumn = media_cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int dateTakenColumn = media_cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                    int titleColumn = media_cursor.getColumnIndex(MediaStore.Images.Media.TITLE);

                    Long id = media_cursor.getLong(idColumn);
                    // The id is appended as the last path segment, e.g. id 42 gives the external
                    // images content URI followed by "/42".
                    Uri originUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    String title, dataToken, bucketName;
                    bucketName = media_cursor.getString(bucketColumn);
                    dataToken = media_cursor.getString(dateTakenColumn);
                    title =  media_cursor.getString(titleColumn);

                    // The id is stored as its decimal string, e.g. 42 becomes "42"; bucketname,
                    // title and date_token stay null when their column is null.
                    mediaModel.id = ""+id;
                    if(null != bucketName){
                        mediaModel.bucketname = ""+bucketName;
                    }
                    if(null != title){
                        mediaModel.title = ""+title;
                    }

                    if(null != originUri){
                        mediaModel.uri=originUri.toString();
                        // path holds the same URI string as uri, so callers that read path get a
                        // value on both code paths, but on this path it is a content URI, not a
                        // filesystem path.
                        mediaModel.path = originUri.toString();
                    }

                    if(null != dataToken){
                        mediaModel.date_token = dataToken;
                    }

                    mediaList.add(mediaModel);
                }
                media_cursor.close();
            }
        } catch (Exception ex) {
        }
        // A null cursor gives an empty list; if the query or a row read throws, the exception is
        // dropped and the rows collected up to that point are returned.
        return mediaList;
    }
}
