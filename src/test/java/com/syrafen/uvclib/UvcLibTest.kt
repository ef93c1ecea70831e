/*
 * Runs the library's public calls under Robolectric with native graphics, except one test that
 * switches to legacy graphics so that its SurfaceTexture hears of drawn frames. The tests check
 * that UiCameraSimplifier previews only once USB permission is granted and stops when the activity
 * is destroyed, and how both texture views size themselves. They also cover the portrait view's
 * turn and photo, a BgCameraSimplifier still that gets no frames, and where the saveBitmap
 * overloads write. The private measure and pngSize helpers turn a view or a saved file into the
 * width and height pairs that the assertions compare.
 */
package com.syrafen.uvclib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.hardware.usb.UsbManager
import android.os.Environment
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import androidx.activity.ComponentActivity
import com.syrafen.alaskapad.R
import com.syrafen.testhost.attachSurface
import com.syrafen.testhost.frame
import com.syrafen.testhost.plugCameras
import com.syrafen.testhost.running
import com.syrafen.testhost.waitFor
import com.syrafen.uvclib.widget.PortUVCCameraTextureView
import com.syrafen.uvclib.widget.SimpleUVCCameraTextureView
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The library's public calls as any caller makes them. BgCameraSimplifier.takePhoto is covered
 * by UvcLibExample; nv21ToBitmap is not testable here (Robolectric has no YuvImage.compressToJpeg).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UvcLibTest {
    /**
     * Context for the tests that need no activity: the views and saveBitmap.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The legacy Surface tells its SurfaceTexture of each frame drawn; the native one draws none. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun uiCameraOpensOnlyWithPermissionAndIsReleasedOnDestroy() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val device = plugCameras(activity, 1).single()
        val ui = UiCameraSimplifier(activity.lifecycle, activity)
        shadowOf(Looper.getMainLooper()).idle()
        val st = SurfaceTexture(0)
        var frames = 0
        st.setOnFrameAvailableListener { frames++ }

        val usb = shadowOf(activity.getSystemService(UsbManager::class.java))
        // Permission is taken away first, so the first open below is made without it.
        usb.revokePermission(device, activity.packageName)
        ui.open(st)
        // No frame counted within 300 ms shows that open did not start the preview.
        assertFalse(waitFor(300) { frames > 0 })

        // The true argument grants permission, so the same open on the same texture now has to
        // produce frames.
        usb.addOrUpdateUsbDevice(device, true)
        ui.open(st)
        assertTrue(waitFor { frames > 0 })

        controller.destroy()
        // Draining the main looper lets the destroy reach the simplifier before the count is
        // taken.
        shadowOf(Looper.getMainLooper()).idle()
        val seen = frames
        // The predicate is never true, so this only waits 300 ms; an unchanged count means no
        // frame was drawn after destroy.
        waitFor(300) { false }
        assertEquals(seen, frames)
    }

    @Test
    fun simpleViewMeasuresToRequestedRatio() {
        val view = SimpleUVCCameraTextureView(app)
        // With ratio 1.5, 1000x500 is limited by its height (500 × 1.5 = 750) and 600x600 by its
        // width (600 / 1.5 = 400).
        view.setAspectRatio(1.5)
        assertEquals(750 to 500, measure(view, 1000, 500))
        assertEquals(600 to 400, measure(view, 600, 600))
        // 1000/665 is within 1% of 1.5
        assertEquals(1000 to 665, measure(view, 1000, 665))
    }

    @Test
    fun portViewTakesWidthFromHeight() {
        // app:portRatio="1"
        val view = LayoutInflater.from(app).inflate(R.layout.layout_cameraview, null) as PortUVCCameraTextureView
        // The width comes from the height (1000 × 1) even though 2000 is offered.
        assertEquals(1000 to 1000, measure(view, 2000, 1000))
        view.setAspectRatio(0.75)
        view.setPadding(10, 10, 10, 10)
        // Padding counts outside the ratio: (1000 − 20) × 0.75 = 735, plus 20 of padding gives
        // 755.
        assertEquals(755 to 1000, measure(view, 2000, 1000))
    }

    /** A portrait view that is not square: turned about its new centre, and a photo of its centre. */
    @Test
    fun portViewOfAnyRatioTurnsAboutItsCentreAndTakesPhotos() {
        val view = PortUVCCameraTextureView(app)
        view.layout(0, 0, 100, 100)
        // The surface is attached at 100x100 and the view is then laid out again at 60x80, so the
        // transform has to follow the new size.
        attachSurface(view)
        view.layout(0, 0, 60, 80)
        val centre = floatArrayOf(30f, 40f)
        view.getTransform(null).mapPoints(centre)
        // The centre of the 60x80 view maps onto itself, so the turn is about the new centre.
        assertArrayEquals(floatArrayOf(30f, 40f), centre, 0.01f)

        val photo = CompletableFuture<Bitmap>()
        // The photo is completed from the callback, and only after frame(view) is called.
        view.takPhoto { photo.complete(it) }
        frame(view)
        // A square with the shorter side: 60 from 60x80.
        assertEquals(60 to 60, photo.get(5, TimeUnit.SECONDS).let { it.width to it.height })
    }

    /** With no camera delivering frames, the still is given up and its thread ends. */
    @Test
    fun takePhotoWithoutFramesEnds() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var called = false
        BgCameraSimplifier(activity.lifecycle, activity).takePhoto("none.png") { called = true }
        // The work has to be seen running within one second and gone within five, and the callback
        // is never called, since no still is saved.
        assertTrue(waitFor(1_000) { running("com.syrafen.uvclib.BgCameraSimplifier") })
        assertTrue(waitFor(5_000) { !running("com.syrafen.uvclib.BgCameraSimplifier") })
        assertFalse(called)
    }

    @Test
    fun saveBitmapWritesWhereItSays() {
        val bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        val downloads = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // A bare name goes under the app's Downloads folder, and a File is written where it
        // points.
        saveBitmap(bm, app, "a.png")
        saveBitmap(bm, app, File(app.cacheDir, "b.png"))
        // Passing 90f turns the 40x30 bitmap into a 30x40 file.
        saveBitmap(bm, app, "c.png", 90f)
        assertEquals(40 to 30, pngSize(File(downloads, "a.png")))
        assertEquals(40 to 30, pngSize(File(app.cacheDir, "b.png")))
        assertEquals(30 to 40, pngSize(File(downloads, "c.png")))
    }

    private fun measure(view: View, width: Int, height: Int): Pair<Int, Int> {
        // EXACTLY specs leave the view's own onMeasure to pick the size within them.
        view.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        return view.measuredWidth to view.measuredHeight
    }

    private fun pngSize(file: File): Pair<Int, Int> {
        val bytes = file.readBytes()
        val bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        return bm.width to bm.height
    }
}
