/*
 * Holds the sync reply as Gson reads it; message and lastSyncTime may be null.
 */
package com.dornefen.khatabook.core.network

import com.google.gson.annotations.SerializedName

data class SyncResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String?,

    @SerializedName("lastSyncTime")
    val lastSyncTime: Long?
)
