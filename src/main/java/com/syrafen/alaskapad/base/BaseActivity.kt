/*
 * Base activity that lays content under a transparent status bar, fixes the font scale at 1, and
 * subscribes to EventBus under its class name for its whole lifetime. Subclasses can turn these
 * off through configLightStatus and configRegisterLoginout, and can set registerInvokeExt to react
 * when the event arrives. One lazily created PbDialog is shown and hidden through showDialog,
 * checkDialog and dismissDialog, and a main-thread Handler handles timed dismissal.
 */
package com.syrafen.alaskapad.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.syrafen.alaskapad.model.ErrorHandler
import com.syrafen.alaskapad.utils.EventBus
import com.syrafen.alaskapad.utils.ToastUtils
import com.syrafen.alaskapad.widget.PbDialog
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity(){

    /**
     * dismissDialog removes every pending post from this handler, so dismissing the dialog also
     * cancels any timer that is still waiting.
     */
    private val handler = Handler(Looper.getMainLooper())

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var toastUtils: ToastUtils

    protected open fun configLightStatus(): Boolean  = true

    protected open fun configRegisterLoginout(): Boolean = true

    /**
     * This value is read each time the event fires, so it can be set after onCreate.
     */
    protected var registerInvokeExt: (()->Unit)? = null

    protected val metrics: DisplayMetrics by lazy {
        resources.displayMetrics
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (configLightStatus()){
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        super.onCreate(savedInstanceState)
        if (configRegisterLoginout()){
            // onDestroy unregisters with the same key, but only when configRegisterLoginout still
            // returns true at that point.
            EventBus.register(javaClass.canonicalName!!) { registerInvokeExt?.invoke() }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Pin the font scale so system font size settings don't affect layouts
        super.attachBaseContext(newBase?.let{
            val config = it.resources.configuration
            config.fontScale = 1f
            val context = it.createConfigurationContext(config)
            context ?: it
        })
    }

    private val dialog by lazy {
        PbDialog(this)
    }


    fun dismissDialog(){
        handler.removeCallbacksAndMessages(null)
        if (dialog.isShowing){
            dialog.dismiss()
        }
    }

    /**
     * dismissTime is in seconds; for example, 3 posts a task that runs callback and then dismisses
     * after 3000 ms; a later call with no time does not cancel a timer that is already waiting.
     */
    protected fun showDialog(dismissTime: Int? = null, callback: (()->Unit)? = null){
        if (!dialog.isShowing)
            dialog.show()
        if (dismissTime != null){
            handler.postDelayed({
                callback?.invoke()
                dismissDialog()
            }, dismissTime.toLong() * 1000)
        }
    }

    protected fun checkDialog(flag: Boolean){
        if (flag){
            showDialog()
        }else{
            dismissDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
        if (configRegisterLoginout()){
            EventBus.unRegister(javaClass.canonicalName!!)
        }
    }



}
