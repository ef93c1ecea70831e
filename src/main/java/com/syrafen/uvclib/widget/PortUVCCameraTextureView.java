/*
 * Shows camera frames turned a quarter turn for portrait use, and captures one rotated,
 * centre-cropped still on request. The view's width is derived from its measured height and a
 * ratio taken from the portRatio attribute or setAspectRatio. The view is the listener for its own
 * SurfaceTexture: availability or a size change sets the display rotation. Each frame update
 * checks a flag that takPhoto sets; when it is set, a worker thread grabs, rotates and crops the
 * frame and hands it to the stored callback.
 */
package com.syrafen.uvclib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.syrafen.uvclib.R;

/**
 * 竖屏预览，画面旋转90度
 */
public class PortUVCCameraTextureView extends TextureView implements AspectRatioViewInterface, TextureView.SurfaceTextureListener {
    /**
     * A value of -1 or 0 leaves measuring to TextureView; only a positive ratio reshapes the view.
     */
    private double mRequestedAspect = -1.0;
    private Bitmap captureBitmap;
    private Rect visiableRect = new Rect();
    private Matrix matrix = new Matrix();
    private boolean isTakePhoto = false;
    private Callback callback;

    public PortUVCCameraTextureView(Context context) {
        this(context, null, 0);
    }

    public PortUVCCameraTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortUVCCameraTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PortUVCCameraTextureView);
        // When the attribute is absent this stays -1, so no reshaping happens until setAspectRatio
        // gives a positive value.
        mRequestedAspect = typedArray.getFloat(R.styleable.PortUVCCameraTextureView_portRatio, -1.0f);
        typedArray.recycle();
    }

    public void setAspectRatio(final double ratio) {
        // Negative ratios throw, and an unchanged ratio skips requestLayout, so repeated calls
        // cause no relayout.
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
            // Only the height spec's size is read; its mode and the width spec are ignored.
            // Example: height 1000, vertical padding 20, horizontal padding 10 and ratio 0.75 give
            // a content height of 980, an exact width of 735 + 10 = 745 and an exact height of
            // 1000.
            int initialHeight = MeasureSpec.getSize(heightMeasureSpec);

            final int horizontalPadding = getPaddingLeft() + getPaddingRight();
            final int verticalPadding = getPaddingTop() + getPaddingBottom();
            initialHeight -= verticalPadding;

            //竖屏
            width = MeasureSpec.makeMeasureSpec((int) (initialHeight * mRequestedAspect) + horizontalPadding, MeasureSpec.EXACTLY);
            height = MeasureSpec.makeMeasureSpec(initialHeight + verticalPadding, MeasureSpec.EXACTLY);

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
        Log.d("xxxx", "st size:" + width + "  ," + height);

        Matrix transformMatrix = new Matrix();
        // Rotates the drawn frame 90 degrees about the surface centre; a 720x960 surface pivots at
        // (360, 480).
        transformMatrix.setRotate(90, width / 2f, height / 2f);
        setTransform(transformMatrix);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // The rotation turns about the centre of the new size.
        onSurfaceTextureAvailable(surfaceTexture, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (isTakePhoto) {

            // The visible rect is read before the worker starts, so the crop uses the view size at
            // the time of this frame.
            getLocalVisibleRect(visiableRect);

            Log.d("xxxx", "visiable location:" + visiableRect.left + "," + visiableRect.top + "," + visiableRect.right + "," + visiableRect.bottom);
            Log.d("xxxx", String.valueOf(getBitmap() == null));

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap oldBmp = PortUVCCameraTextureView.this.getBitmap();

                    Log.d("xxxx", "oldBmp size:" + oldBmp.getWidth() + ",," + oldBmp.getHeight());

                    matrix.setRotate(90, oldBmp.getWidth() / 2f, oldBmp.getHeight() / 2f);

                    // Creating the bitmap through a 90-degree matrix swaps its width and height,
                    // so the crop below works in rotated coordinates.
                    Bitmap matrixBmp = Bitmap.createBitmap(oldBmp, 0, 0, oldBmp.getWidth(), oldBmp.getHeight(), matrix, true);

                    Log.d("xxxx", "matrixBmp size:" + matrixBmp.getWidth() + ",," + matrixBmp.getHeight());

                    int centerX = matrixBmp.getWidth() / 2;
                    int centerY = matrixBmp.getHeight() / 2;

                    // This is a centre crop to the visible size, within the rotated bitmap. Example:
                    // 720x1280 with a 720x960 visible rect crops from x 0, y 160; a 720x960 view
                    // gives a 960x720 bitmap, cropped to its centre 720x720.
                    int cropWidth = Math.min(visiableRect.width(), matrixBmp.getWidth());
                    int cropHeight = Math.min(visiableRect.height(), matrixBmp.getHeight());
                    Bitmap capBmp = Bitmap.createBitmap(matrixBmp, centerX - cropWidth / 2, centerY - cropHeight / 2, cropWidth, cropHeight);
                    Log.d("xxxx", "capBmp size:" + capBmp.getWidth() + ",," + capBmp.getHeight());

                    captureBitmap = capBmp;
                    if (callback != null) {
                        // The callback runs on the worker thread, not on the thread that delivered
                        // the frame.
                        callback.captured(captureBitmap);
                    }
                }
            }).start();

            // Cleared as soon as the worker starts, so one takPhoto call yields one capture from
            // the next frame update.
            isTakePhoto = false;
        }
    }

    public void takPhoto(Callback callback) {
        // Nothing is captured until the next frame arrives; a second call before then only
        // replaces the callback.
        this.callback = callback;
        isTakePhoto = true;
    }

    public interface Callback {
        void captured(Bitmap bitmap);
    }
}
