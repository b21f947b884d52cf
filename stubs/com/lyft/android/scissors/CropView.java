// Stand-in for the scissors library (com.lyft.android.scissors), which no registry serves.
// Written from the app's calls: an ImageView with a square viewport as wide as the view in its
// middle. The image covers the viewport; drag to move it and pinch to zoom. crop() returns the
// part of the image inside the viewport as a new Bitmap.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CropView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;
    private float mMinScale = 1f;
    private float mTransX;
    private float mTransY;
    private float mLastX;
    private float mLastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(mMinScale, Math.min(mMinScale * 8, mScale * detector.getScaleFactor()));
                float f = scale / mScale;
                // Zoom about the fingers' focus point.
                mTransX = detector.getFocusX() - (detector.getFocusX() - mTransX) * f;
                mTransY = detector.getFocusY() - (detector.getFocusY() - mTransY) * f;
                mScale = scale;
                applyMatrix();
                return true;
            }
        });
    }

    public Extensions extensions() {
        return new Extensions();
    }

    /** Loads images into the view. */
    public class Extensions {
        /** Loads a "file://" path directly; other URIs go through the app's image loader. */
        public void load(String uri) {
            if (uri.startsWith("file://")) {
                String path = uri.substring("file://".length());
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                int longest = Math.max(opts.outWidth, opts.outHeight);
                int limit = Math.max(getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels) * 2;
                opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;
                while (longest / opts.inSampleSize > limit) {
                    opts.inSampleSize *= 2;
                }
                setImageBitmap(BitmapFactory.decodeFile(path, opts));
            } else {
                ImageLoader.getInstance().displayImage(uri, CropView.this);
            }
        }
    }

    private float viewportSize() {
        return getWidth();
    }

    private float viewportTop() {
        return (getHeight() - viewportSize()) / 2f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetImage();
    }

    /** Scales the image to just cover the viewport and centres it there. */
    private void resetImage() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float size = viewportSize();
        mMinScale = Math.max(size / d.getIntrinsicWidth(), size / d.getIntrinsicHeight());
        mScale = mMinScale;
        mTransX = (getWidth() - d.getIntrinsicWidth() * mScale) / 2f;
        mTransY = (getHeight() - d.getIntrinsicHeight() * mScale) / 2f;
        applyMatrix();
    }

    /** Keeps the viewport covered by the image, then shows the image with the current matrix. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        float w = d.getIntrinsicWidth() * mScale;
        float h = d.getIntrinsicHeight() * mScale;
        float size = viewportSize();
        float top = viewportTop();
        mTransX = Math.min(0, Math.max(size - w, mTransX));
        mTransY = Math.min(top, Math.max(top + size - h, mTransY));
        mMatrix.setScale(mScale, mScale);
        mMatrix.postTranslate(mTransX, mTransY);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mTransX += event.getX() - mLastX;
                    mTransY += event.getY() - mLastY;
                    applyMatrix();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger carries on from where it is.
                int up = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(up);
                mLastY = event.getY(up);
                break;
            default:
                break;
        }
        return true;
    }

    /** The part of the image inside the viewport, at the image's own resolution; null with none. */
    public Bitmap crop() {
        Drawable d = getDrawable();
        float size = viewportSize();
        if (!(d instanceof BitmapDrawable) || size <= 0) {
            return null;
        }
        Bitmap src = ((BitmapDrawable) d).getBitmap();
        // The viewport in the image's pixels: undo the translation, then the scale.
        int side = Math.max(1, Math.round(size / mScale));
        side = Math.min(side, Math.min(src.getWidth(), src.getHeight()));
        int left = Math.round(-mTransX / mScale);
        int top = Math.round((viewportTop() - mTransY) / mScale);
        left = Math.max(0, Math.min(src.getWidth() - side, left));
        top = Math.max(0, Math.min(src.getHeight() - side, top));
        return Bitmap.createBitmap(src, left, top, side, side);
    }
}
