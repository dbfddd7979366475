/*
 * Turns a finished quiz's category and score into a Reward, gated by a 70% pass mark.
 */
package com.company.firetech.data.model

object RewardRepository {
    fun calculateReward(categoryId: String, score: Int, totalQuestions: Int): Reward {
        val passPercentage = 0.7
        // The comparison is against an unrounded Double. With 15 questions the threshold is 10.5,
        // so 11 passes and 10 fails. With zero questions the threshold is 0, and any non-negative
        // score passes.
        val hasPassed = score >= (totalQuestions * passPercentage)

        if (!hasPassed) {
            // A failed attempt gets a locked reward with blank text.
            return Reward("", "", false)
        }

        // Only "EASY", "MEDIUM" and "HARD" get named prizes. Every other id, including the
        // "BASICS" and "TECH" ids used in QuizRepository, gets Bonus Points.
        return when (categoryId) {
            "EASY" -> Reward(
                title = "A Firetech Pen",
                description = "A premium Firetech pen for your daily safety notes.",
                isUnlocked = true
            )
            "MEDIUM" -> Reward(
                title = "An Exclusive Pen Drive",
                description = "A premium pen drive to safely store your important files.",
                isUnlocked = true
            )
            "HARD" -> Reward(
                title = "1 Month Free AI Automation",
                description = "Unlock powerful AI tools to automate your workflows. Check your email for activation details!",
                isUnlocked = true
            )
            else -> Reward(
                title = "Bonus Points",
                description = "Extra points added to your global leaderboard score!",
                isUnlocked = true
            )
        }
    }
}
