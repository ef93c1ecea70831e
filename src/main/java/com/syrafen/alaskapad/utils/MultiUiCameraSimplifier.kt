/*
 * Drives up to count USB video cameras, each previewing onto a caller-supplied SurfaceTexture, and
 * ties their lifetime to an Android Lifecycle. USBMonitor callbacks fill a list of control blocks
 * whose indices double as camera slots, and open(pos) turns the entry at pos into a running
 * UVCCamera preview. Each slot's camera is guarded by its own lock. Lifecycle events register the
 * monitor on start, stop previews on stop, and release cameras, monitor and surfaces on destroy.
 */
package com.syrafen.alaskapad.utils

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.usb.UsbDevice
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.orhanobut.logger.Logger
import com.serenegiant.usb.USBMonitor
import com.serenegiant.usb.USBMonitor.OnDeviceConnectListener
import com.serenegiant.usb.USBMonitor.UsbControlBlock
import com.serenegiant.usb.UVCCamera

class MultiUiCameraSimplifier(
    lifecycle: Lifecycle,
    context: Context,
    private val count: Int = 1
) {
    /**
     * One lock per slot; every read or write of mUVCCameras[i] goes through mSyncs[i].
     */
    private val mSyncs = Array<Any>(count) { Any() }

    private val mUVCCameras: Array<UVCCamera?> = arrayOfNulls(count)

    private val mPreviewSurface: Array<Surface?> = arrayOfNulls(count)

    private val size = Size(640, 480)

    /**
     * Each entry pairs a device's control block with whether it is currently connected. The list
     * index is the pos used by open, close and the camera arrays, assigned in order of first
     * connection. Removing an entry on detach shifts every later device down one slot.
     */
    internal val connectedUsbControlBlocks = ArrayList<Pair<UsbControlBlock, Boolean>?>()

    internal val connectListener = object : OnDeviceConnectListener {
        override fun onAttach(device: UsbDevice?) {
            Log.d("xxxx", "onAttach,$device")
        }

        override fun onDettach(device: UsbDevice?) {
            Log.d("xxxx", "onDeattach,$device")
            val index = connectedUsbControlBlocks.indexOfFirst {
                it?.first?.device == device
            }
            if (index != -1) {
                connectedUsbControlBlocks.removeAt(index)
            }
            // A detach closes every camera, not just the one in the detached device's slot.
            closeAll()
        }

        override fun onConnect(
            device: UsbDevice?,
            ctrlBlock: UsbControlBlock,
            createNew: Boolean
        ) {
            Log.d("xxxx", "onConnect,$device,$createNew")
            // A reconnecting device keeps its slot and gets the fresh control block; a new device
            // is appended at the end.
            val index = connectedUsbControlBlocks.indexOfFirst {
                it?.first?.device == device
            }
            if (index == -1) {
                connectedUsbControlBlocks.add(ctrlBlock to true)
            } else {
                connectedUsbControlBlocks[index] = ctrlBlock to true
            }
        }

        override fun onDisconnect(device: UsbDevice?, ctrlBlock: UsbControlBlock) {
            Log.d("xxxx", "onDisconnect,$device")
            val index = connectedUsbControlBlocks.indexOfFirst {
                it?.first?.device == device
            }
            if (index != -1) {
                // The entry stays in the list, flagged false, so open can later reopen the same
                // device in the same slot.
                connectedUsbControlBlocks[index] = ctrlBlock to false
                releaseCamera(index)
            }
        }

        override fun onCancel(device: UsbDevice?) {
            Log.d("xxxx", "onCancel,$device")
        }
    }

    /**
     * Created on first access, which is normally the ON_START register call.
     */
    private val monitor: USBMonitor by lazy {
        USBMonitor(context, connectListener)
    }

    // Lifecycle.Event.ON_START -> 注册监听器
    // Lifecycle.Event.ON_STOP -> 注销监听器，并停止所有预览
    // Lifecycle.Event.ON_DESTROY -> 释放所有相机，销毁监听器，释放所有Surface
    init {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_START -> monitor.register()
                    Lifecycle.Event.ON_STOP -> {
                        monitor.unregister()
                        stopAllPreview()
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        releaseAllCamera()
                        monitor.destroy()
                        releaseAllPreviewSurfase()
                    }

                    else -> {}
                }
            }
        })
    }

    /**
     * True only once at least count devices have connected, and trivially true when count is 0.
     * Entries flagged as disconnected still count.
     */
    fun isUsbDeviceReady(): Boolean {
        for (i in 0 until count) {
            connectedUsbControlBlocks.getOrNull(i)
                ?: return false
        }
        return true
    }

    fun open(
        surfaceTexture: SurfaceTexture,
        width: Int = size.width,
        height: Int = size.height,
        pos: Int
    ) {

        // If no device is in this slot yet, open does nothing.
        connectedUsbControlBlocks.getOrNull(pos) ?: return

        // Without permission, the request is sent and open returns, so the caller must call open
        // again once access is granted.
        if (!monitor.hasPermission(connectedUsbControlBlocks[pos]?.first?.device)) {
            // 显式请求权限
            Logger.d("requestPermission in open")
            monitor.requestPermission(connectedUsbControlBlocks[pos]?.first?.device)
            return
        }
        if (connectedUsbControlBlocks[pos]?.second == false) {
            if (monitor.hasPermission(connectedUsbControlBlocks[pos]?.first?.device)) {
                // The reopened device comes with its own control block; the old one stays closed.
                connectedUsbControlBlocks[pos] = monitor.openDevice(connectedUsbControlBlocks[pos]?.first?.device) to true
            } else {
                Log.d("xxxx", "have no permission")
            }
        }
        // Any camera already in this slot is closed first, so reopening a slot replaces the old
        // camera instead of adding a second one.
        releaseCamera(pos)
        val camera = UVCCamera()
        camera.open(connectedUsbControlBlocks[pos]!!.first)
        camera.setStatusCallback { status, arg1, arg2, arg3, buffer ->
            Log.d("xxxx", "$status,,$arg1,$arg2,$arg3,$buffer")
        }
        camera.setButtonCallback { button, state ->
            Log.d("xxxx", "$button,$state")
        }
        mPreviewSurface[pos]?.release()
        mPreviewSurface[pos] = null
        // Example: open(tex, 1920, 1080, 0) on a camera without 1920x1080 MJPEG retries as 640x480
        // YUYV. If that is rejected too, the new camera is destroyed and the slot stays empty,
        // since it was released above.
        try {
            camera.setPreviewSize(width, height, UVCCamera.FRAME_FORMAT_MJPEG)
        } catch (e: IllegalArgumentException) {
            Log.d("xxxx", "illegal exception")
            try {
                camera.setPreviewSize(640, 480, UVCCamera.FRAME_FORMAT_YUYV)
            } catch (e1: IllegalArgumentException) {
                camera.destroy()
                return
            }
        }
        mPreviewSurface[pos] = Surface(surfaceTexture)
        camera.setPreviewDisplay(mPreviewSurface[pos])
        camera.startPreview()
        // The camera becomes visible to the release and stop paths only after its preview has
        // started.
        synchronized(mSyncs[pos]) {
            mUVCCameras[pos] = camera
        }
    }

    fun close(pos: Int) {
        releaseCamera(pos)
    }

    /**
     * Only cameras are released; control blocks and preview surfaces are kept for a later open.
     */
    fun closeAll() {
        releaseAllCamera()
    }

    private fun releaseAllCamera() {
        for (i in 0 until count) {
            releaseCamera(i)
        }
    }

    private fun releaseAllPreviewSurfase() {
        for (i in 0 until count) {
            mPreviewSurface[i]?.release()
        }
    }

    private fun stopAllPreview() {
        for (i in 0 until count) {
            synchronized(mSyncs[i]) {
                mUVCCameras[i]?.stopPreview()
            }
        }
    }

    private fun startAllPreview() {
        for (i in 0 until count) {
            synchronized(mSyncs[i]) {
                mUVCCameras[i]?.startPreview()
            }
        }
    }

    /**
     * Callbacks are cleared before close and destroy; an empty slot is left unchanged.
     */
    private fun releaseCamera(pos: Int) {
        synchronized(mSyncs[pos]) {
            mUVCCameras[pos]?.apply {
                setStatusCallback(null)
                setButtonCallback(null)
                close()
                destroy()
            }
            mUVCCameras[pos] = null
        }
    }

}
