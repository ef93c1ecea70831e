/*
 * Application class for Hilt; onCreate adds an Android log adapter to Logger and initialises Hawk
 * before any activity starts.
 */
package com.syrafen.alaskapad.app

import android.app.Application
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class MApp : Hilt_MApp() {
    override fun onCreate() {
        super.onCreate()
        Logger.addLogAdapter(AndroidLogAdapter())
        Hawk.init(this).build()
    }
}
