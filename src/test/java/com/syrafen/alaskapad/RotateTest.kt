/*
 * Drives the RotateImageView of SetRotateActivity with raw touch events and compares ring.rotation
 * with degree. degree measures the angle around the view's centre, clockwise from 12 o'clock. A
 * touch sets the rotation to the touched angle, and a move adds the change of angle. The back
 * button then finishes the screen.
 */
package com.syrafen.alaskapad

import android.view.MotionEvent
import android.view.View
import com.syrafen.alaskapad.ui.SetRotateActivity
import com.syrafen.alaskapad.widget.RotateImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.math.atan2

/** The turntable angle screen turns the ring as it is dragged. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class RotateTest {
    @Test
    fun dragInUpperRightTurnsRingAndBackFinishes() {
        val activity = Robolectric.buildActivity(SetRotateActivity::class.java).setup().get()
        val ring = activity.findViewById<RotateImageView>(R.id.iv_ring)
        val w = ring.width.toFloat()
        val h = ring.height.toFloat()
        assertTrue(w > 0 && h > 0)
        // The y difference is flipped so that up is 0 and clockwise is positive; a point straight
        // right of the centre gives 90.
        fun degree(x: Float, y: Float) = (atan2(x - w / 2.0, h / 2.0 - y) * 180 / Math.PI).toFloat()

        // grabbed just right of 12 o'clock (under 1 degree, so the move is read untransformed) ...
        val x0 = (w / 2).toInt() + 1f
        // The integer conversions keep the touch on whole pixels, and a tenth of the height keeps
        // it near the top of the ring.
        val y0 = (h / 10).toInt().toFloat()
        ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0))
        assertEquals(degree(x0, y0), ring.rotation, 0.01f)
        // ... and dragged clockwise: the new angle minus the current rotation
        val x1 = (w * 0.8f).toInt().toFloat()
        val y1 = (h * 0.2f).toInt().toFloat()
        ring.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0))
        // On a square view, (0.8w, 0.2h) lies 45 degrees clockwise of 12 o'clock, so the rotation
        // is about 45 minus the small starting angle, which is why it exceeds 30.
        assertEquals(degree(x1, y1) - degree(x0, y0), ring.rotation, 0.01f)
        assertTrue(ring.rotation > 30)

        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
