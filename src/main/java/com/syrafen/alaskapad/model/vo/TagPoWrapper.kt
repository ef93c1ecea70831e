/*
 * Pairs one TagPo with a mutable selection flag, initially false.
 */
package com.syrafen.alaskapad.model.vo

import com.syrafen.alaskapad.model.po.TagPo

data class TagPoWrapper(
    val tag: TagPo,
    var isSelect: Boolean = false
)
