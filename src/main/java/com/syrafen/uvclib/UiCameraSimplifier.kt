/*
 * Wraps a USB video camera so that a UI can show its preview on a SurfaceView or a SurfaceTexture
 * with one call. A USBMonitor reports attach, connect and disconnect events. The listener records
 * the latest control block with a flag saying whether it is still connected, and open uses that
 * record to create, configure and start a UVCCamera. A lifecycle observer registers the monitor on
 * start and unregisters it on stop, resuming or pausing any preview. On destroy it releases the
 * camera, the monitor and the texture surface. open does nothing until onConnect has recorded a
 * block and permission is granted.
 */
package com.syrafen.uvclib

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.usb.UsbDevice
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.SurfaceView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.serenegiant.usb.USBMonitor
import com.serenegiant.usb.UVCCamera

class UiCameraSimplifier(lifecycle: Lifecycle, context: Context) {

    private var mPreviewSurface: Surface? = null
    private var mUVCCamera: UVCCamera? = null

    /**
     * This lock is taken by every assignment of mUVCCamera and by the lifecycle callbacks that
     * start, stop or release the camera.
     */
    private val mSync = Any()

    /**
     * This is null until the first onConnect. The flag is true while the device is connected and
     * false after onDisconnect, which tells open to reopen the device through the monitor.
     * onDettach clears it, so open returns early until the device connects again.
     */
    private var connectedUsbControlBlock: Pair<USBMonitor.UsbControlBlock, Boolean>? = null

    /**
     * This is the default preview size when open gets no width and height. The YUYV fallback in
     * open uses 640x480 literally, not this value.
     */
    private val size = Size(640, 480)


    /**
     * The monitor is created lazily because connectListener is declared below it. Kotlin
     * initialises properties in declaration order, so an eager initialiser here would pass a null
     * listener.
     */
    private val monitor by lazy {
        USBMonitor(context, connectListener)
    }


    private val connectListener = object : USBMonitor.OnDeviceConnectListener {
        override fun onAttach(device: UsbDevice?) {
            Log.d("xxxx", "onAttach,$device")
        }

        override fun onDettach(device: UsbDevice?) {
            Log.d("xxxx", "onDeattach,$device")
            connectedUsbControlBlock = null
        }

        override fun onConnect(device: UsbDevice?, ctrlBlock: USBMonitor.UsbControlBlock, createNew: Boolean) {
            Log.d("xxxx", "onConnect,$device,$createNew")
            connectedUsbControlBlock = Pair(ctrlBlock, true)
        }

        override fun onDisconnect(device: UsbDevice?, ctrlBlock: USBMonitor.UsbControlBlock) {
            Log.d("xxxx", "onDisconnect,$device")
            connectedUsbControlBlock = Pair(ctrlBlock, false)
            // The camera is released because its device is gone. The block is kept with false so
            // that a later open can reopen the same device.
            releaseCamera()
        }

        override fun onCancel(device: UsbDevice?) {
            Log.d("xxxx", "onCancel,$device")
        }

    }


