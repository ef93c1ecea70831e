/*
 * Draws a circular progress ring with a centered percentage and animates it toward values passed
 * to changeProgress. Progress is stored multiplied by scaleAnimationUnit, each animation frame
 * updates currentProgress and invalidates, and onDraw divides it back to get the shown percent and
 * the arc sweep. The view always measures itself square.
 */
package com.syrafen.alaskapad.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.syrafen.alaskapad.R

class ProgressView : View {


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        circlePaint.color = ContextCompat.getColor(context, R.color.gray_9096)
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = resources.getDimension(R.dimen.dp_16)
        txtPaint.textSize = sp40
        // The percent sign is always drawn at sp40, so its width is measured once here at that
        // size.
        percentWidth = txtPaint.measureText("%")

        // Progress is stored from 0 to 100 * 10000, so 25 percent is held as 250000.
        scaleAnimationUnit = 10000

    }

    private val sp80 = resources.getDimension(R.dimen.dp_80)
    private val sp40 = resources.getDimension(R.dimen.sp_40)


    private val txtPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)


    private var currentProgressWidth = 0f
    private var percentWidth = 0f
    private var totalProgressWidth = 0f
    private var circleRadius: Float = 0f
    var targetProgress = 100
    private var currentProgress = 0f
    private var va: ValueAnimator? = null
    private val minSize = resources.getDimensionPixelSize(R.dimen.dp_100)
    private var scaleAnimationUnit: Int = 0


    override fun onDraw(canvas: Canvas) {
        drawTxt(canvas)
        drawCircle(canvas)
    }

    private fun drawCircle(canvas: Canvas) {
        circlePaint.color = ContextCompat.getColor(context, R.color.trans_33_white)
        // The radius is inset by half the stroke so the stroke stays inside the view; using width
        // alone relies on onMeasure making the view square.
        circleRadius = width / 2.0f - circlePaint.strokeWidth / 2
        canvas.drawCircle(width / 2.0f, height / 2.0f, circleRadius, circlePaint)
        circlePaint.color = ContextCompat.getColor(context, R.color.blue_9dff)
        // The arc starts at -90 degrees, the top, and sweeps clockwise by percent / 100 * 360, so
        // 25 percent gives a 90 degree arc over the faint full ring drawn just before.
        canvas.drawArc(circlePaint.strokeWidth / 2, circlePaint.strokeWidth / 2, width - circlePaint.strokeWidth / 2, height - circlePaint.strokeWidth / 2,
            -90f, (currentProgress / scaleAnimationUnit) / 100f * 360, false, circlePaint)
    }

    private fun drawTxt(canvas: Canvas) {
        // The number and the percent sign use different sizes but are centered horizontally as one
        // unit; shifting the baseline by half of descent plus ascent centers the glyphs
        // vertically.
        txtPaint.textSize = sp80
        currentProgressWidth = txtPaint.measureText((currentProgress / scaleAnimationUnit).toInt().toString())

        totalProgressWidth = (currentProgressWidth + percentWidth)


        canvas.drawText("${(currentProgress / scaleAnimationUnit).toInt()}", width / 2f - totalProgressWidth / 2,
            height / 2f - (txtPaint.fontMetrics.descent + txtPaint.fontMetrics.ascent) / 2, txtPaint)
        txtPaint.textSize = sp40
        canvas.drawText("%", width / 2f - totalProgressWidth / 2 + currentProgressWidth,
            height / 2f - (txtPaint.fontMetrics.descent + txtPaint.fontMetrics.ascent) / 2, txtPaint)

    }

    fun changeProgress(target: Float) {
        // Targets below the current value are ignored, so progress only moves forward; a running
        // animation loses its listeners before it is cancelled so it cannot overwrite the new one,
        // which starts from wherever the old one stopped.
        if (target * scaleAnimationUnit < currentProgress) return
        if (va?.isRunning == true) {
            va?.removeAllListeners()
            va?.cancel()
        }
        va = ValueAnimator.ofFloat(currentProgress, target * scaleAnimationUnit)
        va?.interpolator = LinearInterpolator()
        va?.addUpdateListener {
            currentProgress = it.animatedValue as Float
            invalidate()
        }
        va?.duration = 2000
        va?.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        // wrap_content in either direction: grow both sides to at least minSize
        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            if (width < minSize) width = minSize
            if (height < minSize) height = minSize
        }

        // Both sides take the smaller dimension, so the view is square.
        height = Math.min(width, height)
        setMeasuredDimension(height, height)

    }
}
