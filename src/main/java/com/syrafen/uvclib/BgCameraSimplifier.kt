/*
 * Drives a UVC USB camera with an off-screen preview and grabs single frames from it as bitmaps. A
 * USBMonitor tracks connect and disconnect to keep the current control block. open builds a
 * UVCCamera on that block, streams the preview into a SurfaceTexture and allocates a 640×480
 * RGB_565 bitmap. takePhoto installs a frame callback and waits on a worker thread until that
 * callback copies one complete frame, then saves it. Lifecycle events register the monitor and
 * start the preview on start, undo both on stop and release everything on destroy. mSync guards
 * the camera reference, and captureSync guards captureFlag and the bitmap.
 */
package com.syrafen.uvclib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.usb.UsbDevice
import android.opengl.GLES20
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.serenegiant.usb.IFrameCallback
import com.serenegiant.usb.USBMonitor
import com.serenegiant.usb.USBMonitor.OnDeviceConnectListener
import com.serenegiant.usb.USBMonitor.UsbControlBlock
import com.serenegiant.usb.UVCCamera
import java.nio.ByteBuffer

class BgCameraSimplifier(lifecycle: Lifecycle,private val context: Context) {
    private val mSync: Any = Object()
    /**
     * A fixed size for the capture check and the bitmap, independent of the width and height
     * passed to open.
     */
    private val size = Size(640,480)
    private var mUVCCamera: UVCCamera? = null
    private var captureBitmap : Bitmap? = null
    private var captureFlag = false
    private var mPreviewSurface: Surface? = null
    private var mPreviewTexture: SurfaceTexture? = null
    /**
     * second is true while the block is open and false after onDisconnect, which tells open to
     * reopen the device.
     */
    private var connectedUsbControlBlock: Pair<UsbControlBlock,Boolean>? = null

