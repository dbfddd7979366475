/*
 * Gives each screen test a fresh QuizApiStub and MainActivity, plus helpers that act like a user.
 * The helpers find nodes by their visible text, so they depend on the labels the screens show.
 * logIn assumes the app is on the welcome screen. registeredContestant sets the current user and
 * apiDown sets the API address; both are process-wide state that the tests then rely on.
 */
package com.company.firetech.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.company.firetech.MainActivity
import com.company.firetech.data.model.UserRepository
import com.company.firetech.stub.QuizApiStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/** Starts the quiz API stand-in, points the app at it and opens MainActivity for each test. */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTestBase {
    protected val stub = QuizApiStub().also { System.setProperty("firetech.api.url", it.url) }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stopStub() = stub.close()

    /**
     * Matches any node that contains the text, so waitFor("Score: 3") finds "Score: 3 of 5". It
     * fails after 10 seconds.
     */
    protected fun waitFor(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Clicks like a user: scrolls the node into view first where it sits in a scrolling page. */
    protected fun click(text: String) = rule.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()

    /**
     * field is the text field's label, and the typed text is added to what the field already
     * holds.
     */
    protected fun type(field: String, text: String) = rule.onNodeWithText(field).performTextInput(text)

    /** A contestant registered with the stand-in, who is then the current user; returns the email. */
    protected fun registeredContestant(name: String = "Nila Das"): String {
        // nanoTime makes each email unique, so repeated registrations against one stub never
        // collide on the one-contestant-per-email rule.
        val email = "c${System.nanoTime()}@works.example"
        assertTrue(runBlocking { UserRepository.register(name, "5550101", email, "Blue Works", "Officer", "Oil & Gas") })
        return email
    }

    /**
     * Starts from the welcome screen: the first click opens the login page, the second submits it,
     * and the wait ends on the dashboard.
     */
    protected fun logIn(email: String) {
        click("Log in")
        type("Email", email)
        click("Log in")
        waitFor("TOTAL POINTS")
    }

    /** Points the app at a local port that nothing listens on. */
    protected fun apiDown() = System.setProperty("firetech.api.url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
}
