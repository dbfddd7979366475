package com.company.firetech.ui.quiz

/** One answered question, as ActiveQuizScreen records it for the review on the result screen. */
data class ReviewAnswer(
    val questionNumber: Int,
    val questionText: String,
    val chosenAnswer: String,
    val correctAnswer: String,
    val isCorrect: Boolean,
    val explanation: String
)
