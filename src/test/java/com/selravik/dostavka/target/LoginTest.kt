/*
 * Covers the login screen and the application form against the server. A good code must be saved
 * and survive a restart, a short code must keep the button disabled, and unknown codes and a dead
 * server must show their messages. The application must be sent trimmed and with the push token,
 * and must be held back while the token is missing or required fields are empty.
 */
package com.selravik.dostavka.target

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTest() {
    /**
     * After restart, the main screen must open straight from the saved id without the login
     * screen.
     */
    @Test fun goodCodeOpensWorkerScreenAndKeepsIt() {
        start()
        login()
        waitFor(worker.worker.name)
        assertEquals(worker.worker.id, prefs().getInt("id", 0))
        assertEquals(worker.code, prefs().getString("code", null))
        assertTrue(worker.device != null)
        restart()
        waitFor(worker.worker.name)
        assertFalse(shown("Войти без кода"))
    }

    /**
     * performTextInput adds to the field's text, so the second input follows "TAR". The stopped
     * server then turns the same tap into "Нет связи".
     */
    @Test fun wrongCodeShortCodeAndDeadServer() {
        start()
        rule.onNodeWithText("Код").performTextInput("TAR")
        rule.onNodeWithText("Войти").assertIsNotEnabled()
        rule.onNodeWithText("Код").performTextInput("G-0000")
        click("Войти")
        waitFor("Код не найден")
        server.stop()
        click("Войти")
        waitFor("Нет связи")
    }

    @Test fun applicationIsSent() {
        MainActivity.setFcmToken("token-1")
        start()
        click("Войти без кода")
        // The spaces around the name and age must be stripped: the server must receive "Анна" and
        // 25.
        fill("Имя *" to " Анна ", "Фамилия *" to "Смирнова", "Телефон *" to "+79000000002", "Возраст *" to " 25", "Город *" to "Москва")
        send()
        waitFor("ЗАЯВКА ПРИНЯТА")
        val sent = server.applications.single()
        assertEquals(listOf("Анна", 25, "token-1"), listOf(sent.name, sent.age, sent.fcmToken))
    }

    /**
     * The first send has no push token and must only show the initialising notice. The second is
     * missing the surname and city, so nothing may reach the server.
     */
    @Test fun applicationRules() {
        start()
        click("Войти без кода")
        send()
        waitFor("Приложение инициализируется")
        click("OK")
        MainActivity.setFcmToken("token-1")
        fill("Имя *" to "Анна", "Телефон *" to "+79000000002", "Возраст *" to "25")
        send()
        waitFor("Имя, фамилия, телефон и возраст обязательны.")
        assertFalse(shown("ЗАЯВКА ПРИНЯТА"))
        assertTrue(server.applications.isEmpty())
    }

    /**
     * The button can lie below the visible part of the form, hence the scroll.
     */
    private fun send() = rule.onNodeWithText("Отправить анкету").performScrollTo().performClick()

    private fun fill(vararg fields: Pair<String, String>) = fields.forEach { (label, value) ->
        rule.onNodeWithText(label).performTextInput(value)
    }
}
