/*
 * Base for the Robolectric UI tests. Each test gets a fresh server and has the companion state and
 * the location shadow reset. RetrofitClient is pointed at that server before any activity starts.
 * Helpers launch and relaunch MainActivity and look up or wait for text on screen.
 */
package com.selravik.dostavka.target

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.selravik.dostavka.target.network.RetrofitClient
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Starts the stand-in server and MainActivity as the app joins them. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so that the main screen's list shows whole.
@Config(
    qualifiers = "w400dp-h1400dp",
    shadows = [ShadowLocationServices::class],
    instrumentedPackages = ["com.google.android.gms.location"],
)
abstract class AppTest {
    /**
     * The rule is empty because the activity is launched through ActivityScenario in start, not by
     * the rule.
     */
    @get:Rule val rule = createEmptyComposeRule()
    val server = StandInServer()
    /**
     * The server's first account; its code is login's default.
     */
    val worker get() = server.accounts[0]

    /**
     * Companion state survives between tests in one process, so it is cleared here. baseUrl is set
     * before start, so the activity's first calls already reach this server.
     */
    @Before fun reset() {
        FirebaseApp.clearInstancesForTest()
        MainActivity.setFcmToken(null)
        MainActivity.setBlockedReason("")
        MainActivity.setSuspendedReason("")
        ShadowLocationServices.location = null
        RetrofitClient.baseUrl = server.url
    }

    @After fun stop() {
        if (::scenario.isInitialized) scenario.close()
        server.stop()
    }

    lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * onActivity runs synchronously, so activity is assigned before the return.
     */
    fun start(): MainActivity {
        lateinit var activity: MainActivity
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        return activity
    }

    /**
     * Closing destroys the activity but keeps its preferences, so tests can check that a login or
     * logout persisted.
     */
    fun restart(): MainActivity {
        scenario.close()
        return start()
    }

    fun prefs() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("premium_target", 0)

    /**
     * Checks once, without waiting; the match is on substrings.
     */
    fun shown(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Fails if the text has not appeared within 5000 ms.
     */
    fun waitFor(text: String) = rule.waitUntil(5000) { shown(text) }

    fun click(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * onNode needs exactly one editable node, so this works only on a screen with a single text
     * field.
     */
    fun login(code: String = worker.code) {
        rule.onNode(hasSetTextAction()).performTextInput(code)
        click("Войти")
    }
}
