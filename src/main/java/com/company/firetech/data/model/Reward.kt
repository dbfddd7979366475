/*
 * Immutable value pairing a reward's title and description with an unlocked flag.
 */
package com.company.firetech.data.model

data class Reward(
    val title: String,
    val description: String,
    val isUnlocked: Boolean
)
