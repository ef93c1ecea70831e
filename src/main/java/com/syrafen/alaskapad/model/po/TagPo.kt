/*
 * Parcelable tag record of five strings, written and read back in the fixed order id, name, des,
 * code, color.
 */
package com.syrafen.alaskapad.model.po

import android.os.Parcel
import android.os.Parcelable

data class TagPo(
    val id: String,
    val name: String,
    val des: String,
    val code: String,
    val color: String
) : Parcelable {
    /**
     * The reads must follow writeToParcel's order exactly, or fields are swapped with no error. A
     * null string in the parcel makes !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * TagsPo calls this directly for each tag, so a tag takes up exactly five strings in its
     * parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(des)
        parcel.writeString(code)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TagPo> {
        override fun createFromParcel(parcel: Parcel): TagPo {
            return TagPo(parcel)
        }

        override fun newArray(size: Int): Array<TagPo?> {
            return arrayOfNulls(size)
        }
    }
}
