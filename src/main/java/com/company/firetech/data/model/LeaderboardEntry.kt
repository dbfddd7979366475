package com.company.firetech.data.model

/**
 * A data model representing a single entry in the leaderboard.
 * @param rank The user's current rank.
 * @param name The name of the player.
 * @param company The company the player works for.
 * @param points The player's total score.
 * @param isCurrentUser A flag to indicate that this entry belongs to the currently logged-in user.
 */
data class LeaderboardEntry(
    val rank: Int,
    val name: String,
    val company: String,
    val points: Int,
    val isCurrentUser: Boolean = false
)
