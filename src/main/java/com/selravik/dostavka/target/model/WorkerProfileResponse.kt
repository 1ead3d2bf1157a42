/*
 * Wraps a reply holding a success flag, optional error text and an optional WorkerProfile.
 */
package com.selravik.dostavka.target.model

data class WorkerProfileResponse(
    val success: Boolean = false,
    val error: String? = null,
    val worker: WorkerProfile? = null
)
