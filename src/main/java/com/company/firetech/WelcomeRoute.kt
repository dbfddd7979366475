/*
 * Builds the app's navigation graph and its entry screen, plus two styled building blocks that the
 * other screens reuse. WelcomeRoute owns the single NavController and passes it to every screen.
 * Screens move between one another by navigating to the route strings registered here, so a route
 * typed elsewhere must match one of these patterns exactly. Path segments in braces become
 * arguments, read back from the back-stack entry. WelcomeScreen offers three starting routes, and
 * FireButton and SurfaceCard give the rest of the app a common button and card look.
 */
package com.company.firetech

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.company.firetech.ui.auth.LoginScreen
import com.company.firetech.ui.auth.RegisterScreen
import com.company.firetech.ui.dashboard.DashboardScreen
import com.company.firetech.ui.leaderboard.LeaderboardScreen
import com.company.firetech.ui.quiz.ActiveQuizScreen
import com.company.firetech.ui.quiz.ResultScreen
import com.company.firetech.ui.test.TestScreen
import com.company.firetech.ui.theme.BackgroundOffWhite
import com.company.firetech.ui.theme.FireRed
import com.company.firetech.ui.theme.SurfaceWhite
import com.company.firetech.ui.theme.TextPrimary

/** The app's navigation: every screen and the route that leads to it. */
@Composable
fun WelcomeRoute() {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = "welcome") {
        composable("welcome") { WelcomeScreen(navController) }
        composable("register") { RegisterScreen(navController) }
        composable("login") { LoginScreen(navController) }
        composable("dashboard") { DashboardScreen(navController) }
        // A route such as "quiz/EASY" binds categoryId to "EASY". If the argument is absent, the
        // screen gets an empty string rather than null.
        composable("quiz/{categoryId}") { entry ->
            ActiveQuizScreen(navController, entry.arguments?.getString("categoryId").orEmpty())
        }
        // Only score, total and time are declared as IntType and read with getInt. reward is not
        // declared, so Navigation keeps it as a string, which ResultScreen compares against
        // "none". For example, "result/3/5/42/none" gives score 3, total 5 and reward "none".
        composable(
            "result/{score}/{total}/{time}/{reward}",
            arguments = listOf("score", "total", "time").map { navArgument(it) { type = NavType.IntType } }
        ) { entry ->
            val arguments = requireNotNull(entry.arguments)
            ResultScreen(navController, arguments.getInt("score"), arguments.getInt("total"), arguments.getString("reward").orEmpty())
        }
        composable("leaderboard") { LeaderboardScreen(navController) }
        // TestScreen is the one destination not given the NavController, so it cannot navigate
        // onward through this graph.
        composable("test") { TestScreen() }
    }
}

@Composable
fun WelcomeScreen(navController: NavController) {
    Column(
        modifier = Modifier.fillMaxSize().background(BackgroundOffWhite).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(R.drawable.firetech_logo_full), contentDescription = "Logo", modifier = Modifier.size(96.dp))
        Spacer(modifier = Modifier.height(16.dp))
        Text(stringResource(R.string.app_name), color = TextPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(32.dp))
        // Each pair is a button label and the route it opens, and the list order is the on-screen
        // order. Every button pushes its route on top of welcome, so Back returns here.
        listOf("Register" to "register", "Log in" to "login", "Server Setup Test" to "test").forEach { (label, route) ->
            FireButton(label) { navController.navigate(route) }
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

/** The app's full-width FireRed button. */
@Composable
fun FireButton(label: String, onClick: () -> Unit) {
    // Full width and a 56dp height are fixed, so callers control only the label and the click.
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth().height(56.dp), colors = ButtonDefaults.buttonColors(containerColor = FireRed)) {
        Text(label, fontWeight = FontWeight.Bold)
    }
}

/** The app's SurfaceWhite card, its content in a padded column. */
@Composable
fun SurfaceCard(content: @Composable () -> Unit) {
    // content runs inside a Column with 16dp padding, so several Text calls stack vertically
    // without the caller adding a layout.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = SurfaceWhite)
    ) { Column(modifier = Modifier.padding(16.dp)) { content() } }
}
