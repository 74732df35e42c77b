package app.cache

import com.google.gson.annotations.SerializedName

/**
 * Directory entry descriptor (name/size/date).
 */
data class DirectoryEntry(
    @SerializedName("name")
    val name: String,
    @SerializedName("size")
    val size: Long,
    @SerializedName("date")
    val date: Long
)
