package com.syrafen.alaskapad.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.syrafen.alaskapad.R

/**
 * Loading dialog with a spinning progress bar; it can't be cancelled by the user.
 */
class PbDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pb)
        setCancelable(false)
    }
}
