/*
 * Tests the text-to-image view model against the stub backend. A prompt is submitted and polled
 * until its image URL arrives, and a run with the server down must end without an uncaught
 * exception. A download of the result must report progress before it completes. The generate
 * helper serves the first and third tests and returns the URL found on the first non-user message.
 */
package com.solvodor.deepchat.bot.vm

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.data.model.DownloadType
import com.solvodor.deepchat.bot.data.model.TaskState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class TextToImageViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    @After
    fun tearDown() = server.stop()

    private fun generate(vm: TextToImageViewModel): String {
        vm.textToImage("a red cat")
        // the poll waits a second between queries on the main looper's clock
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); !vm.generatingFlow.value }
        return vm.messagesFlow.value.first { !it.isUser }.imageUrl.orEmpty()
    }

    @Test
    fun aPromptIsSubmittedAndPolledToItsImageUrl() {
        val vm = TextToImageViewModel()
        val url = generate(vm)
        assertTrue(url, url.startsWith(server.baseUrl + "files/") && url.endsWith(".png"))
        assertEquals("a red cat", vm.messagesFlow.value.first { it.isUser }.content)
    }

    @Test
    fun generationWithTheServerDownEndsWithoutACrash() {
        server.stop()
        val crashes = mutableListOf<Throwable>()
        val previous = Thread.currentThread().uncaughtExceptionHandler
        // Uncaught exceptions are collected rather than thrown, and the old handler is put back
        // before the assertions.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val vm = TextToImageViewModel()
        vm.textToImage("a red cat")
        idleUntil { !vm.generatingFlow.value }
        // After generation stops, the sleep and the looper idle let any late failure surface
        // before the crash list is checked.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.currentThread().uncaughtExceptionHandler = previous
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(2, vm.messagesFlow.value.size)
    }

    @Test
    fun downloadWritesTheFileWithProgressThenCompletes() {
        val vm = TextToImageViewModel()
        val url = generate(vm)
        val states = CopyOnWriteArrayList<TaskState>()
        // The Unconfined collector records each emitted state at once on the emitting thread.
        // CopyOnWriteArrayList lets the test read the list while that collector is still adding to
        // it.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { vm.downloadStateFlow.collect { states += it } }

        vm.downloadAndSaveFile(ApplicationProvider.getApplicationContext(), url, DownloadType.IMAGE)
        // Waits until CompletedState has been seen and the flow has gone back to PendingState as
        // its latest value.
        idleUntil { TaskState.CompletedState in states && states.last() == TaskState.PendingState }
        collector.cancel()

        val progress = states.filterIsInstance<TaskState.Progress>().last()
        assertTrue(progress.total > 0)
        // The last progress event must count the whole file, with current equal to a positive
        // total, and it must come before CompletedState.
        assertEquals(progress.total, progress.current)
        assertTrue(states.indexOf(progress) < states.indexOf(TaskState.CompletedState))
    }
}
