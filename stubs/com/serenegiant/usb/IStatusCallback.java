// Stand-in for the USB UVC camera library (com.serenegiant.usb): no real device, only the members
// the app calls.
package com.serenegiant.usb;

import java.nio.ByteBuffer;

/**
 * Status interrupts of the camera. The stand-in camera sends none.
 */
public interface IStatusCallback {
    void onStatus(int statusClass, int event, int selector, int statusAttribute, ByteBuffer data);
}
