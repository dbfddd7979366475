/*
 * Checks how saved quiz results turn into dashboard points, attempt lines and rewards, and that
 * nothing is saved without a current user.
 */
package com.company.firetech.ui

import androidx.compose.ui.test.onNodeWithText
import com.company.firetech.data.model.User
import com.company.firetech.data.model.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Test

class DashboardTest : ScreenTestBase() {
    @Test
    fun showsPointsAndRewardOfASavedResult() {
        val email = registeredContestant()
        // 8 correct MEDIUM answers at 25 points each give the 200 checked below. 8 of 10 is 80
        // percent, which is enough to unlock the MEDIUM reward.
        UserRepository.saveQuizResult("MEDIUM", 8, 10, 95)
        logIn(email)
        rule.onNodeWithText("200").assertExists()
        rule.onNodeWithText("MEDIUM quiz: 8 of 10").assertExists()
        rule.onNodeWithText("Reward: An Exclusive Pen Drive").assertExists()
    }

    @Test
    fun pointsPerCorrectAnswerDependOnTheClass() {
        val user = User("u1", "Kai Roy", "1", "kai@works.example", "Blue Works", "Officer", "Oil & Gas")
        UserRepository.currentUser = user
        listOf("EASY", "MEDIUM", "HARD", "BASICS").forEach { UserRepository.saveQuizResult(it, 2, 5, 30) }
        // Each class pays 10, 25, 100 and 0 points per correct answer for EASY, MEDIUM, HARD and
        // BASICS. Two correct answers in each give 20 + 50 + 200 + 0 = 270.
        assertEquals(listOf(20, 50, 200, 0), user.quizHistory.map { it.pointsEarned })
        assertEquals(270, user.totalPoints)

        // With no current user, saveQuizResult records nothing, so this user's history stays at
        // four.
        UserRepository.currentUser = null
        UserRepository.saveQuizResult("HARD", 5, 5, 30)
        assertEquals(4, user.quizHistory.size)
    }
}
