/*
 * Pairs each version record with a mutable selection flag for UI use; both converters copy the
 * input into a new list in order, one wrapper per element.
 */
package com.syrafen.alaskapad.model.vo

import com.syrafen.alaskapad.model.po.DataVersionPo
import com.syrafen.alaskapad.model.po.VersionPo

data class DataVersionWrapper(
    val version: DataVersionPo,
    var isSelect: Boolean = false
)

/**
 * 转化课本为ui类
 * */
fun convertVersionsToWrappers(versions: List<VersionPo>): ArrayList<VersionWrapper> {
    val wrappers = ArrayList<VersionWrapper>()
    versions.forEach { version ->
        wrappers.add(VersionWrapper(version = version))
    }
    return wrappers
}


fun convertDataVersionsToWrappers(dataVersions: ArrayList<DataVersionPo>): ArrayList<DataVersionWrapper> {
    val wrappers = ArrayList<DataVersionWrapper>()
    // Each wrapper starts unselected, and an empty input gives an empty list.
    dataVersions.forEach { version ->
        wrappers.add(DataVersionWrapper(version = version))
    }
    return wrappers
}
