/*
 * Profile record for one person, with a changeable point total and a list of quiz attempts that
 * starts empty.
 */
package com.company.firetech.data.model

data class User(
    val id: String,
    val fullName: String,
    val mobileNo: String,
    val email: String,
    val companyName: String,
    val designation: String,
    val industry: String,
    var totalPoints: Int = 0,
    val quizHistory: MutableList<QuizAttempt> = mutableListOf()
)
