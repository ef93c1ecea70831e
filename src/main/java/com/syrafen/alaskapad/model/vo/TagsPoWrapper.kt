/*
 * Pairs one TagsPo with a mutable selection flag, initially false.
 */
package com.syrafen.alaskapad.model.vo

import com.syrafen.alaskapad.model.po.TagsPo

data class TagsPoWrapper(
    val tag: TagsPo,
    var isSelect: Boolean = false
)