    init {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    // The camera is released before the monitor is destroyed. mPreviewSurface is
                    // non-null only after a SurfaceTexture open.
                    Lifecycle.Event.ON_DESTROY -> {
                        synchronized(mSync) {
                            releaseCamera()
                            monitor.destroy()
                            mPreviewSurface?.release()
                        }
                    }

                    // While stopped, the monitor receives no USB events. The camera stays open
                    // with only its preview halted, so ON_START can restart it without another
                    // open.
                    Lifecycle.Event.ON_STOP -> {
                        monitor.unregister()
                        synchronized(mSync) {
                            mUVCCamera?.stopPreview()
                        }
                    }

                    Lifecycle.Event.ON_START -> {
                        monitor.register()
                        synchronized(mSync) {
                            mUVCCamera?.startPreview()
                        }
                    }

                    else -> {}
                }
            }
        })
    }

    fun open(surfaceView: SurfaceView, width: Int = size.width, height: Int = size.height) {
        if (connectedUsbControlBlock == null) {
            return
        }
        // Without permission, open returns before touching the current camera.
        if (!monitor.hasPermission(connectedUsbControlBlock?.first?.device)) {
            return
        }

        // Any camera from an earlier open is closed and destroyed before a new one is made, so
        // only one UVCCamera is held at a time.
        releaseCamera()

        // After a disconnect the device is reopened through the monitor, and the camera uses the
        // control block that this returns.
        if (connectedUsbControlBlock?.second == false) {
            connectedUsbControlBlock = monitor.openDevice(connectedUsbControlBlock?.first?.device) to true
        }

        val uvcCamera = UVCCamera()
        // This is either the block recorded by onConnect or the one openDevice has just returned.
        uvcCamera.open(connectedUsbControlBlock!!.first)
        uvcCamera.setStatusCallback { status, arg1, arg2, arg3, buffer -> Log.d("xxxx", "$status,,$arg1,$arg2,$arg3,$buffer") }
        uvcCamera.setButtonCallback { button, state -> Log.d("xxxx", "$button,$state") }

        //设置分辨率
        mPreviewSurface = null
        try {
            // If MJPEG at the requested size is rejected, YUYV at 640x480 is tried; if that fails
            // too, the camera is destroyed and nothing is kept.
            uvcCamera.setPreviewSize(width, height, UVCCamera.FRAME_FORMAT_MJPEG)
        } catch (e: IllegalArgumentException) {
            Log.d("xxxx", "illegal exception")
            try {
                uvcCamera.setPreviewSize(640, 480, UVCCamera.FRAME_FORMAT_YUYV)
            } catch (e1: IllegalArgumentException) {
                //如果连续尝试2次不支持直接放弃
                uvcCamera.destroy()
                return
            }
        }

        // The holder's surface belongs to the view, so it is not kept for release.
        uvcCamera.setPreviewDisplay(surfaceView.holder.surface)
        uvcCamera.startPreview()
        // The camera is stored under the lock only after its preview has started, so the lifecycle
        // callbacks never see a camera that is still being configured.
        synchronized(mSync) {
            mUVCCamera = uvcCamera

        }

    }

    /**
     * This follows the SurfaceView open, except that it reopens the device before releasing the
     * old camera. It also creates its own Surface from the texture, which it owns and releases on
     * the next open of this kind or on destroy.
     */
    fun open(surfaceTexture: SurfaceTexture, width: Int = size.width, height: Int = size.height) {
        if (connectedUsbControlBlock == null) {
            return
        }
        if (!monitor.hasPermission(connectedUsbControlBlock?.first?.device)) {
            return
        }

        if (connectedUsbControlBlock?.second == false) {
            if (monitor.hasPermission(connectedUsbControlBlock?.first?.device)) {
                connectedUsbControlBlock = monitor.openDevice(connectedUsbControlBlock?.first?.device) to true

            } else {
                Log.d("xxxx", "have no permission")
            }
        }

        releaseCamera()

        val uvcCamera = UVCCamera()
        uvcCamera.open(connectedUsbControlBlock!!.first)
        uvcCamera.setStatusCallback { status, arg1, arg2, arg3, buffer -> Log.d("xxxx", "$status,,$arg1,$arg2,$arg3,$buffer") }
        uvcCamera.setButtonCallback { button, state -> Log.d("xxxx", "$button,$state") }

        // The surface from a previous texture open is released before a new one is made.
        mPreviewSurface?.release()
        mPreviewSurface = null
        try {
            uvcCamera.setPreviewSize(width, height, UVCCamera.FRAME_FORMAT_MJPEG)
        } catch (e: IllegalArgumentException) {
            Log.d("xxxx", "illegal exception")
            try {
                uvcCamera.setPreviewSize(640, 480, UVCCamera.FRAME_FORMAT_YUYV)
            } catch (e1: IllegalArgumentException) {
                uvcCamera.destroy()
                return
            }
        }

        mPreviewSurface = Surface(surfaceTexture)
        uvcCamera.setPreviewDisplay(mPreviewSurface)
        uvcCamera.startPreview()
        synchronized(mSync) {
            mUVCCamera = uvcCamera
        }
    }

    /**
     * Only the camera is released. The monitor stays registered and the recorded control block is
     * kept, so open can be called again.
     */
    fun close() {
        releaseCamera()
    }

    /**
     * The callbacks are cleared before close and destroy, so the logging lambdas are not invoked
     * during teardown. When no camera exists, this only sets the field to null.
     */
    private fun releaseCamera() {
        synchronized(mSync) {
            mUVCCamera?.apply {
                setStatusCallback(null)
                setButtonCallback(null)
                close()
                destroy()
            }
            mUVCCamera = null
        }
    }
}
