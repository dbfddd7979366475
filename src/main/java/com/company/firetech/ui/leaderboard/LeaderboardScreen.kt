/*
 * Loads leaderboard entries once and lists them as ranked cards, with a back button that pops to
 * the previous screen. The entries state moves from null to a list when
 * LeaderboardRepository.fetchLeaderboardData returns. From that one value, the body picks a
 * spinner, an empty message or the cards. The entry flagged isCurrentUser gets its own card color
 * and FireRed text, so contestants can find their own row.
 */
package com.company.firetech.ui.leaderboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.company.firetech.data.model.LeaderboardEntry
import com.company.firetech.data.model.LeaderboardRepository
import com.company.firetech.ui.theme.BackgroundOffWhite
import com.company.firetech.ui.theme.FireRed
import com.company.firetech.ui.theme.SurfaceWhite
import com.company.firetech.ui.theme.TextPrimary
import com.company.firetech.ui.theme.TextSecondary

@Composable
fun LeaderboardScreen(navController: NavController) {
    // null while the fetch runs
    var entries by remember { mutableStateOf<List<LeaderboardEntry>?>(null) }
    // Keyed on Unit, the fetch runs once when the screen enters composition and is not repeated on
    // recomposition. When the API is unreachable the repository returns an empty list, which shows
    // the empty message instead of leaving the spinner up.
    LaunchedEffect(Unit) { entries = LeaderboardRepository.fetchLeaderboardData() }

    Column(modifier = Modifier.fillMaxSize().background(BackgroundOffWhite).padding(24.dp).verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = TextPrimary)
            }
            Text("Leaderboard", color = TextPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Copying the delegated state into a local lets the when branches smart-cast it: after the
        // null check, loaded is a non-null list.
        val loaded = entries
        when {
            loaded == null -> CircularProgressIndicator(color = FireRed)
            loaded.isEmpty() -> Text("The leaderboard is empty.", color = TextSecondary)
            else -> loaded.forEach { entry ->
                val textColor = if (entry.isCurrentUser) FireRed else TextPrimary
                Card(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = if (entry.isCurrentUser) Color(0xFFFEE2E2) else SurfaceWhite)
                ) {
                    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The rank shown is the entry's own rank value, not its position in the
                        // list.
                        Text("#${entry.rank}", color = textColor, fontWeight = FontWeight.Bold)
                        Spacer(modifier = Modifier.width(16.dp))
                        // weight(1f) gives the name column all the spare width, pushing the points
                        // text to the right edge of the row.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(entry.name, color = textColor, fontWeight = FontWeight.Bold)
                            Text(entry.company, color = TextSecondary)
                        }
                        Text("${entry.points} PTS", color = textColor, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}
