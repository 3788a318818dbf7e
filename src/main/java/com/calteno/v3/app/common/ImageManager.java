/*
 * Builds a list of MediaModel entries from the device's external image MediaStore, picking a query
 * path by API level. getList is the entry point: on Android Q and above it delegates to
 * getMediaModelAboveAndroidQ, which queries through the ContentResolver and stores a content URI
 * per image; below Q it loads rows through a CursorLoader and stores the DATA column as the path.
 * Both paths read id, bucket name, title and date taken from each row. The only state is the
 * Context given to the constructor, used by both queries.
 */
package com.calteno.v3.app.common;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.calteno.v2.app.imagemanager.MediaModel;

import java.util.ArrayList;

public class ImageManager {

    private Context mContext;

    public ImageManager(Context mContext){
        this.mContext = mContext;
    }
    public ArrayList<MediaModel> getList() {
        // From Q onward, each image is identified by a content URI built from its _ID instead of
        // the DATA file path.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            return getMediaModelAboveAndroidQ();
        }
        else {

            ArrayList<MediaModel> alMedia = new ArrayList<>();
            final String[] projection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATA};
            String selection = "";
            // Rows come newest first, ordered by DATE_ADDED descending; loadInBackground runs the
            // query directly on the calling thread.
            final CursorLoader cursorLoader = new CursorLoader(mContext,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");

            Cursor cur = cursorLoader.loadInBackground();
            // An empty result skips the loop, so an empty list is returned after the cursor is
            // closed.
            if (cur.moveToFirst()) {
                // Column indexes are looked up once, before iterating the rows.
                int bucketColumnIndex = cur
                        .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int date = cur
                        .getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                int title = cur
                        .getColumnIndex(MediaStore.Images.Media.TITLE);

                int id = cur.
                        getColumnIndex(MediaStore.Images.Media._ID);
                int datapath = cur.
                        getColumnIndex(MediaStore.Images.Media.DATA);

                do {

                    String bucketName = cur.getString(bucketColumnIndex);
                    String bucketTitle = cur.getString(date);

                    MediaModel mediImage = new MediaModel();
                    mediImage.id = cur.getString(id);
                    mediImage.bucketname = cur.getString(bucketColumnIndex);
                    mediImage.title = cur.getString(title);
                    mediImage.path = cur.getString(datapath);
                    // date_token holds the DATE_TAKEN value read as a string.
                    mediImage.date_token = cur.getString(date);
                    alMedia.add(mediImage);
                } while (cur.moveToNext());
            }
            cur.close();
            return alMedia;
        }
    }
    /**
     * Returns a raw ArrayList holding MediaModel items; any exception thrown while querying or
     * reading is caught and ignored, so the list holds whatever rows were added before it.
     */
    public ArrayList getMediaModelAboveAndroidQ(){
        ArrayList<MediaModel> alMedia = new ArrayList<>();
        try {
            // Null projection, selection and sort order ask for every column of every external
            // image row, in the provider's default order.
            Cursor imageCursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null, null,
                    null,null);

            // A null cursor yields an empty list.
            if (imageCursor!=null) {
                // Rows are visited by position, and the column indexes are looked up again for
                // each row.
                for(int i = 0 ; i < imageCursor.getCount() ; i ++){
                    imageCursor.moveToPosition(i);
                    int idColumn = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
                    int bucketColumn = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int date = imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                    int title = imageCursor.getColumnIndex(MediaStore.Images.Media.TITLE);


                    Long id = imageCursor.getLong(idColumn);
                    // Appends the row id to the external images URI; for example, id 42 gives that
                    // base URI followed by /42.
                    Uri data = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                    String susbstr = imageCursor.getString(bucketColumn);

                    String date_token =  imageCursor.getString(date);
                    String title_ =  imageCursor.getString(title);

                    MediaModel mediImage = new MediaModel();
                    mediImage.id = id+"";
                    // Null bucket names, titles or dates leave the matching MediaModel fields
                    // unset instead of copying null in.
                    if(susbstr!=null){
                        mediImage.bucketname = susbstr+"";
                    }
                    if(title_!=null){
                        mediImage.title = title_+"";
                    }
                    if(data!=null){
                        // The same content URI string goes into both uri and path, so code reading
                        // path on Q and later gets a URI, not a file path.
                        mediImage.uri = data.toString();
                        mediImage.path = data.toString();
                    }
                    if(date_token!=null){
                        mediImage.date_token = date_token;
                    }
                    alMedia.add(mediImage);
                }
                imageCursor.close();
            }
        }catch (Exception e){

        }
        return  alMedia;
    }


}
