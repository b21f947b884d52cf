/*
 * Loads images from local file paths on a shared pool of three worker threads and hands each
 * result to an ImageView through a Handler made on the caller's thread. showImage goes through
 * getBitmap, which checks an in-memory LRU cache, then a soft-reference map, and only then decodes
 * the file, sampled down to the view's measured size. showHDImage skips both caches and decodes
 * through UploadPhotoUtil at a size taken from the screen. Both set the bitmap only if the view's
 * tag is null or still equals the url, so a view that was reused for another path keeps its newer
 * image.
 */
package com.app.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.app.base.utils.DensityUtil;
import com.veldarel.hjy.application.TrunkApplication;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlbumImageLoader {
    /**
     * Capacity is counted in bytes because sizeOf returns each bitmap's byte count; with a 256 MB
     * heap limit the cache holds up to 33554432 bytes before evicting the least recently used
     * entries.
     */
    private LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static AlbumImageLoader myImageCache;
    private final static int THREAD_POOL_SIZE = 3;
    /**
     * Second cache tier, read in getBitmap when the LRU cache misses.
     */
    private HashMap<String, SoftReference<Bitmap>> softCache = new HashMap<>();
    /**
     * Static, so every instance shares it: at most three decodes run at once and further requests
     * wait in its queue.
     */
    private static ExecutorService threadPool = Executors
            .newFixedThreadPool(THREAD_POOL_SIZE);

    public void showImage(final String url, final ImageView imageView,
                          final boolean isScale) {
        // Created on the calling thread, so that thread must have a Looper, and the posted
        // runnable later runs on it.
        final Handler handler = new Handler();
        threadPool.execute(new Runnable() {

            @Override
            public void run() {
                final Bitmap bitmap = getBitmap(url, handler, imageView, isScale);
                if (bitmap != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            // The tag marks the url the view currently expects; a null tag accepts
                            // any result.
                            String s = (String) imageView.getTag();
                            if (s == null || s.equals(url)) {
                                imageView.setImageBitmap(bitmap);
                            }

                        }
                    });
                }
            }
        });
    }

    public void showHDImage(final Context context, final String url, final ImageView imageView,
                            final boolean isScale) {
        final Handler handler = new Handler();
        threadPool.execute(new Runnable() {

            @Override
            public void run() {
                // The height drops 48 + 43 + 4 = 95 dp, converted to pixels, from the screen
                // height; these results are never cached, so each call decodes again.
                final Bitmap bitmap = UploadPhotoUtil.getUpLoadImage(url, TrunkApplication.screenSize.x,
                        TrunkApplication.screenSize.y - DensityUtil.dip2px(context, 48 + 43 + 4), true, 300);
                if (bitmap != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            String s = (String) imageView.getTag();
                            if (s == null || s.equals(url)) {
                                imageView.setImageBitmap(bitmap);
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on a pool thread; returns null for a null url or a failed decode.
     */
    private Bitmap getBitmap(String url, Handler handler,
                             ImageView imageView, boolean isScale) {
        Bitmap bitmap = null;
        if (url == null) {
            return null;
        }

        bitmap = lruCache.get(url);
        if (bitmap == null) {
            SoftReference<Bitmap> reference = softCache.get(url);
            if (reference != null) {
                bitmap = reference.get();
                if (bitmap != null) {
                    // A soft-reference hit is copied into the LRU cache so the next lookup is
                    // found in the first tier.
                    lruCache.put(url, bitmap);
                    return bitmap;
                }
            }

            // Failed decodes are not cached, so a bad path is decoded again on every request.
            bitmap = loadImageFromLocal(url, imageView, isScale);
            if (bitmap != null) {
                lruCache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    public Bitmap loadImageFromLocal(final String path, ImageView imageView,
                                     boolean isScale) {
        ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getImageViewSize(imageView);
        return decodeSampledBitmapFromPath(path, imageSize.width,
                imageSize.height, isScale);
    }

    protected Bitmap decodeSampledBitmapFromPath(String pathName,
                                                 int reqWidth, int reqHeight, boolean isScale) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels; the sample
        // size is computed from them.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        Bitmap bitmap = null;
        if (isScale) {
            options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options,
                    reqWidth, reqHeight);
            Log.e("AlbumImageLoader", "===========options.inSampleSize：" + options.inSampleSize);

            // Must be reset, or the second decode would again return only bounds and a null
            // bitmap.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } else {
            // Without scaling the file is decoded at full resolution, whatever the view size.
            bitmap = BitmapFactory.decodeFile(pathName);
        }
        return bitmap;
    }
}
