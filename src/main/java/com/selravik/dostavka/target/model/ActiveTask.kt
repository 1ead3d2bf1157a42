/*
 * Task record read by Gson, with issue_count in the JSON mapped onto issueCount.
 */
package com.selravik.dostavka.target.model

import com.google.gson.annotations.SerializedName

data class ActiveTask(
    val id: Int = 0,
    val place: String = "",
    val address: String = "",
    @SerializedName("issue_count") val issueCount: Int = 0,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val stats: TaskStats? = null
)
