package com.company.firetech.data.model

/**
 * Represents a single multiple-choice question within a quiz.
 * @param id A unique identifier for the question.
 * @param categoryId The identifier of the category this question belongs to.
 * @param questionText The text content of the question.
 * @param options A list of possible answers.
 * @param correctOptionIndex The index of the correct answer within the 'options' list.
 */
data class QuizQuestion(
    val id: String,
    val categoryId: String,
    val questionText: String,
    val options: List<String>,
    val correctOptionIndex: Int
)
