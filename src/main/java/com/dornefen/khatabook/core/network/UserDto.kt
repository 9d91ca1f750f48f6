package com.dornefen.khatabook.core.network

import com.google.gson.annotations.SerializedName

/** User object (id, username, name, role, business). */
data class UserDto(
    @SerializedName("id") val id: Any?,
    @SerializedName("username") val username: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("role") val role: String?,
    @SerializedName("business") val business: String?
)
