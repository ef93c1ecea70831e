package com.syrafen.alaskapad

import android.app.Activity
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.app.Quadra
import com.syrafen.alaskapad.app.calcPercent
import com.syrafen.alaskapad.ui.CaptureActivity
import com.syrafen.alaskapad.ui.PhotoPreviewActivity
import com.syrafen.alaskapad.ui.SetMarkActivity
import com.syrafen.alaskapad.widget.CircleStatusView
import com.syrafen.alaskapad.widget.ScaleView
import com.syrafen.testhost.attachSurface
import com.syrafen.testhost.bindMachinery
import com.syrafen.testhost.frame
import com.syrafen.testhost.plugCameras
import com.syrafen.testhost.running
import com.syrafen.testhost.waitFor
import com.syrafen.uvclib.widget.PortUVCCameraTextureView
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A crop box per camera on the mark screen, then the capture run with the camera
 * and machinery stand-ins; and the touch rules of ScaleView that the mark screen rests on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class MarkCaptureTest {
    private val keys = listOf("zs_percent", "fs_percent", "ys_percent")

    @Test
    @Config(qualifiers = "+xhdpi")
    fun markSavesOneBoxPerCameraThenStartsCapture() {
        plugCameras(RuntimeEnvironment.getApplication(), 3)
        val activity = Robolectric.buildActivity(SetMarkActivity::class.java).setup().get()
        // step names in mode 0's size, in pixels
        assertEquals(activity.resources.getDimension(R.dimen.dp_32), activity.findViewById<TextView>(R.id.ctv1).textSize)
        val fl = activity.findViewById<View>(R.id.fl)
        val scaleView = activity.findViewById<ScaleView>(R.id.scaleview)
        val steps = listOf(R.id.csv1, R.id.csv2, R.id.csv3).map { activity.findViewById<CircleStatusView>(it) }
        val saved = keys.mapIndexed { i, key ->
            // the camera of this step is open once the loading dialog is gone
            play(activity, 1_500) { false }
            assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
            assertEquals(List(3) { if (it < i) 2 else if (it == i) 1 else 0 }, steps.map { it.mode })
            val r = scaleView.getCropRect()
            when (i) {
                0 -> drag(scaleView, r.exactCenterX(), r.exactCenterY(), 30f, 20f)
                1 -> drag(scaleView, r.left.toFloat(), r.top.toFloat(), 40f, 50f)
                else -> drag(scaleView, r.exactCenterX(), r.exactCenterY(), -25f, 10f)
            }
            val box = calcPercent(fl.width, fl.height, scaleView.getCropRect())
            activity.findViewById<View>(R.id.tv_confirm).performClick()
            assertEquals(box, Hawk.get<Quadra<Double, Double, Double, Double>>(key))
            box
        }
        assertEquals(3, saved.toSet().size)
        assertTrue(activity.isFinishing)
        assertEquals(CaptureActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun captureRunsNinetyStepsPerCameraWithPauseThenPreview() {
        val app = RuntimeEnvironment.getApplication()
        keys.forEach { Hawk.put(it, Quadra(0.1, 0.2, 0.8, 0.9)) }
        plugCameras(app, 3)
        val machine = bindMachinery(app)
        val start = System.currentTimeMillis() / 1000 * 1000
        val controller = Robolectric.buildActivity(CaptureActivity::class.java).setup()
        val activity = controller.get()
        val pb = activity.findViewById<ProgressBar>(R.id.pb)
        val tabs = activity.findViewById<TabLayout>(R.id.tl).getChildAt(0) as ViewGroup
        val confirm = activity.findViewById<TextView>(R.id.tv_confirm)
        fun cmds() = machine.commands().map { JSONObject(it).getString("cmd") }
        fun execs() = cmds().count { it == "exec" }

        assertTrue(play(activity, 30_000) { execs() >= 10 })
        confirm.performClick()
        assertEquals(activity.getString(R.string.resume), confirm.text)
        play(activity, 2_000) { false } // the step already under way ends
        val paused = execs()
        play(activity, 3_000) { false }
        assertEquals(paused, execs())
        confirm.performClick()
        assertEquals(activity.getString(R.string.pause), confirm.text)

        // (selected tab, exec count when it was selected), and every progress value shown
        val tabChanges = mutableListOf(0 to 0)
        val progress = mutableListOf(0)
        assertTrue(play(activity, 450_000) {
            val tab = (0..2).first { tabs.getChildAt(it).isSelected }
            if (tab != tabChanges.last().first) tabChanges.add(tab to execs())
            if (pb.progress != progress.last()) progress.add(pb.progress)
            activity.isFinishing
        })
        // the compositor goes on until the screen is gone; nothing more may happen
        play(activity, 600) { false }
        controller.pause().stop().destroy()

        assertEquals(listOf("serial_open", "reset", "set_location_mode", "run_params") + List(270) { "exec" }, cmds())
        assertEquals(listOf(0 to 0, 1 to 90, 2 to 180), tabChanges)
        assertEquals(progress.sorted(), progress)
        assertEquals(100, progress.last())
        assertEquals(PhotoPreviewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // one png per step, named by the second it was taken in: a step takes over a second, so
        // each has its own name
        val format = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        val root = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        listOf("zs", "fs", "ys").forEachIndexed { type, folder ->
            val names = File(root, folder).list()!!.toList()
            assertEquals(90, names.size)
            names.forEach {
                assertTrue(it, Regex("$type-\\d{4}(-\\d{2}){5}\\.png").matches(it))
                val time = format.parse(it.substring(2, it.length - 4))!!.time
                assertTrue(it, time >= start && time <= System.currentTimeMillis())
            }
        }
    }

    @Test
    fun markLeftBeforeTheCamerasAreReadyStopsWaiting() {
        val controller = Robolectric.buildActivity(SetMarkActivity::class.java).setup()
        play(controller.get(), 1_000) { false }
        controller.get().findViewById<View>(R.id.tv_cancel).performClick()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun captureCancelledWhilePausedEndsItsTask() {
        val app = RuntimeEnvironment.getApplication()
        keys.forEach { Hawk.put(it, Quadra(0.1, 0.2, 0.8, 0.9)) }
        plugCameras(app, 3)
        val machine = bindMachinery(app)
        val activity = Robolectric.buildActivity(CaptureActivity::class.java).setup().get()
        assertTrue(play(activity, 30_000) { machine.commands().size >= 6 })
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        play(activity, 2_000) { false }
        activity.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(waitFor(3_000) { !running("com.syrafen.alaskapad.ui.CaptureActivity\$Task") })
    }

    @Test
    fun scaleViewDragMovesResizesAndStaysInside() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ScaleView_enable_drag, "true").build()
        val view = ScaleView(RuntimeEnvironment.getApplication(), attrs)
        view.layout(0, 0, 400, 400)
        assertEquals(Rect(40, 40, 360, 360), view.getCropRect())
        // inside the box: moves it
        drag(view, 200f, 200f, 30f, 20f)
        assertEquals(Rect(70, 60, 390, 380), view.getCropRect())
        // past the edge: stops at the edge, keeping its size
        drag(view, 200f, 200f, 100f, 100f)
        assertEquals(Rect(80, 80, 400, 400), view.getCropRect())
        // a corner: resizes, never below the minimum (twice the 24 px touch area)
        drag(view, 85f, 75f, 40f, 20f)
        assertEquals(Rect(120, 100, 400, 400), view.getCropRect())
        drag(view, 120f, 100f, 500f, 500f)
        assertEquals(Rect(352, 352, 400, 400), view.getCropRect())
        // a corner dragged out of the view stops at the view's edge
        drag(view, 352f, 352f, -500f, -500f)
        assertEquals(Rect(0, 0, 400, 400), view.getCropRect())
    }

    private fun drag(view: View, x: Float, y: Float, dx: Float, dy: Float) {
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f).forEach {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it.first, x + dx * it.second, y + dy * it.second, 0))
        }
    }

    /** When the compositor first saw each camera view laid out. */
    private val laidOut = HashMap<View, Long>()

    /**
     * Runs the main looper for up to ms or until done, while playing the compositor: each camera
     * view gets its surface 0.5 s after it is laid out, later than the screens' first try to open
     * the camera, and frames.
     */
    private fun play(activity: Activity, ms: Long, done: () -> Boolean) = waitFor(ms) {
        val view = activity.findViewById<PortUVCCameraTextureView>(R.id.cameraView)
        val since = if (view.width > 0) laidOut.getOrPut(view) { System.currentTimeMillis() } else Long.MAX_VALUE
        if (view.surfaceTexture == null && System.currentTimeMillis() - since >= 500) attachSurface(view)
        frame(view)
        done()
    }
}
