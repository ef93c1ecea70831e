/*
 * Generic JSON envelope holding a status code, a message, a success flag and a typed payload.
 */
package com.syrafen.alaskapad.base.basehttp

data class BaseResponse<T>(val code: Int?, val msg: String?, val data: T?,val success:Boolean)
