/*
 * Holds one worker's profile as Gson parses it from JSON. Snake_case JSON keys map to camelCase
 * properties through SerializedName, and properties without the annotation use their own names as
 * keys.
 */
package com.selravik.dostavka.target.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * use. Keys missing from the JSON then keep these defaults, and activeTask stays null.
 */
data class WorkerProfile(
    val id: Int = 0,
    val name: String = "",
    val phone: String = "",
    val status: String = "",
    @SerializedName("status_reason") val statusReason: String = "",
    val balance: Double = .0,
    @SerializedName("paid_out") val paidOut: Double = .0,
    @SerializedName("flyer_count") val flyerCount: Int = 0,
    @SerializedName("hung_total") val hungTotal: Int = 0,
    @SerializedName("issued_total") val issuedTotal: Int = 0,
    val norm: Int = 0,
    @SerializedName("norm_is_individual") val normIsIndividual: Boolean = false,
    @SerializedName("base_norm") val baseNorm: Int = 0,
    @SerializedName("done_today") val doneToday: Int = 0,
    @SerializedName("total_today") val totalToday: Int = 0,
    @SerializedName("price_per_flyer") val pricePerFlyer: Double = .0,
    @SerializedName("active_task") val activeTask: ActiveTask? = null
)
