// Stand-in for the quiz API, which can't be had here: a small working replacement of the calls that
// Networking makes, on the JDK's HTTP server, with its data in memory, seeded from stubs/seed.json
// (or the file that the system property firetech.stub.seed names).
package com.company.firetech.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID

@Serializable
data class StubOption(val id: String, val text: String, val isCorrect: Boolean)

@Serializable
data class StubQuestion(val id: String, val question: String, val options: List<StubOption>)

@Serializable
data class StubContestant(val id: String, val name: String, val email: String, val company: String, var score: Int = 0)

@Serializable
data class StubSeed(val questions: List<StubQuestion>, val contestants: List<StubContestant>)

class QuizApiStub(seedFile: String = System.getProperty("firetech.stub.seed", "stubs/seed.json")) : AutoCloseable {
    private val seed = Json.decodeFromString<StubSeed>(File(seedFile).readText())
    val questions = seed.questions
    private val contestants = seed.contestants.toMutableList()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/api/") { exchange -> synchronized(this) { handle(exchange) } }
        server.start()
    }

    @Synchronized
    fun contestant(email: String) = contestants.firstOrNull { it.email.equals(email, ignoreCase = true) }

    @Synchronized
    fun contestantById(id: String) = contestants.firstOrNull { it.id == id }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().decodeToString()
        when {
            exchange.requestMethod == "GET" && path == "/api/mcq-questions" -> reply(exchange, 200, buildJsonObject {
                put("docs", Json.encodeToJsonElement(questions))
                put("totalDocs", questions.size)
                put("totalPages", 1)
            })
            exchange.requestMethod == "POST" && path == "/api/contestants" -> {
                val request = Json.parseToJsonElement(body).jsonObject
                val name = request["name"]?.jsonPrimitive?.content.orEmpty()
                val email = request["email"]?.jsonPrimitive?.content.orEmpty()
                when {
                    name.isBlank() || email.isBlank() -> error(exchange, 400, "Name and email are required.")
                    contestant(email) != null -> error(exchange, 400, "A contestant with this email already exists.")
                    else -> {
                        val company = request["company"]?.jsonPrimitive?.content.orEmpty()
                        val created = StubContestant(UUID.randomUUID().toString().replace("-", "").take(24), name, email, company)
                        contestants.add(created)
                        reply(exchange, 201, doc(created))
                    }
                }
            }
            exchange.requestMethod == "PATCH" && path.startsWith("/api/contestants/") -> {
                val found = contestantById(path.removePrefix("/api/contestants/"))
                    ?: return error(exchange, 404, "Contestant not found.")
                val request = Json.parseToJsonElement(body).jsonObject
                request["answers"]?.jsonArray?.forEach { answer ->
                    val fields = answer.jsonObject
                    val question = questions.firstOrNull { it.id == fields["question"]?.jsonPrimitive?.content }
                    val correct = question?.options?.firstOrNull { it.isCorrect }?.text
                    if (correct != null && correct == fields["selectedAnswer"]?.jsonPrimitive?.content) found.score++
                }
                request["score"]?.let { found.score = it.jsonPrimitive.int }
                reply(exchange, 200, doc(found))
            }
            exchange.requestMethod == "GET" && path == "/api/leaderboard" -> reply(exchange, 200, buildJsonObject {
                putJsonArray("docs") {
                    add(buildJsonObject {
                        put("title", "Leaderboard")
                        putJsonArray("entries") {
                            contestants.sortedByDescending { it.score }.forEachIndexed { index, c ->
                                add(buildJsonObject {
                                    put("rank", index + 1)
                                    putJsonObject("contestant") { put("name", c.name); put("company", c.company) }
                                    put("score", c.score)
                                })
                            }
                        }
                    })
                }
            })
            else -> error(exchange, 404, "No such route.")
        }
    }

    private fun doc(c: StubContestant) = buildJsonObject {
        putJsonObject("doc") { put("id", c.id); put("name", c.name); put("email", c.email); put("score", c.score) }
    }

    private fun error(exchange: HttpExchange, status: Int, message: String) = reply(exchange, status, buildJsonObject {
        put("errors", buildJsonArray { add(buildJsonObject { put("message", message) }) })
    })

    private fun reply(exchange: HttpExchange, status: Int, json: JsonElement) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
