/*
 * Pairs one VersionPo with a mutable selection flag, initially false.
 */
package com.syrafen.alaskapad.model.vo

import com.syrafen.alaskapad.model.po.VersionPo

data class VersionWrapper (
    val version: VersionPo,
    var isSelect: Boolean = false
)
