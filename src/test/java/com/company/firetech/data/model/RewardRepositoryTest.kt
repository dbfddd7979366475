/*
 * Checks the pass mark and titles of RewardRepository.calculateReward. 11 of 15 is about 73
 * percent and unlocks the EASY reward, while 10 of 15, about 67 percent, does not. At a full
 * score, each class returns its own title.
 */
package com.company.firetech.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class RewardRepositoryTest {
    @Test
    fun passesFromSeventyPercent() {
        assertEquals("A Firetech Pen", RewardRepository.calculateReward("EASY", 11, 15).title)
        assertFalse(RewardRepository.calculateReward("EASY", 10, 15).isUnlocked)
    }

    @Test
    fun eachClassHasItsOwnReward() {
        val titles = listOf("EASY", "MEDIUM", "HARD", "BASICS").map { RewardRepository.calculateReward(it, 5, 5).title }
        assertEquals(listOf("A Firetech Pen", "An Exclusive Pen Drive", "1 Month Free AI Automation", "Bonus Points"), titles)
    }
}
