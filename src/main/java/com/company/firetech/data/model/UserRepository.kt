/*
 * Keeps the signed-in user and an in-memory list of users registered while the process runs.
 * register asks the network for an id, stores the new user and makes it current. login can only
 * match users in that list. saveQuizResult adds points to whichever user is current.
 */
package com.company.firetech.data.model

import com.company.firetech.data.network.Networking

object UserRepository {
    var currentUser: User? = null

    // Users registered in this session, looked up by login
    private val registeredUsers = mutableListOf<User>()

    private val networking = Networking()

    suspend fun register(
        fullName: String,
        mobileNo: String,
        email: String,
        companyName: String,
        designation: String,
        industry: String
    ): Boolean {
        return try {
            // A mobile number that does not parse as a Long is sent as 0, while the User still
            // keeps the original string.
            val numericPhone = mobileNo.toLongOrNull() ?: 0L
            // Any exception, including one from this network call, is caught below, so register
            // returns false and nothing is stored or made current.
            val generatedId = networking.newcontestant(
                fullName,
                numericPhone,
                email,
                companyName,
                designation,
                industry
            )

            // Keep the new user in the local list
            val newUser = User(generatedId, fullName, mobileNo, email, companyName, designation, industry)
            registeredUsers.add(newUser)

            // Store as currently logged in user
            currentUser = newUser
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun login(email: String): Boolean {
        // The email match ignores case, and if two users share an email, the earliest registration
        // wins.
        val user = registeredUsers.firstOrNull { it.email.equals(email, ignoreCase = true) }
        return if (user != null) {
            currentUser = user
            true
        } else {
            false
        }
    }

    fun saveQuizResult(categoryId: String, score: Int, totalQuestions: Int, timeTakenSeconds: Int) {
        // For example, "MEDIUM" with a score of 4 gives 4 * 25 = 100 points, while an unknown
        // category earns 0 but the attempt is still recorded.
        val pointPerQuestion = when (categoryId) {
            "EASY" -> 10
            "MEDIUM" -> 25
            "HARD" -> 100
            else -> 0
        }
        val totalPointsEarned = score * pointPerQuestion

        val attempt = QuizAttempt(
            categoryId,
            score,
            totalQuestions,
            timeTakenSeconds,
            totalPointsEarned
        )

        // If there is no current user, the attempt and its points are both dropped without any
        // error.
        currentUser?.quizHistory?.add(attempt)
        currentUser?.totalPoints = (currentUser?.totalPoints ?: 0) + totalPointsEarned
    }
}
