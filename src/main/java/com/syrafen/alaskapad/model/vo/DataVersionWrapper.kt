package com.syrafen.alaskapad.model.vo

import com.syrafen.alaskapad.model.po.DataVersionPo

/**
 * isSelect starts false and counts in equals and hashCode, so toggling it changes equality.
 */
data class DataVersionWrapper(
    val version: DataVersionPo,
    var isSelect: Boolean = false
)
