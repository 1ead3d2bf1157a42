package com.selravik.dostavka.target.model

import com.google.gson.annotations.SerializedName

/**
 * The newest version the server offers: its version code and the url of its APK.
 */
data class UpdateInfo(
    @SerializedName("version_code") val versionCode: Int = 0,
    val url: String = ""
)
