package com.company.firetech.data.model

/**
 * Represents a record of a user's attempt at a quiz.
 * @param categoryId The category of the quiz taken.
 * @param score The number of correct answers.
 * @param totalQuestions The total number of questions in the quiz.
 * @param timeTakenSeconds The time taken to complete the quiz.
 * @param pointsEarned The points earned from this attempt.
 */
data class QuizAttempt(
    val categoryId: String,
    val score: Int,
    val totalQuestions: Int,
    val timeTakenSeconds: Int,
    val pointsEarned: Int
)
