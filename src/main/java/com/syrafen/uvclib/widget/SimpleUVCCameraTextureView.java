/*
 * Shows camera frames unrotated and captures the current frame on request. Measuring shrinks one
 * dimension so that the content matches the ratio given to setAspectRatio. takPhoto stores a
 * callback and sets a flag; the next frame update copies the frame into a reused bitmap and passes
 * it to the callback synchronously.
 */
package com.syrafen.uvclib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

public class SimpleUVCCameraTextureView extends TextureView implements AspectRatioViewInterface, TextureView.SurfaceTextureListener {
    /**
     * Starts at -1 because this view reads no XML attribute, so no reshaping happens until a
     * positive ratio is set.
     */
    private double mRequestedAspect = -1.0;
    private Bitmap captureBitmap;
    private boolean isTakePhoto = false;
    private Callback callback;

    public SimpleUVCCameraTextureView(Context context) {
        this(context, null, 0);
    }

    public SimpleUVCCameraTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleUVCCameraTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setAspectRatio(final double ratio) {
        if (ratio < 0) throw new IllegalArgumentException();
        if (mRequestedAspect != ratio) {
            mRequestedAspect = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        if (mRequestedAspect > 0) {
            int initialWidth = MeasureSpec.getSize(widthMeasureSpec);
            int initialHeight = MeasureSpec.getSize(heightMeasureSpec);

            final int horizontalPadding = getPaddingLeft() + getPaddingRight();
            final int verticalPadding = getPaddingTop() + getPaddingBottom();
            initialWidth -= horizontalPadding;
            initialHeight -= verticalPadding;

            final double viewAspectRatio = (double) initialWidth / (double) initialHeight;
            // Positive when the wanted shape is wider than the available space and negative when
            // it is narrower; within 1% the incoming specs pass through unchanged.
            final double aspectDifference = mRequestedAspect / viewAspectRatio - 1;

            if (Math.abs(aspectDifference) > 0.01) {
                // Example: 1000x600 content with ratio 4/3 gives 1.333 / 1.667 - 1 = -0.2, so the
                // width becomes 600 * 1.333 = 800; with ratio 2 the difference is +0.2 and the
                // height becomes 1000 / 2 = 500.
                if (aspectDifference > 0) {
                    // width priority, decrease height
                    initialHeight = (int) (initialWidth / mRequestedAspect);
                } else {
                    // height priority, decrease width
                    initialWidth = (int) (initialHeight * mRequestedAspect);
                }
                width = MeasureSpec.makeMeasureSpec(initialWidth + horizontalPadding, MeasureSpec.EXACTLY);
                height = MeasureSpec.makeMeasureSpec(initialHeight + verticalPadding, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(width, height);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (isTakePhoto) {

            Log.d("xxxx", String.valueOf(getBitmap() == null));

            // After the first capture, the same Bitmap is refilled through getBitmap(Bitmap) and
            // keeps its first size, so every callback gets that one instance and each later
            // capture overwrites its pixels.
            if (captureBitmap == null) {
                captureBitmap = getBitmap();
            } else {
                captureBitmap = getBitmap(captureBitmap);
            }

            if (callback != null) {
                callback.captured(captureBitmap);
            }

            // Cleared after one capture, so each takPhoto call yields one frame.
            isTakePhoto = false;
        }
    }

    public void takPhoto(Callback callback) {
        this.callback = callback;
        isTakePhoto = true;
    }

    public interface Callback {
        void captured(Bitmap bitmap);
    }
}
