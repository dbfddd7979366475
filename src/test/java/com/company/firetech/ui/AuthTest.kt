/*
 * Drives registration and login through the real screens against the stub, checking where each
 * path ends and what the stub stored.
 */
package com.company.firetech.ui

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import org.junit.Assert.assertEquals
import org.junit.Test

class AuthTest : ScreenTestBase() {
    private fun registerThroughScreen(email: String) {
        // The first click opens the registration screen from welcome, and the second below hits
        // its submit button. Exact text matching skips the "Contestant Registration" title.
        click("Register")
        listOf("Full Name" to "Omar Said", "Mobile No" to "5550123", "Email" to email, "Company Name" to "Red Valve Co",
            "Designation" to "Engineer", "Industry" to "Petrochemical").forEach { (field, text) -> type(field, text) }
        click("Register")
    }

    @Test
    fun registeringEndsOnTheDashboard() {
        registerThroughScreen("omar@valve.example")
        waitFor("TOTAL POINTS")
        rule.onNodeWithText("Omar Said").assertExists()
        assertEquals("Red Valve Co", stub.contestant("omar@valve.example")?.company)
    }

    @Test
    fun aRefusedRegistrationShowsItsError() {
        // registeredContestant has already registered this email through the repository, so the
        // screen's own attempt is refused.
        val email = registeredContestant()
        registerThroughScreen(email)
        waitFor("Failed to connect or email already exists.")
    }

    @Test
    fun logsInByEmailOnly() {
        val email = registeredContestant("Tara Bose")
        click("Log in")
        type("Email", "nobody@works.example")
        click("Log in")
        waitFor("No contestant with this email has registered.")
        rule.onNodeWithText("Email").performTextClearance()
        // Surrounding spaces and upper case are both accepted: the screen trims the spaces, and
        // login still matches the email.
        type("Email", " ${email.uppercase()} ")
        click("Log in")
        waitFor("TOTAL POINTS")
        rule.onNodeWithText("Tara Bose").assertExists()
    }
}
