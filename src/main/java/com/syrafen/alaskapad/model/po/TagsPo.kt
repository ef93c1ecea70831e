/*
 * Parcelable named group of TagPo entries. It is flattened as the name, the tag count, then each
 * tag's five strings, and read back in that order.
 */
package com.syrafen.alaskapad.model.po

import android.os.Parcel
import android.os.Parcelable

data class TagsPo(val name: String, val tags: List<TagPo>) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<TagPo>().apply {
            // For example, a count of 2 consumes ten further strings through TagPo's Parcel
            // constructor. The list is rebuilt as a mutable list.
            repeat(parcel.readInt()) {
                add(TagPo.CREATOR.createFromParcel(parcel))
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(tags.size)
        tags.forEach { tag ->
            tag.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TagsPo> {
        override fun createFromParcel(parcel: Parcel): TagsPo {
            return TagsPo(parcel)
        }

        override fun newArray(size: Int): Array<TagsPo?> {
            return arrayOfNulls(size)
        }
    }
}
