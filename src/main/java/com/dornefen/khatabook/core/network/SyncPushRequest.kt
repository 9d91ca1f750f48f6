/*
 * Carries a sync upload body, whose six lists Gson writes as JSON arrays under the keys named in
 * each annotation.
 */
package com.dornefen.khatabook.core.network

import com.google.gson.annotations.SerializedName

/**
 * Every list defaults to empty, so a caller passes only the groups it has records for.
 */
data class SyncPushRequest(
    @SerializedName("businesses")
    val businesses:   List<Any> = emptyList(),
    @SerializedName("parties")
    val parties:      List<Any> = emptyList(),
    @SerializedName("transactions")
    val transactions: List<Any> = emptyList(),
    @SerializedName("bills")
    val bills:        List<Any> = emptyList(),
    @SerializedName("staff")
    val staff:        List<Any> = emptyList(),
    @SerializedName("expenses")
    val expenses:     List<Any> = emptyList()
)
