package com.dornefen.khatabook.core.network

import com.google.gson.annotations.SerializedName

/** token and user come with success; message explains a refusal. */
data class LoginResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("token") val token: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("user") val user: UserDto?
)
