// Stand-in for the USB UVC camera library (com.serenegiant.usb): no real device, only the members
// the app calls.
package com.serenegiant.usb;

/**
 * Still-image button of the camera. The stand-in camera has no button and never calls it.
 */
public interface IButtonCallback {
    void onButton(int button, int state);
}
