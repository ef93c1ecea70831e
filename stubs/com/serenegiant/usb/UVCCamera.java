// Stand-in for the USB UVC camera library (com.serenegiant.usb): no real device, only the members
// the app calls. The camera delivers generated frames (moving colour bars).
package com.serenegiant.usb;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * One camera opened through a USBMonitor.UsbControlBlock. After startPreview a worker thread
 * makes about 30 frames a second, draws each onto the preview Surface and hands it to the frame
 * callback.
 */
public class UVCCamera {
    public static final int FRAME_FORMAT_YUYV = 0;
    public static final int FRAME_FORMAT_MJPEG = 1;
    public static final int PIXEL_FORMAT_RGB565 = 2;

    private static final long FRAME_INTERVAL_MS = 33;
    private static final int BAR_COUNT = 8;
    /** 彩条颜色 (RGB) */
    private static final int[] BARS = {
            0xFFFFFF, 0xFFFF00, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0x0000FF, 0x000000
    };

    private USBMonitor.UsbControlBlock mCtrlBlock;
    private int mWidth = 640;
    private int mHeight = 480;
    private volatile Surface mSurface;
    private volatile IFrameCallback mFrameCallback;
    private volatile int mPixelFormat;
    private IStatusCallback mStatusCallback;
    private IButtonCallback mButtonCallback;
    private Thread mWorker;
    private volatile boolean mRunning;

    public UVCCamera() {
    }

    /**
     * This stub only keeps the block so that startPreview will run, while the library's UVCCamera
     * opens the device through the block.
     */
    public synchronized void open(USBMonitor.UsbControlBlock ctrlBlock) {
        mCtrlBlock = ctrlBlock;
    }

    public void setStatusCallback(IStatusCallback callback) {
        mStatusCallback = callback;
    }

    public void setButtonCallback(IButtonCallback callback) {
        mButtonCallback = callback;
    }

    /**
     * MJPEG: 640x480, 1280x720, 1920x1080. YUYV: 640x480.
     *
     * @throws IllegalArgumentException for any other size or format
     */
    public synchronized void setPreviewSize(int width, int height, int frameFormat) {
        // This stub accepts a fixed list of sizes whatever the device, while the library's
        // UVCCamera asks the opened camera and throws IllegalArgumentException when the camera
        // refuses the size.
        boolean vga = width == 640 && height == 480;
        boolean supported = frameFormat == FRAME_FORMAT_MJPEG
                ? vga || (width == 1280 && height == 720) || (width == 1920 && height == 1080)
                : frameFormat == FRAME_FORMAT_YUYV && vga;
        if (!supported) {
            throw new IllegalArgumentException("unsupported preview size " + width + "x" + height
                    + " format " + frameFormat);
        }
        mWidth = width;
        mHeight = height;
    }

    public void setPreviewDisplay(Surface surface) {
        mSurface = surface;
    }

    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        mPixelFormat = pixelFormat;
        mFrameCallback = callback;
    }

    public synchronized void startPreview() {
        if (mCtrlBlock == null || mRunning) {
            return;
        }
        mRunning = true;
        final int width = mWidth;
        final int height = mHeight;
        mWorker = new Thread(() -> runPreview(width, height), "UVCCamera-preview");
        mWorker.start();
    }

    public void stopPreview() {
        Thread worker;
        synchronized (this) {
            mRunning = false;
            worker = mWorker;
            mWorker = null;
        }
        if (worker != null && worker != Thread.currentThread()) {
            try {
                worker.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void close() {
        stopPreview();
        synchronized (this) {
            mCtrlBlock = null;
            mSurface = null;
        }
    }

    public void destroy() {
        close();
        mFrameCallback = null;
        mStatusCallback = null;
        mButtonCallback = null;
    }

    private void runPreview(int width, int height) {
        Paint paint = new Paint();
        ByteBuffer buffer = null;
        int bufferFormat = -1;
        int frame = 0;
        while (mRunning) {
            long start = System.currentTimeMillis();
            // 彩条每帧右移 4 像素
            int offset = (frame++ * 4) % width;
            draw(paint, width, height, offset);
            IFrameCallback callback = mFrameCallback;
            if (callback != null) {
                int format = mPixelFormat;
                if (buffer == null || bufferFormat != format) {
                    int size = format == PIXEL_FORMAT_RGB565 ? width * height * 2 : width * height * 3 / 2;
                    buffer = ByteBuffer.allocateDirect(size);
                    bufferFormat = format;
                }
                fill(buffer, format, width, height, offset);
                callback.onFrame(buffer);
            }
            long rest = FRAME_INTERVAL_MS - (System.currentTimeMillis() - start);
            if (rest > 0) {
                try {
                    Thread.sleep(rest);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private static int barColor(int x, int width, int offset) {
        return BARS[((x + offset) % width) * BAR_COUNT / width];
    }

    /** Draws the bars onto the preview Surface; a Surface that cannot be drawn on is skipped. */
    private void draw(Paint paint, int width, int height, int offset) {
        Surface surface = mSurface;
        if (surface == null) {
            return;
        }
        try {
            if (!surface.isValid()) {
                return;
            }
            Canvas canvas = surface.lockCanvas(null);
            try {
                float scale = canvas.getWidth() > 0 ? canvas.getWidth() / (float) width : 1f;
                float bottom = canvas.getHeight() > 0 ? canvas.getHeight() : height;
                for (int i = 0; i < BAR_COUNT; i++) {
                    paint.setColor(0xFF000000 | BARS[i]);
                    // 每条画两次，右移 width 后补上左边卷回的部分
                    float left = (i * width / BAR_COUNT - offset) * scale;
                    float right = ((i + 1) * width / BAR_COUNT - offset) * scale;
                    canvas.drawRect(left, 0, right, bottom, paint);
                    canvas.drawRect(left + width * scale, 0, right + width * scale, bottom, paint);
                }
            } finally {
                surface.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            // the Surface was released or is busy: skip this frame
        }
    }

    /** One frame of bars in RGB565 (little endian) or NV21. */
    private static void fill(ByteBuffer buffer, int format, int width, int height, int offset) {
        buffer.clear();
        if (format == PIXEL_FORMAT_RGB565) {
            byte[] row = new byte[width * 2];
            for (int x = 0; x < width; x++) {
                int c = barColor(x, width, offset);
                int p = ((c >> 8) & 0xF800) | ((c >> 5) & 0x07E0) | ((c >> 3) & 0x001F);
                row[x * 2] = (byte) p;
                row[x * 2 + 1] = (byte) (p >> 8);
            }
            for (int y = 0; y < height; y++) {
                buffer.put(row);
            }
        } else {
            // Any pixel format other than RGB565 gets NV21 bytes in this stub, while the library's
            // UVCCamera delivers the format passed to setFrameCallback.
            byte[] yRow = new byte[width];
            byte[] vuRow = new byte[width];
            for (int x = 0; x < width; x++) {
                int c = barColor(x, width, offset);
                int r = (c >> 16) & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = c & 0xFF;
                yRow[x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((x & 1) == 0) {
                    vuRow[x] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    vuRow[x + 1] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
            for (int y = 0; y < height; y++) {
                buffer.put(yRow);
            }
            for (int y = 0; y < height / 2; y++) {
                buffer.put(vuRow);
            }
        }
        buffer.flip();
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
