/*
 * Plays whole quizzes through the screens against the stub. It checks navigation between
 * questions, scoring, the review, the score update sent to the API and the points on the
 * dashboard, plus the error shown when the API is down.
 */
package com.company.firetech.ui

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Test

class QuizTest : ScreenTestBase() {
    /**
     * The test does not choose the question order, so it looks up the single stub question whose
     * text is on screen.
     */
    private fun shownQuestion() = stub.questions.single { rule.onAllNodesWithText(it.question).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun anEasyQuizScoresReviewsAndReachesTheApi() {
        val email = registeredContestant()
        logIn(email)
        click("EASY")
        waitFor("QUESTION 1 OF 5")
        val first = shownQuestion()
        click(first.options.first { it.isCorrect }.text)
        click("Next")
        // Previous must bring question 1 back before the test moves on.
        click("Previous")
        rule.onNodeWithText(first.question).assertExists()
        click("Next")
        for (number in 2..5) {
            waitFor("QUESTION $number OF 5")
            // questions 2 and 3 answered right, 4 and 5 wrong
            click(shownQuestion().options.first { it.isCorrect == number <= 3 }.text)
            click(if (number == 5) "Submit" else "Next")
        }
        // 3 of 5 is 60 percent, under the pass mark, so the result is "Not passed" with no reward.
        // 3 EASY answers at 10 points each give the 30 checked on the dashboard.
        waitFor("Score: 3 of 5")
        rule.onNodeWithText("Not passed").assertExists()
        rule.onNodeWithText("No reward won this time.").assertExists()
        assertEquals(3, rule.onAllNodesWithText("Right").fetchSemanticsNodes().size)
        assertEquals(2, rule.onAllNodesWithText("Wrong").fetchSemanticsNodes().size)
        rule.onNodeWithText("1. ${first.question}").assertExists()
        // The score reaches the stub asynchronously, so the test waits for it instead of checking
        // at once.
        rule.waitUntil(10_000) { stub.contestant(email)?.score == 3 }
        click("Back to Dashboard")
        waitFor("TOTAL POINTS")
        rule.onNodeWithText("30").assertExists()
    }

    @Test
    fun theQuizSaysOopsWhenTheApiIsDown() {
        logIn(registeredContestant())
        apiDown()
        click("HARD")
        waitFor("Oops!")
        click("Back to Dashboard")
        waitFor("TOTAL POINTS")
    }
}
