/*
 * Shows a centered text label on a circular background chosen by mode: 0 and 1 pick a stroked or a
 * filled blue circle with a matching text color, while 2 swaps in a separate drawable and onDraw
 * then skips the text, so only that background shows.
 */
package com.syrafen.alaskapad.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrafen.alaskapad.R

class CircleStatusView : TextView {
    /**
     * Setting mode applies the background and text color together and redraws; mode 2 leaves the
     * previous text color in place because its text is not drawn.
     */
    var mode = 0
        set(value) {
            field = value
            when (field) {
                0 -> {//未选中
                    setBackgroundResource(R.drawable.circle_white_stroke_blue)
                    setTextColor(ContextCompat.getColor(context, R.color.blue_9dff))
                }
                1 -> {//当前
                    setBackgroundResource(R.drawable.circle_blue)
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                2 -> {//选中
                    setBackgroundResource(R.drawable.select)
                }
            }
            invalidate()
        }

    constructor(context: Context) : this(context, null, 0) {}
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        gravity = Gravity.CENTER
        mode = 0
    }

    override fun onDraw(canvas: Canvas) {
        when (mode) {
            0 -> {
                super.onDraw(canvas)
            }
            1 -> {
                super.onDraw(canvas)
            }
            2 -> {
            }
        }

    }
}
