/*
 * Parcelable record of a named item and its list of VersionPo entries. writeToParcel writes the
 * id, the name, the list size and then each entry inline. The Parcel constructor reads them back
 * in that same order, so the two must change together.
 */
package com.syrafen.alaskapad.model.po

import android.os.Parcel
import android.os.Parcelable

data class DataVersionPo(val id: String, val name: String, val versionList: ArrayList<VersionPo>) :
    Parcelable {
    /**
     * Each readString()!! throws if the parcel holds a null string at that position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        ArrayList<VersionPo>().apply {
            // The count read here decides how many entries follow. For example, a size of 2 reads
            // two id/version pairs.
            repeat(parcel.readInt()) {
                add(VersionPo.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(versionList.size)
        // Each entry is written inline rather than as a nested Parcelable.
        versionList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataVersionPo> {
        override fun createFromParcel(parcel: Parcel): DataVersionPo {
            return DataVersionPo(parcel)
        }

        override fun newArray(size: Int): Array<DataVersionPo?> {
            return arrayOfNulls(size)
        }
    }
}
