/*
 * Applicant details sent as a request body, where fcm_token and user_id are the JSON names and
 * every other field keeps its own name.
 */
package com.selravik.dostavka.target.model

import com.google.gson.annotations.SerializedName

data class ApplicationRequest(
    val name: String = "",
    val surname: String = "",
    val phone: String = "",
    val age: Int = 0,
    val city: String = "",
    val email: String = "",
    val experience: String = "",
    val about: String = "",
    @SerializedName("fcm_token") val fcmToken: String = "",
    @SerializedName("user_id") val userId: Int = 0
)
