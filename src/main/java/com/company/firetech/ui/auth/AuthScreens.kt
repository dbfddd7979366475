/*
 * Registration and login screens for contestants, both laid out by the shared AuthPage scroll
 * column and AuthField text inputs. RegisterScreen keeps six text fields in remembered state and
 * swaps its button for a spinner on submit. It then hands the values, the NavController and its
 * loading and error state to RegisterSubmitAction on a coroutine. LoginScreen checks a trimmed
 * email against UserRepository synchronously inside the click, then either opens the dashboard or
 * shows an error.
 */
package com.company.firetech.ui.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.company.firetech.FireButton
import com.company.firetech.data.model.UserRepository
import com.company.firetech.ui.theme.BackgroundOffWhite
import com.company.firetech.ui.theme.FireRed
import com.company.firetech.ui.theme.TextPrimary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun RegisterScreen(navController: NavController) {
    val coroutineScope = rememberCoroutineScope()
    // The list always has six labels, so each remember call keeps the same slot across
    // recompositions. Their order matters, because the values are later unpacked by position into
    // the action's arguments.
    val fields = listOf("Full Name", "Mobile No", "Email", "Company Name", "Designation", "Industry")
        .map { it to remember { mutableStateOf("") } }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }

    AuthPage("Contestant Registration") {
        fields.forEach { (label, state) -> AuthField(label, state) }
        if (errorMessage.value.isNotEmpty()) Text(errorMessage.value, color = FireRed)
        Spacer(modifier = Modifier.height(16.dp))
        if (isLoading.value) {
            CircularProgressIndicator(color = FireRed)
        } else {
            FireButton("Register") {
                // Nothing in this screen sets isLoading back to false. While it is true, the
                // spinner replaces the button, so a second tap cannot start another submission.
                // Both state holders are passed on to the action.
                isLoading.value = true
                errorMessage.value = ""
                // List destructuring supplies only component1 to component5, so the first five
                // values come from here. Industry, the sixth, is read as fields[5] below.
                val (fullName, mobileNo, email, companyName, designation) = fields.map { it.second }
                val action = RegisterSubmitAction(
                    navController, fullName, mobileNo, email, companyName, designation, fields[5].second,
                    isLoading, errorMessage
                )
                // the action navigates, which has to happen on the main thread
                coroutineScope.launch(Dispatchers.Main) { action() }
            }
        }
    }
}

@Composable
fun LoginScreen(navController: NavController) {
    val email = remember { mutableStateOf("") }
    var errorMessage by remember { mutableStateOf("") }

    AuthPage("Welcome Back") {
        AuthField("Email", email)
        if (errorMessage.isNotEmpty()) Text(errorMessage, color = FireRed)
        Spacer(modifier = Modifier.height(16.dp))
        FireButton("Log in") {
            if (UserRepository.login(email.value.trim())) {
                navController.navigate("dashboard")
            } else {
                errorMessage = "No contestant with this email has registered."
            }
        }
    }
}

@Composable
private fun AuthPage(title: String, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().background(BackgroundOffWhite).padding(24.dp).verticalScroll(rememberScrollState())) {
        Text(title, color = TextPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(16.dp))
        content()
    }
}

/**
 * The field reads and writes the caller's MutableState directly, so the value lives with the
 * screen that created the state.
 */
@Composable
private fun AuthField(label: String, state: MutableState<String>) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)
    )
}
