/*
 * Checks that the app opens on the welcome screen: the title from the app_name string resource,
 * expected here to be "Fire Tech Academy", and the three button labels.
 */
package com.company.firetech

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun opensOnTheWelcomeScreen() {
        for (text in listOf("Fire Tech Academy", "Register", "Log in", "Server Setup Test")) {
            rule.onNodeWithText(text).assertIsDisplayed()
        }
    }
}
