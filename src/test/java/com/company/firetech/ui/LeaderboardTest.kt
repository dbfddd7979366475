/*
 * Checks the leaderboard screen's order, and the repository's current-user flag and its result
 * when the API is down.
 */
package com.company.firetech.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import com.company.firetech.data.model.LeaderboardRepository
import com.company.firetech.data.model.User
import com.company.firetech.data.model.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LeaderboardTest : ScreenTestBase() {
    @Test
    fun listsTheContestantsByScore() {
        logIn(registeredContestant("Zoe Lane"))
        click("Leaderboard")
        waitFor("Zoe Lane")
        // Texts come out in screen order, so filtering for the known names checks the ranking: the
        // stub's three contestants come first and the newly registered Zoe Lane comes last.
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        val names = listOf("Asha Menon", "Ravi Kumar", "Meera Shah", "Zoe Lane")
        assertEquals(names, texts.filter { it in names })
        assertTrue("#1" in texts && "40 PTS" in texts)
    }

    @Test
    fun marksTheCurrentUserAndIsEmptyWhenTheApiIsDown() = runBlocking {
        // The flag is expected on the entry named Ravi Kumar, even though this user's name is
        // spelled in different letter case.
        UserRepository.currentUser = User("u2", "RAVI kumar", "1", "r@works.example", "Harbour Works", "Lead", "Ports")
        val entries = LeaderboardRepository.fetchLeaderboardData()
        assertEquals(listOf("Ravi Kumar"), entries.filter { it.isCurrentUser }.map { it.name })
        apiDown()
        // With no server listening, the repository returns an empty list rather than throwing.
        assertTrue(LeaderboardRepository.fetchLeaderboardData().isEmpty())
    }
}
