/*
 * Shows the current contestant's name, company and total points, buttons for each quiz class, and
 * the past attempts. All of it is read from UserRepository.currentUser when the screen composes.
 * Each attempt's reward is recomputed from RewardRepository using the stored class, score and
 * question count rather than kept with the attempt. The buttons navigate to "quiz/<class>" routes
 * and to the leaderboard.
 */
package com.company.firetech.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.company.firetech.FireButton
import com.company.firetech.SurfaceCard
import com.company.firetech.data.model.RewardRepository
import com.company.firetech.data.model.UserRepository
import com.company.firetech.ui.theme.BackgroundOffWhite
import com.company.firetech.ui.theme.FireRed
import com.company.firetech.ui.theme.TextPrimary
import com.company.firetech.ui.theme.TextSecondary

@Composable
fun DashboardScreen(navController: NavController) {
    // A null user shows an empty name and company, 0 points and no attempts instead of failing.
    val user = UserRepository.currentUser

    Column(modifier = Modifier.fillMaxSize().background(BackgroundOffWhite).padding(24.dp).verticalScroll(rememberScrollState())) {
        Text(user?.fullName.orEmpty(), color = TextPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(user?.companyName.orEmpty(), color = TextSecondary)
        Spacer(modifier = Modifier.height(16.dp))
        SurfaceCard {
            Text("TOTAL POINTS", color = TextSecondary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Text("${user?.totalPoints ?: 0}", color = FireRed, fontSize = 32.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text("Choose a quiz class", color = TextPrimary, fontWeight = FontWeight.Bold)
        (listOf("EASY", "MEDIUM", "HARD").map { it to "quiz/$it" } + ("Leaderboard" to "leaderboard")).forEach { (label, route) ->
            Spacer(modifier = Modifier.height(12.dp))
            // EASY, MEDIUM and HARD become "quiz/EASY" and so on, matching the "quiz/{categoryId}"
            // pattern, so the class name reaches the quiz as its categoryId. The leaderboard
            // button is appended last.
            FireButton(label) { navController.navigate(route) }
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text("Past attempts", color = TextPrimary, fontWeight = FontWeight.Bold)
        // Attempts appear in quizHistory order. For a MEDIUM attempt of 8 of 10, the stored
        // pointsEarned is 200 and the recomputed reward is unlocked, so both lines show.
        user?.quizHistory?.forEach { attempt ->
            val reward = RewardRepository.calculateReward(attempt.categoryId, attempt.score, attempt.totalQuestions)
            Spacer(modifier = Modifier.height(12.dp))
            SurfaceCard {
                Text("${attempt.categoryId} quiz: ${attempt.score} of ${attempt.totalQuestions}", color = TextPrimary, fontWeight = FontWeight.Bold)
                Text("+${attempt.pointsEarned} PTS", color = TextSecondary)
                if (reward.isUnlocked) Text("Reward: ${reward.title}", color = FireRed)
            }
        }
    }
}
