/*
 * Builds unselected wrapper lists from tag records in input order; only the TagPo converter adds a
 * trailing extra entry.
 */
package com.syrafen.alaskapad.model.vo

import com.syrafen.alaskapad.model.po.TagPo
import com.syrafen.alaskapad.model.po.TagsPo

/**
 * 转化tag为ui类，末尾追加一个空白项
 * */
fun convertTagPosToWrappers(tags: List<TagPo>): ArrayList<TagPoWrapper> {
    val wrappers = ArrayList<TagPoWrapper>()
    tags.forEach { tag ->
        wrappers.add(TagPoWrapper(tag = tag))
    }
    // Added after the loop so it is always last, so 3 tags give 4 wrappers.
    wrappers.add(
        TagPoWrapper(
            tag = TagPo("", "空白", "空白", "", "")
        )
    )

    return wrappers
}

fun convertTagsPosToWrappers(tags: ArrayList<TagsPo>): ArrayList<TagsPoWrapper> {
    val wrappers = ArrayList<TagsPoWrapper>()
    tags.forEach { tag ->
        wrappers.add(TagsPoWrapper(tag = tag))
    }
    return wrappers
}
