/*
 * Feeds messages straight into PremiumMessagingService, built by Robolectric rather than reached
 * through Firebase, and checks the effects. A new token reaches MainActivity.fcmToken and then
 * worker.token on the server. A push posts a notification, and pushes titled Блокировка,
 * Восстановлен, Отстранение and PREMIUM change the open screen.
 */
package com.selravik.dostavka.target

import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : AppTest() {
    /**
     * Lazy, so the service is created at first use, after any start() and login() the test ran.
     */
    private val service by lazy { Robolectric.buildService(PremiumMessagingService::class.java).create().get() }

    private fun push(title: String, body: String) = service.onMessageReceived(RemoteMessage(bundleOf("title" to title, "body" to body)))

    @Test fun newTokenReachesServerForSavedWorker() {
        start()
        login()
        waitFor(worker.worker.name)
        service.onNewToken("token-7")
        assertEquals("token-7", MainActivity.fcmToken)
        // The upload happens in the background, so wait up to 5000 ms for worker.token.
        rule.waitUntil(5000) { worker.token != null }
        assertEquals("token-7", worker.token)
    }

    @Test fun pushShowsNotificationThatOpensMainActivity() {
        push("Новая выдача", "150 листовок")
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        // single() fails when the push posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Новая выдача", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("150 листовок", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals("premium_target", notification.channelId)
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }

    @Test fun blockSuspendAndRestoreChangeTheOpenScreen() {
        start()
        login()
        waitFor("🧭 Маршрут")
        push("Блокировка", "Нарушение правил")
        waitFor("Нарушение правил")
        assertFalse(shown("🧭 Маршрут"))
        push("Восстановлен", "")
        waitFor("🧭 Маршрут")
        assertFalse(shown("Нарушение правил"))
        push("Отстранение", "До проверки")
        waitFor("Отстранён: До проверки")
        // After a PREMIUM push, the logout button must clear the saved id, which then reads as 0,
        // and return to the login screen.
        push("PREMIUM", "Вы заблокированы")
        rule.onNodeWithText("Выйти из аккаунта").performClick()
        waitFor("Войти без кода")
        assertEquals(0, prefs().getInt("id", 0))
    }
}
