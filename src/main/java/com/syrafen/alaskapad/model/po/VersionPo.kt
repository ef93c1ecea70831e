/*
 * Parcelable pair of an id and a version string, written and read in that order. DataVersionPo
 * embeds these entries inline in its own parcel.
 */
package com.syrafen.alaskapad.model.po

import android.os.Parcel
import android.os.Parcelable

data class VersionPo(val id: String,val version: String): Parcelable {
    /**
     * A null string at either position makes !! throw, which aborts the enclosing DataVersionPo
     * read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VersionPo> {
        override fun createFromParcel(parcel: Parcel): VersionPo {
            return VersionPo(parcel)
        }

        override fun newArray(size: Int): Array<VersionPo?> {
            return arrayOfNulls(size)
        }
    }
}
