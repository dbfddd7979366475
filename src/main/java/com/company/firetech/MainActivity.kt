package com.company.firetech

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.company.firetech.ui.theme.FiretechTheme

/**
 * The main activity for the Fire Tech Academy application.
 * This activity serves as the container for the Jetpack Compose UI.
 */
class MainActivity : ComponentActivity() {
    /**
     * WelcomeRoute is wrapped in FiretechTheme so the theme's values reach everything that
     * WelcomeRoute composes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            FiretechTheme {
                WelcomeRoute()
            }
        }
    }
}
