/*
 * Checks the main screen against the server's first account: every profile figure and the active
 * task after login, refreshed values and the connection error after a server-side change, a logout
 * that survives a restart, and the route dialog starting a map view at the task's coordinates.
 */
package com.selravik.dostavka.target

import android.content.Intent
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainScreenTest : AppTest() {
    /**
     * The account's balance of 1250.5 must show as "1250.50 ₽"; the rest are its other figures and
     * the active task.
     */
    @Test fun loginShowsProfileAndTask() {
        start()
        login()
        waitFor("1250.50 ₽")
        listOf("+7 900 000-00-01", "3000.00 ₽", "1.50 ₽", "2400", "2550", "200 (индивидуальная, базовая 150)",
            "120 из 200", "ЖК Северный", "ул. Ленина, 10", "Листовок выдано: 150").forEach { waitFor(it) }
    }

    /**
     * Changing the server's account and tapping refresh must update the balance and the status
     * line. A stopped server must then show "Нет связи".
     */
    @Test fun refreshShowsChangesAndErrors() {
        start()
        login()
        waitFor("1250.50 ₽")
        worker.worker = worker.worker.copy(balance = 99.0, status = "suspended", statusReason = "проверка")
        click("🔄")
        waitFor("99.00 ₽")
        waitFor("suspended — проверка")
        server.stop()
        click("🔄")
        waitFor("Нет связи")
    }

    @Test fun logoutReturnsToLogin() {
        start()
        login()
        waitFor(worker.worker.name)
        rule.onNodeWithContentDescription("Выйти").performClick()
        waitFor("Войти без кода")
        assertEquals(0, prefs().getInt("id", 0))
        restart()
        waitFor("Войти без кода")
        assertFalse(shown(worker.worker.name))
    }

    /**
     * Only the URI's part before "?" is compared; the dialog must close after the tap.
     */
    @Test fun navigationOpensMapAtTask() {
        val activity = start()
        login()
        waitFor("🧭 Маршрут")
        click("🧭 Маршрут")
        waitFor("Навигация")
        click("🗺 Открыть карту: ул. Ленина, 10")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("geo:55.751,37.618", intent.data.toString().substringBefore('?'))
        assertFalse(shown("Навигация"))
    }
}
