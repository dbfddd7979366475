package com.company.firetech.data.model

import com.company.firetech.data.network.Networking

/**
 * Repository for fetching live leaderboard data from the API
 */
object LeaderboardRepository {
    /**
     * This object is a singleton, so every fetch shares this one Networking instance.
     */
    private val networking = Networking()

    /**
     * Fetches live leaderboard data from the API
     * @return List of leaderboard entries, or an empty list on error
     */
    suspend fun fetchLeaderboardData(): List<LeaderboardEntry> {
        // Any exception yields an empty list, so callers cannot tell a failed fetch from an empty
        // leaderboard. Every entry whose name matches the current user's, ignoring case, is
        // highlighted.
        return try {
            // Fetch live data from API
            val apiData = networking.getleaderboard()

            // Get current user's name for highlighting
            val currentUserName = UserRepository.currentUser?.fullName ?: ""

            // Convert API data to LeaderboardEntry objects
            apiData.map { apiEntry ->
                LeaderboardEntry(
                    rank = apiEntry.rank,
                    name = apiEntry.name,
                    company = apiEntry.company,
                    points = apiEntry.score,
                    isCurrentUser = apiEntry.name.equals(currentUserName, ignoreCase = true)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Return empty list on error
            emptyList()
        }
    }
}
