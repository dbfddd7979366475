/*
 * Runs one timed multiple-choice quiz for a category. One keyed effect fetches the server's
 * question pool, shuffles it and trims it to a category-dependent count, and a second effect ticks
 * a seconds counter once loading has succeeded. The screen shows a loading view, an error view, or
 * the current question, and it records each choice in a map keyed by question index. On the last
 * question, Submit scores every answer, builds review rows and uploads the chosen texts in the
 * background. It then fills QuizSessionCache, saves the result through UserRepository and
 * navigates to a result route that carries the score, total, seconds and reward.
 */
package com.company.firetech.ui.quiz

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.company.firetech.data.model.QuizQuestion
import com.company.firetech.data.model.QuizSessionCache
import com.company.firetech.data.model.UserRepository
import com.company.firetech.data.network.Networking
import com.company.firetech.ui.theme.BackgroundOffWhite
import com.company.firetech.ui.theme.FireRed
import com.company.firetech.ui.theme.FiretechTheme
import com.company.firetech.ui.theme.SurfaceWhite
import com.company.firetech.ui.theme.TextPrimary
import com.company.firetech.ui.theme.TextSecondary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ActiveQuizScreen(navController: NavController, categoryId: String) {
    // Remembered so that the timer's recomposition every second reuses one instance instead of
    // building a new one.
    val networking = remember { Networking() }

    var questions by remember { mutableStateOf<List<QuizQuestion>>(emptyList()) }
    var isLoading by remember { mutableStateOf(true) }
    var errorMessage by remember { mutableStateOf("") }

    // Indexes into questions and is also the key into selectedAnswers; it stays within
    // 0..lastIndex because Previous appears only above 0 and Next increments only when not on the
    // last question.
    var currentQuestionIndex by remember { mutableStateOf(0) }
    // Observable map so a new selection recomposes the option cards
    val selectedAnswers = remember { mutableStateMapOf<Int, Int>() }
    // Grows by one per second while the quiz runs, then feeds the clock display, the cached time,
    // the saved result and the result route.
    var timeTakenSeconds by remember { mutableStateOf(0) }
    var isQuizActive by remember { mutableStateOf(true) }
    // Blocks a second Submit tap from scoring, saving and navigating twice before the screen is
    // left.
    var hasSubmitted by remember { mutableStateOf(false) }

    // Keyed on categoryId, so it runs on first composition and again only if the category changes.
    LaunchedEffect(categoryId) {
        try {
            val allServerQuestions = networking.getquestion()
            // For example, "MEDIUM" gives 10 and any unlisted id gives 15; take() returns fewer
            // when the pool is smaller, so a pool of 7 with "HARD" yields all 7.
            val maxQuestions = when (categoryId) {
                "EASY" -> 5
                "MEDIUM" -> 10
                "HARD" -> 10
                else -> 15
            }
            val fetchedQuestions = allServerQuestions.shuffled().take(maxQuestions)

            if (fetchedQuestions.isNotEmpty()) {
                // Each copy is stamped with the category the user picked, whatever the server
                // sent.
                questions = fetchedQuestions.map { it.copy(categoryId = categoryId) }
            } else {
                errorMessage = "No questions found in the database."
            }
        } catch (e: Exception) {
            // Any exception from the fetch ends here; the message is shown on the error view
            // below.
            errorMessage = "Failed to connect to server:\n" + e.message
        } finally {
            // Runs on success, on an empty result and on failure alike, so the spinner is always
            // replaced by one of the other views.
            isLoading = false
        }
    }

    // Keyed on both flags: when isLoading turns false the effect restarts and the loop begins, and
    // when Submit clears isQuizActive the effect restarts with a false condition, which stops the
    // clock; errorMessage is not a key but is re-read on each pass.
    LaunchedEffect(isQuizActive, isLoading) {
        while (isQuizActive && !isLoading && errorMessage.isEmpty()) {
            delay(1000L)
            timeTakenSeconds++
        }
    }

    if (isLoading) {
        Box(modifier = Modifier.fillMaxSize().background(BackgroundOffWhite), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(color = FireRed)
                Spacer(modifier = Modifier.height(16.dp))
                Text("Fetching live questions...", color = TextSecondary, fontWeight = FontWeight.Bold)
            }
        }
        return
    }

    // After loading, questions is empty only when errorMessage was set, and this guard keeps the
    // questions[currentQuestionIndex] lookup below from ever running on an empty list.
    if (errorMessage.isNotEmpty() || questions.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize().background(BackgroundOffWhite).padding(24.dp), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Oops!", fontSize = 24.sp, color = FireRed, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(8.dp))
                Text(errorMessage, color = TextSecondary, textAlign = TextAlign.Center)
                Spacer(modifier = Modifier.height(24.dp))
                Button(onClick = { navController.navigate("dashboard") }, colors = ButtonDefaults.buttonColors(containerColor = FireRed)) {
                    Text("Back to Dashboard")
                }
            }
        }
        return
    }

    val currentQuestion = questions[currentQuestionIndex]
    val isLastQuestion = currentQuestionIndex == questions.lastIndex

    Column(
        modifier = Modifier.fillMaxSize().background(BackgroundOffWhite).padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("FIRETECH", color = FireRed, fontSize = 18.sp, fontWeight = FontWeight.Black, letterSpacing = 1.sp)

            // For example, 125 seconds gives 2 and 5, shown as "02:05".
            val min = timeTakenSeconds / 60
            val sec = timeTakenSeconds % 60
            Text(String.format("%02d:%02d", min, sec), color = TextPrimary, fontWeight = FontWeight.Bold)

            IconButton(onClick = { navController.navigate("dashboard") }) {
                Icon(Icons.Default.Close, contentDescription = "Close", tint = TextSecondary)
            }
        }

        Spacer(modifier = Modifier.height(24.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("QUESTION ${currentQuestionIndex + 1} OF ${questions.size}", color = TextSecondary, fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
            Box(modifier = Modifier.background(Color(0xFFFEE2E2), RoundedCornerShape(4.dp)).padding(horizontal = 8.dp, vertical = 4.dp)) {
                Text(categoryId, color = FireRed, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        // weight(1f) gives the question area all the height left over and makes it scroll, so the
        // navigation row stays pinned at the bottom.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.Start) {
            Text(currentQuestion.questionText, color = TextPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold, lineHeight = 32.sp)

            Spacer(modifier = Modifier.height(24.dp))

            // Only the first six options get a letter and a card; any option past index 5 is not
            // drawn and cannot be chosen.
            val letters = listOf("A", "B", "C", "D", "E", "F")
            currentQuestion.options.forEachIndexed { index, optionText ->
                if (index < letters.size) {
                    // Looked up by question index, so going back with Previous shows the choice
                    // made earlier.
                    val isSelected = selectedAnswers[currentQuestionIndex] == index
                    OptionCard(letter = letters[index], text = optionText, isSelected = isSelected) {
                        // Tapping another option overwrites the stored choice for this question.
                        selectedAnswers[currentQuestionIndex] = index
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 32.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 80dp spacer takes Previous's slot on the first question, so SpaceBetween still
            // centres the percentage and right-aligns the button.
            if (currentQuestionIndex > 0) {
                TextButton(onClick = { currentQuestionIndex-- }) {
                    Text("Previous", color = TextSecondary)
                }
            } else Spacer(modifier = Modifier.width(80.dp))

            // Based on position, not on answers: question 3 of 10 gives 3 / 10 * 100 = 30, and the
            // last question always shows 100.
            val progress = ((currentQuestionIndex + 1).toFloat() / questions.size * 100).toInt()
            Text("$progress%", color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)

            Button(
                onClick = {
                    if (isLastQuestion) {
                        if (hasSubmitted) return@Button
                        hasSubmitted = true

                        isQuizActive = false
                        var calculatedScore = 0
                        val reviewList = mutableListOf<ReviewAnswer>()
                        val answersToSend = mutableListOf<Networking.SubmittedAnswer>()

                        for (i in questions.indices) {
                            val question = questions[i]
                            // A missing choice becomes -1, which lies outside options.indices and
                            // so is recorded as "No Answer".
                            val submittedIndex = selectedAnswers[i] ?: -1
                            val isCorrect = submittedIndex == question.correctOptionIndex
                            if (isCorrect) calculatedScore++

                            val chosenText = if (submittedIndex in question.options.indices) question.options[submittedIndex] else "No Answer"
                            // An out-of-range correct index falls back to the first option for the
                            // displayed text only; isCorrect above still compares against the raw
                            // index.
                            val safeCorrectIndex = if (question.correctOptionIndex in question.options.indices) question.correctOptionIndex else 0
                            val correctText = question.options[safeCorrectIndex]

                            // The server receives the chosen option's text, not its index.
                            answersToSend.add(Networking.SubmittedAnswer(question.id, chosenText))

                            reviewList.add(
                                ReviewAnswer(
                                    i + 1, question.questionText, chosenText, correctText, isCorrect,
                                    "The correct answer is: $correctText. Make sure to review the Firetech manual for this topic."
                                )
                            )
                        }

                        // With no signed-in user the id is empty, and only the upload is skipped;
                        // the cache, local save and navigation still happen.
                        val userId = UserRepository.currentUser?.id ?: ""
                        if (userId.isNotEmpty()) {
                            // Not the screen's scope: the upload must outlive the move to the result screen
                            CoroutineScope(Dispatchers.IO).launch {
                                networking.updateanswers(userId, answersToSend)
                            }
                        }

                        val min = timeTakenSeconds / 60
                        val sec = timeTakenSeconds % 60
                        // Written before navigating so the result screen can read the review rows
                        // and formatted time from the cache.
                        QuizSessionCache.lastScore = calculatedScore
                        QuizSessionCache.lastTotalQuestions = questions.size
                        QuizSessionCache.lastTimeFormatted = String.format("%02d:%02d", min, sec)
                        QuizSessionCache.lastReviewAnswers = reviewList

                        // Pass mark is 70 percent of the question count: 10 questions need at
                        // least 7, and 5 questions need at least 3.5, so 4.
                        val isPassed = calculatedScore >= (questions.size * 0.7)
                        // Becomes the last route segment; a failed quiz sends "none".
                        val reward = if (isPassed) {
                            when(categoryId) {
                                "EASY" -> "A_Firetech_Pen"
                                "MEDIUM" -> "An_Exclusive_Pen_Drive"
                                "HARD" -> "1_Month_Free_AI_Automation"
                                else -> "Mystery_Prize"
                            }
                        } else { "none" }

                        UserRepository.saveQuizResult(categoryId, calculatedScore, questions.size, timeTakenSeconds)
                        // Builds the route as result/score/total/seconds/reward, for example
                        // result/4/5/83 followed by the reward.
                        navController.navigate("result/$calculatedScore/${questions.size}/$timeTakenSeconds/$reward")

                    } else {
                        currentQuestionIndex++
                    }
                },
                enabled = selectedAnswers.containsKey(currentQuestionIndex),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = FireRed)
            ) {
                Text(if(isLastQuestion) "Submit" else "Next", fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
fun OptionCard(letter: String, text: String, isSelected: Boolean, onClick: () -> Unit) {
    // The selected card gets the tinted container and a red border, and the letter box and letter
    // colours below switch with it.
    val containerColor = if (isSelected) Color(0xFFFEE2E2) else SurfaceWhite
    val borderColor = if (isSelected) FireRed else Color.LightGray

    // The whole card is the tap target, and it forwards to the caller's handler, which stores the
    // selection.
    Card(
        modifier = Modifier.fillMaxWidth().clickable { onClick() },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        border = BorderStroke(1.dp, borderColor)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(40.dp).background(if (isSelected) FireRed else BackgroundOffWhite, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(letter, fontWeight = FontWeight.Bold, color = if (isSelected) SurfaceWhite else TextPrimary, fontSize = 16.sp)
            }
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) lets long option text wrap within the width left after the letter box.
            Text(text, modifier = Modifier.weight(1f), color = TextPrimary, fontSize = 16.sp)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewActiveQuizScreen() {
    // The preview renders only the empty theme wrapper, with no quiz content.
    FiretechTheme { }
}
