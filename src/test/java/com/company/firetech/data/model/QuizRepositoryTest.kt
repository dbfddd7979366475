/*
 * Checks QuizRepository.getRandomQuestions. Without a count, the BASICS class yields exactly ids
 * b1 to b15. A count of 5 yields five distinct BASICS questions. The class name is matched
 * case-sensitively, so "basics" finds nothing.
 */
package com.company.firetech.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class QuizRepositoryTest {
    @Test
    fun drawsFromTheClassAsked() {
        val all = QuizRepository.getRandomQuestions("BASICS")
        assertEquals((1..15).map { "b$it" }.toSet(), all.map { it.id }.toSet())
        val five = QuizRepository.getRandomQuestions("BASICS", 5)
        assertEquals(5, five.toSet().size)
        assertTrue(five.all { it.categoryId == "BASICS" })
        assertTrue(QuizRepository.getRandomQuestions("basics").isEmpty())
    }
}
