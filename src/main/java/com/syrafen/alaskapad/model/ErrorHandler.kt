/*
 * Shows user feedback for a thrown error. An ApiException is surfaced as a toast through the
 * injected ToastUtils. PwdNotEqualException and UnknownHostException are matched but show nothing
 * here. Any other type falls through silently.
 */
package com.syrafen.alaskapad.model

import android.content.Context
import com.syrafen.alaskapad.base.basehttp.ApiException
import com.syrafen.alaskapad.utils.ToastUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ErrorHandler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val toastUtils: ToastUtils
) {

    fun processError(t: Throwable) {
        when (t) {
            is ApiException -> {
                val msg = t.msg
                // An ApiException whose msg is null produces no toast.
                if (msg != null) {
                    toastUtils.show(msg)
                }
            }
            is PwdNotEqualException -> {}
            is UnknownHostException -> {

            }
        }
    }
}
