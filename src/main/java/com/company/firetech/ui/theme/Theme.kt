/*
 * Defines the app's five fixed colors and a Material 3 light color scheme built from them. Screens
 * use the colors directly. FiretechTheme makes Material components that read the scheme, such as
 * default buttons and text fields, pick up FireRed as their primary color.
 */
package com.company.firetech.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val FireRed = Color(0xFFDC2626)
val BackgroundOffWhite = Color(0xFFF9FAFB)
val SurfaceWhite = Color(0xFFFFFFFF)
val TextPrimary = Color(0xFF111827)
val TextSecondary = Color(0xFF6B7280)

@Composable
fun FiretechTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = FireRed,
            background = BackgroundOffWhite,
            surface = SurfaceWhite,
            onBackground = TextPrimary,
            onSurface = TextPrimary,
            onSurfaceVariant = TextSecondary
        ),
        content = content
    )
}
