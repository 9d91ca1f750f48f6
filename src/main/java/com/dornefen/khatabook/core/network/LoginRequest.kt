package com.dornefen.khatabook.core.network

import com.google.gson.annotations.SerializedName

/** Credentials and the device they are sent from. */
data class LoginRequest(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("deviceModel") val deviceModel: String
)
