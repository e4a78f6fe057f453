/*
 * Holds a base URL, save time in epoch milliseconds and storage version number.
 */
package com.velsaren.momo.data

data class StoredTokenMetadata(
    val baseUrl: String,
    val savedAtEpochMillis: Long,
    val storageVersion: Int
)
