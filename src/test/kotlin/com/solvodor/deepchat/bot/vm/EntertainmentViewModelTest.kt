/*
 * Runs the entertainment view model against the stub backend: one parameter is set and the prompt
 * is built from it. A generate click must then hand back the server's draft text and leave the
 * parameter map empty.
 */
package com.solvodor.deepchat.bot.vm

import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.StringCipher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EntertainmentViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun generateReturnsTheWrittenText() {
        val vm = EntertainmentViewModel()
        vm.putParam(StringCipher.decrypt("", ""), "tea time")
        val prompt = vm.buildPrompt()
        var result: String? = null

        vm.onGenerateClick { result = it }
        idleUntil { result != null }

        // The stub's draft counts one input line and repeats the prompt with its first letter
        // capitalised. The empty map shows that generating clears the parameters.
        assertEquals("Draft based on 1 line(s) of input.\n\n1. " + prompt.replaceFirstChar { it.uppercase() }, result)
        assertEquals(emptyMap<String, String>(), vm.params.value)
    }
}
