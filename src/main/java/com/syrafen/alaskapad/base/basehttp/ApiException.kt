package com.syrafen.alaskapad.base.basehttp

/**
 * A reply whose success is false; code and msg are the server's, either may be null.
 */
class ApiException(val code: Int?, val msg: String?) : Exception(msg)
