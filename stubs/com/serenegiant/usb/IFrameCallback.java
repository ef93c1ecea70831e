// Stand-in for the USB UVC camera library (com.serenegiant.usb): no real device, only the members
// the app calls.
package com.serenegiant.usb;

import java.nio.ByteBuffer;

/**
 * Receives each preview frame, in the pixel format given to UVCCamera.setFrameCallback.
 */
public interface IFrameCallback {
    void onFrame(ByteBuffer frame);
}
