/*
 * Presses the server test screen's four API buttons in order, passing waitFor a text built from
 * the stub's data after each, and finally reads the updated score back from the stub.
 */
package com.company.firetech.ui

import org.junit.Assert.assertEquals
import org.junit.Test

class ServerTestScreenTest : ScreenTestBase() {
    @Test
    fun eachButtonReportsWhatTheApiDid() {
        click("Server Setup Test")
        click("GET: Fetch Questions")
        waitFor("First Question:\n${stub.questions.first().question}")
        click("GET: Fetch Leaderboard")
        waitFor("Top Rank: Asha Menon from Delta Refinery\nScore: 40 PTS")
        click("POST: Create Contestant")
        // The ID text on the next line is built from the stored contestant, so the POST must reach
        // the stub before that text can be formed.
        rule.waitUntil(10_000) { stub.contestant("test.user@contestant.example") != null }
        waitFor("Server returned ID:\n${stub.contestant("test.user@contestant.example")?.id}")
        click("PUT: Update Score")
        waitFor("updated to 150 PTS")
        assertEquals(150, stub.contestantById("6a90a9f45546e50a1c98a395")?.score)
    }
}
