/*
 * Mutable image entry: a path, a numeric type defaulting to 0, and a selection flag.
 */
package com.syrafen.alaskapad.model.vo

data class ImageVo(var path:String, var type: Int = 0, var isSelect: Boolean = false)
