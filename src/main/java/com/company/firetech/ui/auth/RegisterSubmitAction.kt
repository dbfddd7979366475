/*
 * Submits the registration form held in Compose state. It trims each field, registers through
 * UserRepository, clears the loading flag, and then either navigates to the dashboard or shows an
 * error message. Because invoke suspends, the caller must run it from a coroutine.
 */
package com.company.firetech.ui.auth

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.company.firetech.data.model.UserRepository

internal class RegisterSubmitAction(
    private val navController: NavController,
    private val fullNameState: MutableState<String>,
    private val mobileNoState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val companyNameState: MutableState<String>,
    private val designationState: MutableState<String>,
    private val industryState: MutableState<String>,
    private val isLoadingState: MutableState<Boolean>,
    private val errorMessageState: MutableState<String>,
) {
    suspend operator fun invoke() {
        val success = UserRepository.register(
            fullName = fullNameState.value.trim(),
            mobileNo = mobileNoState.value.trim(),
            email = emailState.value.trim(),
            companyName = companyNameState.value.trim(),
            designation = designationState.value.trim(),
            industry = industryState.value.trim()
        )
        // Loading is cleared on both outcomes, since register catches its own exceptions and
        // returns false instead of throwing.
        isLoadingState.value = false
        if (success) {
            navController.navigate("dashboard")
        } else {
            // Every failure shows this same message, because register reports only a Boolean and
            // not the cause.
            errorMessageState.value = "Failed to connect or email already exists."
        }
    }
}
