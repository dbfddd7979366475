/*
 * A Compose screen with four buttons that each call one Networking method in a coroutine and write
 * the outcome into one shared text state shown at the bottom. Each click first sets an in-progress
 * message, then launches on the screen's coroutine scope. On return the result replaces that
 * message, and any Exception is caught and shown as a failure message with its text. Because all
 * handlers write the same state, the last coroutine to finish decides what is shown when clicks
 * overlap.
 */
package com.company.firetech.ui.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.company.firetech.data.network.Networking

import kotlinx.coroutines.launch

@Composable
fun TestScreen() {
    // This scope is tied to the composition, so running requests are cancelled when TestScreen
    // leaves it.
    val coroutineScope = rememberCoroutineScope()
    // remember keeps a single Networking instance across recompositions rather than building a new
    // one each time the screen recomposes.
    val networking = remember { Networking() }
    // Assigning to this delegated state from any handler recomposes the result Text at the bottom
    // of the column.
    var responseText by remember { mutableStateOf("Press a button to ping the server.") }

    // Arrangement.Center centres the content when it fits, and verticalScroll lets it scroll when
    // a long response makes it taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Server Setup Test", style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(32.dp))

        // 1. GET Questions
        Button(
            onClick = {
                responseText = "Fetching questions..."
                coroutineScope.launch {
                    try {
                        val questionsList = networking.getquestion()
                        // The emptiness check guards the index below; without it an empty list
                        // would make questionsList[0] throw, and that would be reported as a
                        // connection failure.
                        if (questionsList.isNotEmpty()) {
                            val firstQuestion = questionsList[0]
                            responseText = "Questions Success!\n\nFirst Question:\n${firstQuestion.questionText}"
                        } else {
                            responseText = "Success, but the database returned 0 questions."
                        }
                    } catch (e: Exception) {
                        // If the exception has no message, the template prints the word null.
                        responseText = "Questions Connection Failed:\n${e.message}"
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().height(56.dp)
        ) { Text("GET: Fetch Questions") }

        Spacer(Modifier.height(16.dp))

        // 2. GET Leaderboard
        Button(
            onClick = {
                responseText = "Fetching leaderboard..."
                coroutineScope.launch {
                    try {
                        val leaderboardList = networking.getleaderboard()
                        if (leaderboardList.isNotEmpty()) {
                            val topPlayer = leaderboardList[0]
                            // Only the first list element is shown, under the label Top Rank, so
                            // the ranking shown follows the order in which getleaderboard returns
                            // entries.
                            responseText = "Leaderboard Success!\n\nTop Rank: ${topPlayer.name} from ${topPlayer.company}\nScore: ${topPlayer.score} PTS"
                        } else {
                            responseText = "Success, but the leaderboard is empty."
                        }
                    } catch (e: Exception) {
                        responseText = "Leaderboard Connection Failed:\n${e.message}"
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().height(56.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)
        ) { Text("GET: Fetch Leaderboard") }

        Spacer(Modifier.height(16.dp))

        // 3. POST New Contestant
        Button(
            onClick = {
                responseText = "Creating contestant..."
                coroutineScope.launch {
                    try {
                        // The fixed arguments are matched by position, so their meaning follows
                        // the parameter order of newcontestant, and repeated clicks send the same
                        // data again.
                        val newId = networking.newcontestant(
                            "Test User",
                            1234567890L,
                            "test.user@contestant.example",
                            "Test Corp",
                            "Tester",
                            "Tech"
                        )
                        // Whatever newcontestant returns is shown through its string form.
                        responseText = "POST Success!\n\nServer returned ID:\n$newId"
                    } catch (e: Exception) {
                        responseText = "POST Failed:\n${e.message}"
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().height(56.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.tertiary)
        ) { Text("POST: Create Contestant") }

        Spacer(Modifier.height(16.dp))

        // 4. PUT Update Score
        Button(
            onClick = {
                responseText = "Updating score..."
                coroutineScope.launch {
                    try {
                        // The same id and score are sent on every click, so repeated presses
                        // repeat an identical update.
                        val testId = "6a90a9f45546e50a1c98a395"
                        val testScore = 150
                        // No return value is read; the success text appears only when updatescore
                        // returns without throwing.
                        networking.updatescore(testId, testScore)
                        responseText = "PUT Success!\n\nScore for ID $testId\nupdated to $testScore PTS.\nCheck your MongoDB to verify!"
                    } catch (e: Exception) {
                        responseText = "PUT Failed:\n${e.message}"
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().height(56.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
        ) { Text("PUT: Update Score") }

        Spacer(Modifier.height(32.dp))

        // This single text area shows the latest status from whichever button last wrote it.
        Text(
            text = responseText,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
    }
}
