package com.dornefen.khatabook.core.network

import com.google.gson.annotations.SerializedName

/** The latest release on the server: its version code is compared with BuildConfig.VERSION_CODE. */
data class AppUpdateResponse(
    @SerializedName("versionCode") val versionCode: Int,
    @SerializedName("versionName") val versionName: String?,
    @SerializedName("apkUrl") val apkUrl: String?,
    @SerializedName("releaseNotes") val releaseNotes: String?
)
