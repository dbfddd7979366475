/*
 * Wraps the quiz server's HTTP API with one shared Ktor client that decodes JSON leniently. It
 * fetches questions and the first leaderboard and maps the server's shapes into app models. It
 * registers contestants and patches their answers and score. The nested serializable classes
 * mirror the request and reply bodies. The base address is resolved again on every call.
 * Registration and score updates throw on failure, while answer submission only prints errors.
 */
package com.company.firetech.data.network

import com.company.firetech.data.model.QuizQuestion
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class Networking {

    // --- DTOs: REQUEST / RESPONSE MODELS ---

    // Request body for creating a new contestant
    @Serializable
    data class CreateContestantRequest(
        val name: String,
        val phone: Long,
        val email: String,
        val company: String,
        val designation: String,
        val industry: String
    )

    // questions
    @Serializable
    data class QuestionApiResponse(
        val docs: List<ServerQuestion>,
        val totalDocs: Int,
        val totalPages: Int
    )

    /**
     * The order of options matters, because the position of the correct option becomes the app's
     * answer index.
     */
    @Serializable
    data class ServerQuestion(
        val id: String,
        val question: String,
        val options: List<ServerOption>
    )

    /**
     * The isCorrect flag is only used to find the correct option's position. The app model keeps
     * just the option texts.
     */
    @Serializable
    data class ServerOption(
        val id: String,
        val text: String,
        val isCorrect: Boolean
    )

    // CONTESTANT RESPONSE
    @Serializable
    data class ContestantResponse(
        val id: String,
        val name: String,
        val email: String,
        val score: Int
    )

    // ANSWER SUBMISSION
    @Serializable
    data class UpdateAnswersRequest(
        val answers: List<SubmittedAnswer>
    )

    /**
     * Each item is sent inside UpdateAnswersRequest in a PATCH to the contestant's record.
     */
    @Serializable
    data class SubmittedAnswer(
        val question: String,
        val selectedAnswer: String
    )

    // SCORE UPDATE
    @Serializable
    data class UpdateScoreRequest(
        val score: Int
    )

    // LEADERBOARD
    @Serializable
    data class LeaderboardPaginatedResponse(
        val docs: List<LeaderboardApiResponse>
    )

    /**
     * Only the first of these in the paginated reply is read by getleaderboard.
     */
    @Serializable
    data class LeaderboardApiResponse(
        val title: String,
        val entries: List<ServerLeaderboardEntry>
    )

    @Serializable
    data class ServerLeaderboardEntry(
        val rank: Int,
        val contestant: ServerContestant,
        val score: Int
    )

    @Serializable
    data class ServerContestant(
        val name: String,
        val company: String
    )

    // The quiz API's base address, read at each request; runs and tests point it at the stand-in
    private val baseUrl get() = System.getProperty("firetech.api.url", "https://quiz-api.example")

    // Configure Ktor Client
    private val client = HttpClient(CIO) {
        install(ContentNegotiation) {
            // Unknown keys are dropped, so extra fields the server adds do not break decoding into
            // the smaller classes here.
            json(Json { ignoreUnknownKeys = true })
        }
    }
    // Fetches the quiz questions
    suspend fun getquestion(): List<QuizQuestion> {
        val url = "$baseUrl/api/mcq-questions"

        val response = client.get(url)

        // Parse the JSON using the safe Data Transfer Objects
        val apiResponse = response.body<QuestionApiResponse>()

        // For options [A false, B true, C true] the index is 1, the first true one. If none is
        // marked, indexOfFirst returns -1 and the index falls back to 0.
        return apiResponse.docs.map { q ->
            // Find the index of the correct answer
            val correctIndex = q.options.indexOfFirst { it.isCorrect }

            // Every fetched question gets the same fixed category.
            QuizQuestion(
                id = q.id,
                categoryId = "TECH", // Default category
                questionText = q.question,
                options = q.options.map { it.text },
                correctOptionIndex = if (correctIndex == -1) 0 else correctIndex // Fallback to 0 if none are marked true
            )
        }
    }

    // for leaderboard entries
    data class AppLeaderboardEntry(
        val rank: Int,
        val name: String,
        val company: String,
        val score: Int
    )

    // Fetches the leaderboard entries of the first leaderboard
    suspend fun getleaderboard(): List<AppLeaderboardEntry> {
        val url = "$baseUrl/api/leaderboard"

        val response = client.get(url)

        /**
         * Only the docs field is declared, and the client's lenient parser discards any other
         * pagination fields.
         */
        val paginatedResponse = response.body<LeaderboardPaginatedResponse>()

        /**
         * This guard keeps docs[0] from throwing when the server has no leaderboards.
         */
        if (paginatedResponse.docs.isEmpty()) return emptyList()

        val apiResponse = paginatedResponse.docs[0]

        return apiResponse.entries.map { entry ->
            AppLeaderboardEntry(
                rank = entry.rank,
                name = entry.contestant.name,
                company = entry.contestant.company,
                score = entry.score
            )
        }
    }

    // Function to create a new contestant
    suspend fun newcontestant(
        name: String,
        phone: Long,
        email: String,
        company: String,
        designation: String,
        industry: String
    ): String {
        val newUserData = CreateContestantRequest(
            name = name,
            phone = phone,
            email = email,
            company = company,
            designation = designation,
            industry = industry
        )

        val url = "$baseUrl/api/contestants"

        val response = client.post(url) {
            contentType(ContentType.Application.Json)
            setBody(newUserData)
        }

        // The raw text is read instead of calling body<>(), because the id may sit in either of
        // two reply shapes.
        val rawJson = response.bodyAsText()
        println("SERVER RESPONSE: $rawJson")

        try {
            // This parser is separate from the client's own, since the text is parsed by hand
            // here.
            val jsonParser = Json { ignoreUnknownKeys = true }
            val rootElement = jsonParser.parseToJsonElement(rawJson).jsonObject

            // ID is created by server - Handle both root-level and "doc" wrapped responses
            val docObject = rootElement["doc"]?.jsonObject

            // For {"doc":{"id":"abc"}} the result is "abc", and for {"id":"xyz"} it is "xyz". A
            // doc object without an id falls back to the root id. A doc or root that is not an
            // object throws and lands in the catch.
            val idElement = docObject?.get("id") ?: rootElement["id"]

            val newId = idElement?.jsonPrimitive?.content

            // A missing or empty id falls through to the exception below instead of being
            // returned.
            if (!newId.isNullOrEmpty()) {
                return newId
            }
        } catch (e: Exception) {
            println("Failed to parse JSON: ${e.message}")
        }

        // Reached after any parse error or missing id, whatever the HTTP status was, so callers
        // only see this one message.
        throw Exception("Server rejected registration. Check if email exists.")
    }

    // Submits the contestant's answers; failures are only printed
    suspend fun updateanswers(
        contestantId: String,
        userAnswers: List<SubmittedAnswer>
    ) {
        // Network and encoding errors are caught here, and the reply status is never checked, so
        // callers cannot tell whether the answers were stored.
        try {
            val requestBody = UpdateAnswersRequest(
                answers = userAnswers
            )

            // This is the same contestant resource that updatescore patches, only with an answers
            // body instead of a score.
            val url = "$baseUrl/api/contestants/$contestantId"

            val response = client.patch(url) {
                contentType(ContentType.Application.Json)
                setBody(requestBody)
            }
            val responseText = response.bodyAsText()
            println("Answers Update Response: $responseText")
        } catch (e: Exception) {
            println("Failed to update answers: ${e.message}")
        }
    }

    // Sets a contestant's score; a reply that is not a success throws
    suspend fun updatescore(
        contestantId: String,
        score: Int
    ) {
        val response = client.patch("$baseUrl/api/contestants/$contestantId") {
            contentType(ContentType.Application.Json)
            setBody(UpdateScoreRequest(score))
        }
        // Unlike updateanswers, a non-2xx status becomes an exception carrying the status and the
        // reply text.
        if (!response.status.isSuccess()) {
            throw Exception("Server answered ${response.status}: ${response.bodyAsText()}")
        }
    }
}
