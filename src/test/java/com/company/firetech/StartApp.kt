/*
 * Runs the app once under Robolectric against a local QuizApiStub and prints every text on its
 * first screen. The stub and the system property are set in a field initializer. That runs when
 * JUnit constructs the test, before the compose rule launches MainActivity.
 */
package com.company.firetech

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.company.firetech.stub.QuizApiStub
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (see README): starts the quiz API stand-in on a free local port, points the app
 * at it, launches MainActivity under Robolectric and prints the texts of the screen it opens on.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val stub = QuizApiStub().also { System.setProperty("firetech.api.url", it.url) }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        println("Quiz API stand-in at ${stub.url}")
        // A text node can hold several strings, and flatMap prints each one on its own line.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }.forEach { println("screen: $it") }
        stub.close()
    }
}
