package com.lorrafen.consent2.agreement.gdpr.vendorlist

import android.os.Parcel
import android.os.Parcelable

/**
 * A TCF purpose, special purpose or feature of the vendor list ([purposeType] 1, 2 or 3). It is
 * handed to the purpose screens as a fragment argument.
 */
data class PurposeData(
    val purposeType: Int,
    val id: Int,
    val name: String,
    val description: String,
    val illustrations: List<String>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(purposeType)
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeStringList(illustrations)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurposeData> {
            override fun createFromParcel(source: Parcel): PurposeData = PurposeData(
                source.readInt(),
                source.readInt(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.createStringArrayList().orEmpty(),
            )

            override fun newArray(size: Int): Array<PurposeData?> = arrayOfNulls(size)
        }
    }
}
