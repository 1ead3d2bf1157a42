/*
 * Handles push messages and token changes for the app. onCreate registers the high-importance
 * "premium_target" channel that every notification from onMessageReceived is posted into.
 * onNewToken hands the new token to MainActivity and, when stored preferences show a registered
 * worker, posts it to the server's fcm/token endpoint on a separate thread. onMessageReceived
 * updates MainActivity's blocked and suspended reasons by matching keywords in the title and body,
 * then shows a notification that reopens MainActivity.
 */
package com.selravik.dostavka.target

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selravik.dostavka.target.network.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class PremiumMessagingService : FirebaseMessagingService() {

    companion object {
        const val TAG = "TARGET_FCM"
    }

    override fun onCreate() {
        super.onCreate()
        // Notification channels exist only from API 26, so older devices skip this step and the
        // channel id passed to the builder is ignored there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "premium_target",
                "Таргет",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Новые выдачи и статусы фото"
                enableVibration(true)
                setShowBadge(true)
            }
            getSystemService(NotificationManager::class.java)
                .createNotificationChannel(channel)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "Token received")
        MainActivity.setFcmToken(token)

        // Отправляем токен на сервер, если пользователь уже зарегистрирован
        try {
            val prefs = getSharedPreferences("premium_target", MODE_PRIVATE)
            // A worker id of 0 or an empty code means no one has registered yet, so the check
            // below skips the upload.
            val workerId = prefs.getInt("id", 0)
            val code = prefs.getString("code", "") ?: ""

            if (workerId > 0 && code.isNotEmpty()) {
                // The upload runs on its own thread, and any failure is swallowed, so a send that
                // fails just leaves the server without the new token.
                Thread {
                    try {
                        val json = JSONObject().apply {
                            put("token", token)
                            // The worker id is sent as a string, not as a JSON number.
                            put("worker_id", workerId.toString())
                            put("code", code)
                        }
                        val client = OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .build()
                        val request = Request.Builder()
                            .url(RetrofitClient.baseUrl + "fcm/token")
                            .post(
                                RequestBody.create(
                                    "application/json".toMediaType(),
                                    json.toString()
                                )
                            )
                            .build()
                        // The response is closed to free the connection, and its content is never
                        // read.
                        client.newCall(request).execute().close()
                    } catch (_: Exception) {}
                }.start()
            }
        } catch (_: Exception) {}
    }

    override fun onMessageReceived(msg: RemoteMessage) {
        super.onMessageReceived(msg)
        Log.d(TAG, "Push received")

        // The notification payload takes priority over the data payload, and a fixed title is used
        // when both are absent.
        val title = msg.notification?.title
            ?: msg.data["title"] ?: "PREMIUM Таргет"
        val body = msg.notification?.body
            ?: msg.data["body"] ?: ""

        // Автоматическое обновление блокировки через пуш
        if (title.contains("Блокировка") || body.contains("заблокирован")) {
            MainActivity.setBlockedReason(body)
        }
        if (title.contains("Отстранение")) {
            MainActivity.setSuspendedReason(body)
        }
        if (title.contains("Восстановлен")) {
            // An empty reason string is how both states are reset.
            MainActivity.setBlockedReason("")
            MainActivity.setSuspendedReason("")
        }

        val intent = Intent(this, MainActivity::class.java).apply {
            // With these flags an existing MainActivity is brought to the front instead of a new
            // copy being stacked on top.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one PendingIntent,
        // refreshed each time, and FLAG_IMMUTABLE satisfies Android 12's mutability requirement.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notification = NotificationCompat.Builder(this, "premium_target")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setContentIntent(pendingIntent)
            .build()

        getSystemService(NotificationManager::class.java)
            .notify((System.currentTimeMillis() % 100000).toInt(), notification)
    }
}
