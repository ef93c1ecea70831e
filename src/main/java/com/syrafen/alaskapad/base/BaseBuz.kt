/*
 * Unwraps a BaseResponse: on success, data is passed to the callback; otherwise an ApiException is
 * thrown that carries the response code and msg.
 */
package com.syrafen.alaskapad.base

import com.syrafen.alaskapad.base.basehttp.ApiException
import com.syrafen.alaskapad.base.basehttp.BaseResponse

open class BaseBuz {

    /**
     * apiErrorFunc runs before the throw, with code replaced by 100 and msg by an empty string
     * when they are null; the exception itself keeps the original values.
     */
    fun <T> parseER(resp: BaseResponse<T>, apiErrorFunc: (code: Int?, msg: String?) -> Unit, successFunc: (data: T) -> Unit) {
        if (!resp.success) {
            apiErrorFunc(resp.code?:100, resp.msg?:"")
            throw ApiException(resp.code, resp.msg)
        } else {
            successFunc(resp.data as T)
        }
    }

    @Throws(ApiException::class)
    fun <T> parseResult(resp: BaseResponse<T>, successFunc: (T) -> Unit) {
        if (!resp.success) {
            throw ApiException(resp.code, resp.msg)
        } else {
            successFunc(resp.data as T)
        }
    }

    /**
     * Does the same check as parseResult but returns whatever the callback produces.
     */
    fun <T, R> parseR(resp: BaseResponse<T>,  successFunc: (T) -> R): R {
        if (!resp.success) {
            throw ApiException(resp.code, resp.msg)
        } else {
            return successFunc(resp.data as T)
        }
    }
}
