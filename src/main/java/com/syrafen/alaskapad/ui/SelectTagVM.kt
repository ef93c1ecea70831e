/*
 * Keeps the tag-selection state for a screen and mirrors the chosen tag into Hawk storage. Tag
 * groups are read from the list stored under "tags" and exposed as wrapper lists through LiveData,
 * and changeTagInfo refills the per-group tag list from that same stored list.
 */
package com.syrafen.alaskapad.ui

import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger
import com.syrafen.alaskapad.base.BaseViewModel
import com.syrafen.alaskapad.model.po.TagPo
import com.syrafen.alaskapad.model.po.TagsPo
import com.syrafen.alaskapad.model.vo.TagPoWrapper
import com.syrafen.alaskapad.model.vo.convertTagPosToWrappers
import com.syrafen.alaskapad.model.vo.convertTagsPosToWrappers
import javax.inject.Inject

class SelectTagVM @Inject constructor() : BaseViewModel() {

    var currentTag: TagPo? = null
        set(value) {
            // Setting null deletes "tag_id" rather than storing nothing, so a later read finds no
            // stale selection.
            field = value
            value?.let {
                Hawk.put("tag_id", value.code)
            } ?: run {
                Hawk.delete("tag_id")
            }
            Logger.d(value)
        }

    var currentTagGroupName: String? = null
    var currentTagGroupPos: Int? = null
    var currentTagPos: Int? = null

    val tagGroupInfo = MutableLiveData(Hawk.get("tags", arrayListOf<TagsPo>()).run {
        convertTagsPosToWrappers(this)
    })
    val tagInfoLD = MutableLiveData(arrayListOf<TagPoWrapper>())

    fun changeTagInfo(groupPos: Int) {
        // If nothing is stored under "tags", the list is cleared and left empty. groupPos must be
        // a valid index into the stored list.
        tagInfoLD.value?.apply {
            clear()
            addAll((Hawk.get<ArrayList<TagsPo>>("tags")?.get(groupPos)?.tags ?: arrayListOf<TagPo>()).run {
                convertTagPosToWrappers(this)
            })
            // Observers are notified only by this reassignment, because mutating the same list
            // with clear and addAll does not notify them.
            tagInfoLD.value = this
        }
    }
}
