/*
 * Rotates the image to follow a touch that is dragged around its center. Each down or move event
 * stores a point, and calcRotateDegree turns it into an angle about the view center that becomes
 * the view rotation; move points are first rotated by the current rotation angle.
 */
package com.syrafen.alaskapad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ImageView
import com.orhanobut.logger.Logger
import kotlin.math.cos
import kotlin.math.sin

class RotateImageView : ImageView {

    private val touchUnit: Int =
        ViewConfiguration.get(context).scaledTouchSlop
    private var downPoint: Pair<Float, Float>? = null
    var centX = 0f
    var centY = 0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    /**
     * Returning true keeps the move events of a gesture coming after the down event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)

        // The center is refreshed on every event, so it follows changes in view size.
        centX = width / 2f
        centY = height / 2f

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint = event.x to event.y
                calcRotateDegree()
            }
            MotionEvent.ACTION_MOVE -> {
                val xy = floatArrayOf(event.x, event.y)

                val coordinateTransformation = coordinateTransformation(xy, rotation.toInt())
                downPoint = coordinateTransformation[0] to coordinateTransformation[1]
                calcRotateDegree()
            }
        }

        return true
    }

    /**
     * Rotates a point by r degrees about (0, 0) with the standard rotation matrix and truncates
     * each coordinate to a whole number; for r = 90, (10, 0) becomes (0, 10).
     */
    private fun coordinateTransformation(xy: FloatArray, r: Int): FloatArray {
        val result = FloatArray(size = 2)
        val x = xy[0]
        val y = xy[1]
        result[0] = ((x * cos(Math.PI / 180 * r) - y * sin(Math.PI / 180 * r)).toInt()).toFloat()
        result[1] = ((x * sin(Math.PI / 180 * r) + y * cos(Math.PI / 180 * r)).toInt()).toFloat()
        return result
    }

    private fun calcRotateDegree() {
        pivotX = centX
        pivotY = centY
        if (downPoint == null) return
        downPoint?.let { point ->
            //右上
            if (point.first > centX && point.second < centY) {
                // atan2 of the offset right of center and the offset above center gives the angle
                // clockwise from straight up, so a point equally far right and up yields 45
                // degrees.
                val degree = (Math.atan2(point.first.toDouble() - width / 2.0, height / 2.0 - point.second.toDouble()) * 180 / Math.PI)
                val x = point.first
                val y = point.second
                Logger.d("xixi degree:$degree,$x,$y")
                rotation = degree.toFloat() - rotation
            }

            //右下
            if (point.first > centX && point.second > centX) {
            }
            //左下
            if (point.first < centX && point.second > centY) {
            }
            //左上
            if (point.first < centX && point.second < centY) {
            }

        }
    }

}
