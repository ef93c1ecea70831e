/*
 * A TextView that centres its text and switches between two styles through mode: 0 sets the dp_32
 * size in black_6673, and 1 sets the larger dp_36 size in black_1f33.
 */
package com.syrafen.alaskapad.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrafen.alaskapad.R

class SelectTextView:TextView {
    /**
     * Any value other than 0 or 1 keeps the previous size and colour. The constructor runs this
     * setter with the selecttv_mode attribute, defaulting to 0, so the style applies from the
     * start.
     */
    var mode:Int = 0
    set(value) {
        field = value
        when(field){
            0->{
                // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from
                // being scaled a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_32))
                setTextColor(ContextCompat.getColor(context,R.color.black_6673))
            }
            1->{
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_36))
                setTextColor(ContextCompat.getColor(context,R.color.black_1f33))
            }
        }
        invalidate()
    }
    constructor(context: Context):this(context,null,0)
    constructor(context: Context,attrs: AttributeSet):this(context,attrs,0)
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr:Int):super(context,attrs,defStyleAttr){
        gravity = Gravity.CENTER
        val array = context.obtainStyledAttributes(attrs,R.styleable.SelectTextView)
        mode = array.getInt(R.styleable.SelectTextView_selecttv_mode,0)
        array.recycle()

    }
}
