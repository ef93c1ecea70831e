package com.syrafen.uvclib

import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.os.Environment
import android.os.Looper
import androidx.activity.ComponentActivity
import com.syrafen.testhost.plugCameras
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * How a caller uses uvclib, on the camera stand-in: preview one camera on a SurfaceTexture with
 * UiCameraSimplifier, then take a still into a file with BgCameraSimplifier (the README's
 * example: mvn test -Dtest=UvcLibExample). Native graphics, because the legacy Bitmap cannot take
 * the camera's RGB565 frame.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UvcLibExample {
    @Test
    fun previewThenTakePhoto() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val camera = plugCameras(activity, 1).single()
        println("插入相机: ${camera.productName} (${camera.deviceName})")

        // Both simplifiers follow the activity's lifecycle; their monitors report the camera on
        // the main thread once started.
        val ui = UiCameraSimplifier(activity.lifecycle, activity)
        val bg = BgCameraSimplifier(activity.lifecycle, activity)
        shadowOf(Looper.getMainLooper()).idle()

        // 预览: on a device the surfaceTexture would come from a TextureView
        ui.open(SurfaceTexture(0))
        println("预览: ui.open(surfaceTexture)")
        ui.close()

        // 拍照: no view needed; the still is a 640x480 png under Downloads
        bg.open()
        val saved = CountDownLatch(1)
        bg.takePhoto("still.png") { saved.countDown() }  // called on a worker thread
        assertTrue(saved.await(10, TimeUnit.SECONDS))
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "still.png")
        // (decodeFile would need --add-opens java.io under native graphics)
        val still = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        println("拍照: ${file.path} ${still.width}x${still.height}")

        assertEquals(640, still.width)
        assertEquals(480, still.height)
        // the stand-in's frame is 8 colour bars 80 px wide: one pixel from each bar differs
        assertEquals(8, (0 until 8).map { still.getPixel(it * 80, 240) }.toSet().size)
        controller.destroy()
    }
}