    private val connectListener = object : OnDeviceConnectListener{
        override fun onAttach(device: UsbDevice?) {
            Log.d("xxxx","onAttach,$device")
        }

        override fun onDettach(device: UsbDevice?) {
            Log.d("xxxx","onDeattach,$device")
            // Clearing the block makes open return early until the next onConnect.
            connectedUsbControlBlock = null
        }

        override fun onConnect(device: UsbDevice?, ctrlBlock: UsbControlBlock, createNew: Boolean) {
            Log.d("xxxx","onConnect,$device,$createNew")
            connectedUsbControlBlock = Pair(ctrlBlock,true)
        }

        override fun onDisconnect(device: UsbDevice?, ctrlBlock: UsbControlBlock) {
            Log.d("xxxx","onDisconnect,$device")
            connectedUsbControlBlock = Pair(ctrlBlock,false)
            releaseCamera()
        }

        override fun onCancel(device: UsbDevice?) {
            Log.d("xxxx","onCancel,$device")
        }
    }
    /**
     * lazy defers building the monitor until the first ON_START or open.
     */
    private val monitor:USBMonitor by lazy {
        USBMonitor(context,connectListener)
    }
    init {
        lifecycle.addObserver(object : LifecycleEventObserver{
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when(event){
                    Lifecycle.Event.ON_START->{
                        monitor.register()
                        synchronized(mSync){
                            mUVCCamera?.startPreview()
                        }
                    }
                    Lifecycle.Event.ON_STOP->{
                        monitor.unregister()
                        synchronized(mSync){
                            mUVCCamera?.stopPreview()
                        }
                    }
                    Lifecycle.Event.ON_DESTROY->{
                        synchronized(mSync){
                            releaseCamera()
                            monitor.destroy()
                            mPreviewSurface?.release()
                            mPreviewTexture?.release()
                        }
                    }
                    else->{

                    }
                }
            }

        })
    }
    /**
     * Decodes a frame with nv21ToBitmap into a new bitmap. It needs at least width*height bytes,
     * which is 307200 for 640×480.
     */
    private val oldframeCallback = object : IFrameCallback{
        override fun onFrame(frame: ByteBuffer?) {
            frame ?: return
            synchronized(captureSync){
                if(captureFlag){
                    if(frame.remaining()<size.width*size.height) {
                        // incomplete frame: keep waiting for the next one without waking the capture thread
                        return
                    }else{
                        captureFlag = false
                        try {
                            Log.d("xxxx","frame remaining:${frame.remaining()},size:(${size.width}" +
                                ")*(${size.height}):${size.width*size.height}")
                            val buffer = ByteArray(frame.remaining())
                            frame.get(buffer)
                            captureBitmap = nv21ToBitmap(
                                buffer,
                                size.width,
                                size.height
                            )
                            Log.d("xxxx", "after capture :${captureBitmap != null}")
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }
                // Every frame that is not skipped wakes waiters, but takePhoto saves only when
                // captureFlag has been cleared.
                captureSync.notifyAll()
            }
        }

    }
    /**
     * Copies the next frame of at least 640*480*2 = 614400 bytes into the preallocated
     * captureBitmap and clears captureFlag, which tells takePhoto a capture happened.
     */
    private val frameCallback = object : IFrameCallback{
        override fun onFrame(frame: ByteBuffer?) {
            frame ?: return
            synchronized(captureSync){
                if(captureFlag){
                    // RGB565 takes 2 bytes a pixel.
                    if(frame.remaining()<size.width*size.height*2) {
                        // incomplete frame: keep waiting for the next one without waking the capture thread
                        return
                    }else{
                        captureFlag = false
                        try {
                            // clear sets position to 0 and limit to capacity, so the copy reads
                            // the frame from its start; the data itself is kept.
                            frame.clear()
                            Log.d("xxxx","frame remaining :${frame.remaining()}")
                            // If open has not run, captureBitmap is null and nothing is copied,
                            // although the flag is still cleared.
                            captureBitmap?.copyPixelsFromBuffer(frame)
                            Log.d("xxxx", "after capture :${captureBitmap != null}")

                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }
                captureSync.notifyAll()
            }
        }

    }

    /**
     * Declared after the callbacks but read only when they run, which is after construction.
     */
    private val captureSync = Object()
    fun takePhoto(fName:String, callback:()->Unit){
        // Asking for RGB565 matches captureBitmap's config of 2 bytes per pixel.
        mUVCCamera?.setFrameCallback(frameCallback,UVCCamera.PIXEL_FORMAT_RGB565)
        Thread{
            synchronized(captureSync){
                captureFlag = true
                // Setting the flag and waiting under the same lock keeps the callback from
                // notifying in between. wait releases the lock and returns after the next complete
                // frame, or after 3 s without one; then nothing is saved and callback does not run.
                captureSync.wait(3000)
                // Removing the callback here stops later frames from overwriting the bitmap while
                // it is saved.
                mUVCCamera?.setFrameCallback(null,0)
                // A cleared flag tells a real capture apart from a timeout. On success, callback
                // runs on this worker thread.
                captureBitmap?.takeIf { !captureFlag }?.also {
                    saveBitmap(it, context,fName)
                    Log.d("xxxx","width:${captureBitmap?.width},height:${captureBitmap?.height}")
                    callback()
                }
            }
        }.start()

    }
    /**
     * Returns without doing anything unless a device is connected and permitted. width and height
     * pick only the MJPEG preview size, with 640×480 YUYV as the fallback. If both sizes are
     * rejected, the new camera is destroyed and no camera stays open.
     */
    fun open(width:Int = size.width, height: Int = size.height) {
        connectedUsbControlBlock ?: return
        monitor.apply {
            if(!hasPermission(connectedUsbControlBlock?.first?.device)) return
        }
        connectedUsbControlBlock?.apply {
            if(!second){
                // The reopened device comes with its own control block; the old one stays closed.
                connectedUsbControlBlock = Pair(monitor.openDevice(first.device),true)
            }
        }
        // The old camera is released first, so at most one UVCCamera is held.
        releaseCamera()
        val camera = UVCCamera()
        camera.open(connectedUsbControlBlock!!.first)
        camera.setStatusCallback { status, arg1, arg2, arg3, buffer ->
            Log.d("xxxx","$status,,$arg1,$arg2,$arg3,$buffer")
        }
        camera.setButtonCallback { button, state ->
            Log.d("xxxx","$button,$state")
        }
        mPreviewSurface?.release()
        mPreviewSurface = null
        mPreviewTexture?.release()
        try {
            camera.setPreviewSize(width, height, UVCCamera.FRAME_FORMAT_MJPEG)
        }catch (e:IllegalArgumentException){
            Log.d("xxxx","illegal exception")
            try {
                camera.setPreviewSize(640, 480, UVCCamera.FRAME_FORMAT_YUYV)
            }catch (e:IllegalArgumentException){
                camera.destroy()
                return
            }
        }
        val st = IntArray(1)
        // The generated texture name backs an off-screen SurfaceTexture that gives the preview
        // somewhere to stream.
        GLES20.glGenTextures(1,st,0)
        mPreviewTexture = SurfaceTexture(st[0])
        mPreviewSurface = Surface(mPreviewTexture)
        camera.setPreviewDisplay(mPreviewSurface)
        camera.startPreview()
        // The camera is published under mSync only after preview starts, so the lifecycle handlers
        // see either a running camera or none.
        synchronized(mSync){
            mUVCCamera = camera
        }
        // The bitmap is always 640×480, whatever preview size was chosen.
        captureBitmap = Bitmap.createBitmap(size.width,size.height,Bitmap.Config.RGB_565)
    }

    fun close() {
        releaseCamera()
    }

    private fun releaseCamera() {
        // The callbacks are detached before close. Once mUVCCamera is null, further calls do
        // nothing.
        synchronized(mSync){
            mUVCCamera?.setStatusCallback(null)
            mUVCCamera?.setButtonCallback(null)
            mUVCCamera?.setFrameCallback(null,0)
            mUVCCamera?.close()
            mUVCCamera?.destroy()
            mUVCCamera = null
        }
    }
}
