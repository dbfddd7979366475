/*
 * Exercises Networking against a fresh QuizApiStub. JUnit builds a new instance for each test, so
 * each test gets its own stub and property, and the stub is closed afterwards. The stub field is
 * declared before networking, so the API address is set before Networking is constructed. The
 * tests cover picking the correct option, one contestant per email regardless of letter case, and
 * an error for an unknown id.
 */
package com.company.firetech.data.network

import com.company.firetech.stub.QuizApiStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkingTest {
    private val stub = QuizApiStub().also { System.setProperty("firetech.api.url", it.url) }
    private val networking = Networking()

    @After
    fun stop() = stub.close()

    @Test
    fun questionsTakeTheOptionMarkedCorrect() = runBlocking {
        val questions = networking.getquestion()
        assertEquals(stub.questions.size, questions.size)
        val q3 = questions.single { it.id == "q3" }
        assertEquals("CO2", q3.options[q3.correctOptionIndex])
    }

    @Test
    fun newContestantGetsAnIdOnceAnEmail() = runBlocking {
        val id = networking.newcontestant("Lee Park", 5550100L, "lee@site.example", "Site Co", "Engineer", "Oil & Gas")
        assertEquals(id, stub.contestant("lee@site.example")?.id)
        assertThrows(Exception::class.java) {
            runBlocking { networking.newcontestant("Lee P", 1L, "LEE@site.example", "Other", "", "") }
        }
        // assertThrows returns the exception. Without this Unit, the runBlocking block, and with
        // it the test method, would not return Unit as JUnit needs.
        Unit
    }

    @Test
    fun updatingTheScoreOfAnUnknownContestantThrows() {
        assertThrows(Exception::class.java) { runBlocking { networking.updatescore("no-such-id", 10) } }
    }
}
