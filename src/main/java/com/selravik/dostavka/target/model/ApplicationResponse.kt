/*
 * Server reply to an application, carrying a success flag, optional error text, and an id.
 */
package com.selravik.dostavka.target.model

data class ApplicationResponse(
    val success: Boolean = false,
    val error: String? = null,
    val id: Int = 0
)
