/*
 * Exercises the profile view model's works list and its deletion against the stub backend. The
 * first test stores one image work through NetRequestHelp and loads it, then selects and deletes
 * it, reloading inside the callback. The second stops the server first and checks that a failed
 * delete neither throws on the thread nor clears the selection.
 */
package com.solvodor.deepchat.bot.vm

import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.os.Looper
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun worksListShowsAStoredWorkAndDeletingRemovesIt() {
        runBlocking { NetRequestHelp.textToImage("a red kite", "512x512").first() }
        val vm = ProfileViewModel()
        vm.loadProfileData()
        // Waits for both a non-empty list and the end of loading, so that single() below sees a
        // settled list.
        idleUntil { vm.imageData.value.isNotEmpty() && !vm.loadingFlow.value }
        val work = vm.imageData.value.single()
        assertEquals("a red kite", work.intro)

        vm.enterSelectionMode()
        vm.toggleSelection(work.id)
        var deleted = false
        vm.deleteSelectedWorks { deleted = true; vm.loadProfileData() }
        // The callback reloads the profile, so the wait needs the deletion, a finished load and an
        // empty list all at once.
        idleUntil { deleted && !vm.loadingFlow.value && vm.imageData.value.isEmpty() }
        assertTrue(vm.selectedImages.value.isEmpty())
        assertEquals(false, vm.selectModeFlow.value)
    }

    @Test
    fun deletingWhileTheServerIsDownKeepsTheSelection() {
        server.stop()
        val crashes = mutableListOf<Throwable>()
        val previous = Thread.currentThread().uncaughtExceptionHandler
        // Uncaught exceptions on this thread are collected instead of ending the run, so any crash
        // from the failed request shows up as a list entry. The previous handler is restored
        // before asserting.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val vm = ProfileViewModel()
        vm.toggleSelection(7L)
        vm.deleteSelectedWorks()
        // The sleep gives the request time to fail. Idling the main looper then runs anything the
        // failure posted back.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.currentThread().uncaughtExceptionHandler = previous
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(setOf(7L), vm.selectedImages.value)
    }
}
