/*
 * Builds a list of image files from the MediaStore, querying external storage first and internal
 * storage second, with the highest id first within each. Each row whose file still exists on disk
 * becomes a PhotoEntity holding its id, path, orientation and a file Uri. The queries run on the
 * calling thread, and the callback is invoked only when at least one image was found, so an empty
 * result produces no call.
 */
package com.app.album;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.veldarel.hjy.entitiy.PhotoEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * @Description 刷新本地图片
 */
public class HavedImageFinder {
    public static final String TAG = "HavedImageFinder";
    /**
     * A field, not a local, so each loadImages call appends to the same list and the callback
     * receives that same instance.
     */
    private ArrayList<PhotoEntity> images = new ArrayList<PhotoEntity>();

    public interface ImageCallBack {
        void callBack(ArrayList<PhotoEntity> imageList);
    }

    public void loadImages(final ContentResolver contentResolver, ImageCallBack callBack) {

        Uri mUri = Uri.parse("content://media/external/images/media");

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.Images.Media._ID, // 图片的id

                MediaStore.Images.Media.DATA, // 图片的路径

                MediaStore.Images.Media.ORIENTATION};

        // Descending _ID puts rows with the highest id first within each source.
        String sortOrder = MediaStore.Images.Media._ID + " desc";
        Cursor cursor = contentResolver.query(mImageUri, projection, null, null,
                sortOrder);
        // Counts every row across both cursors, including rows whose files are missing; it only
        // numbers the log lines.
        int i = 0;
        try {
        if (cursor.moveToFirst()) {
            do {
                i++;
                int id = cursor.getInt(cursor.getColumnIndex(projection[0]));

                String path = cursor.getString(cursor
                        .getColumnIndex(projection[1]));

                File f = new File(path);
                // Media rows can point at deleted files; those rows are skipped.
                if (f != null && f.exists()) {

                    Log.e("HavedImageFinder", "==========本地图片地址：" + i + "    " + path);

                    int rotate = cursor.getInt(cursor.getColumnIndex(projection[2]));

                    Uri u = Uri.withAppendedPath(mUri, "" + id);

                    PhotoEntity imageItem = new PhotoEntity(id, path,
                            rotate);

                    // The Uri is built from the file path, not from the content Uri of the row.
                    imageItem.setPicUri(Uri.fromFile(new File(path)));
                    images.add(imageItem);
                }

            } while (cursor.moveToNext());
        }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }

        // Internal entries are appended after every external one, so the list is sorted per
        // source, not as a whole.
        cursor = contentResolver.query(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, null,

                null, sortOrder);

        try {
        if (cursor.moveToFirst()) {
            do {
                i++;
                int id = cursor.getInt(cursor.getColumnIndex(projection[0]));

                String path = cursor.getString(cursor
                        .getColumnIndex(projection[1]));

                Log.e("HavedImageFinder", "==========本地图片地址：" + i + "    " + path);

                File f = new File(path);
                if (f != null && f.exists()) {

                    int rotate = cursor.getInt(cursor.getColumnIndex(projection[2]));

                    PhotoEntity imageItem = new PhotoEntity(id, path, rotate);

                    imageItem.setPicUri(Uri.fromFile(new File(path)));
                    images.add(imageItem);
                }

            } while (cursor.moveToNext());
        }
        } finally {
            cursor.close();
        }

        if (images != null && images.size() > 0) {
            callBack.callBack(images);
        }
    }

}
