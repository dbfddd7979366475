/*
 * Process-wide mutable holder for one quiz result's score, total, formatted time and review
 * answers, starting empty.
 */
package com.company.firetech.data.model

import com.company.firetech.ui.quiz.ReviewAnswer

object QuizSessionCache {
    var lastScore: Int = 0
    var lastTotalQuestions: Int = 0
    var lastTimeFormatted: String = "00:00"
    var lastReviewAnswers: List<ReviewAnswer> = emptyList()
}
