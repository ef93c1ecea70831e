/*
 * Shows short toasts on the application context, cancelling the previous one first so a new
 * message replaces the old instead of queueing behind it.
 */
package com.syrafen.alaskapad.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ToastUtils @Inject constructor(@ApplicationContext private val context: Context) {

    private var toast: Toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)

    fun show(msg: String) {
        toast.cancel()
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * The activity is used only to resolve the string resource.
     */
    fun show(msgRes: Int, activity: Activity) {
        toast.cancel()
        toast = Toast.makeText(context, activity.getString(msgRes), Toast.LENGTH_SHORT)
        toast.show()
    }
}
