/*
 * Exception with an optional numeric code and message, passing msg to Exception.
 */
package com.syrafen.alaskapad.model

class PwdNotEqualException(val code: Int? = null, val msg: String? = null) : Exception(msg)
