/*
 * Runs the image preview's save path from start to finish. A task is created on the test backend,
 * and its PNG URL is handed to ImagePreviewActivity. The test taps save and checks both the
 * download states and what reached a fake MediaStore. GalleryProvider is registered under
 * MediaStore.AUTHORITY so that the export's insert and openFile calls land in it. The test starts
 * collecting downloadStateFlow in the view model's own scope before the tap, so it sees the states
 * in the order they come.
 */
package com.solvodor.deepchat.bot.ui.activity.preview

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.TaskState
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.vm.ProfileViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ImagePreviewActivityTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer

    /** The gallery's MediaStore as the export meets it: keeps each insert and hands out a file to write it to. */
    class GalleryProvider : ContentProvider() {
        /**
         * Copies of every insert's values, kept in call order; the list's size also serves as the
         * next row id.
         */
        val inserts = mutableListOf<ContentValues>()
        val files = mutableMapOf<Uri, File>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            inserts += ContentValues(values)
            // Each insert's id is the count after adding, so the first row is the given Uri plus
            // /1. A fresh temp file in the cache dir is mapped to that Uri for openFile.
            return ContentUris.withAppendedId(uri, inserts.size.toLong()).also { files[it] = File.createTempFile("gallery", null, context!!.cacheDir) }
        }
        /**
         * getValue throws for any Uri that insert did not return, so writes can only go to
         * inserted rows.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(files.getValue(uri), ParcelFileDescriptor.parseMode(mode))
        /**
         * Queries find nothing, and update and delete below report 0 rows changed.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) = null
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun exportDownloadsTheImageWithProgressAndWritesItToTheGallery() {
        // Registers the provider under the MediaStore authority and returns the instance, so its
        // inserts and files can be checked at the end.
        val gallery = Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        // runBlocking takes the first emission of the text-to-image request and keeps only its
        // taskId.
        val taskId = runBlocking { NetRequestHelp.textToImage("a blue bird", "").first() }.taskId
        // The test expects the backend to serve the task's image at files/<taskId>.png under its
        // base URL.
        val imageUrl = server.baseUrl + "files/$taskId.png"
        var vm: ProfileViewModel? = null
        ActivityScenario.launch<ImagePreviewActivity>(Intent(context, ImagePreviewActivity::class.java).putExtra(StringCipher.decrypt("", ""), imageUrl))
            .onActivity { vm = ViewModelProvider(it)[ProfileViewModel::class.java] }
        val states = mutableListOf<TaskState>()
        // Collection starts before the tap so no state is missed; states is read afterwards from
        // the same test.
        vm!!.downloadStateFlow.onEach { states += it }.launchIn(vm!!.viewModelScope)
        // Save is the bottom panel's last button.
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onLast().performClick()
        // Waits until at least two states have arrived and the latest is PendingState again,
        // meaning the download ran and went back to pending.
        idleUntil { states.size > 1 && states.last() == TaskState.PendingState }
        // Some Progress state must have reached 100 percent on the way.
        assertTrue(states.any { it is TaskState.Progress && it.percent == 100 })
        // Exactly one gallery row was inserted.
        assertEquals(1, gallery.inserts.size)
        // single() also requires exactly one mapped file, and its bytes must equal those fetched
        // straight from the image URL.
        assertArrayEquals(URL(imageUrl).readBytes(), gallery.files.values.single().readBytes())
    }
}
