/*
 * Shows the outcome of the quiz just finished: pass or fail, score, time, reward and a review of
 * each question. Score, total and reward arrive as arguments from the result route. The time text
 * and the review answers are read from QuizSessionCache, so the quiz must fill that cache before
 * it navigates here.
 */
package com.company.firetech.ui.quiz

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.company.firetech.FireButton
import com.company.firetech.SurfaceCard
import com.company.firetech.data.model.QuizSessionCache
import com.company.firetech.ui.theme.BackgroundOffWhite
import com.company.firetech.ui.theme.FireRed
import com.company.firetech.ui.theme.TextPrimary
import com.company.firetech.ui.theme.TextSecondary

@Composable
fun ResultScreen(navController: NavController, score: Int, total: Int, reward: String) {
    // the quiz hands on "none" exactly when the score is under the pass mark
    val passed = reward != "none"
    // Green marks a pass and each right answer, while FireRed marks a fail and each wrong one.
    val correctGreen = Color(0xFF15803D)

    Column(modifier = Modifier.fillMaxSize().background(BackgroundOffWhite).padding(24.dp).verticalScroll(rememberScrollState())) {
        Text(if (passed) "Passed!" else "Not passed", color = if (passed) correctGreen else FireRed, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text("Score: $score of $total", color = TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text("Time: ${QuizSessionCache.lastTimeFormatted}", color = TextSecondary)
        // Underscores in the reward name become spaces, so "Bonus_Points" would show as "Bonus
        // Points".
        Text(if (passed) "Reward: ${reward.replace('_', ' ')}" else "No reward won this time.", color = TextPrimary)
        Spacer(modifier = Modifier.height(16.dp))
        // This navigates forward to the dashboard, so the quiz and result entries stay on the back
        // stack beneath it.
        FireButton("Back to Dashboard") { navController.navigate("dashboard") }
        Spacer(modifier = Modifier.height(24.dp))
        Text("Review", color = TextPrimary, fontWeight = FontWeight.Bold)
        // Answers are shown in the order the cache holds them.
        QuizSessionCache.lastReviewAnswers.forEach { answer ->
            Spacer(modifier = Modifier.height(12.dp))
            SurfaceCard {
                Text("${answer.questionNumber}. ${answer.questionText}", color = TextPrimary, fontWeight = FontWeight.Bold)
                Text("Your answer: ${answer.chosenAnswer}", color = TextPrimary)
                Text("Correct answer: ${answer.correctAnswer}", color = TextPrimary)
                Text(if (answer.isCorrect) "Right" else "Wrong", color = if (answer.isCorrect) correctGreen else FireRed, fontWeight = FontWeight.Bold)
                // Only wrong answers show their explanation; a right answer's card ends at the
                // verdict.
                if (!answer.isCorrect) Text(answer.explanation, color = TextSecondary)
            }
        }
    }
}
