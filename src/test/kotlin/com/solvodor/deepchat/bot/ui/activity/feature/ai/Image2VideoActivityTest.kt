/*
 * Drives Image2VideoActivity from start to finish under Robolectric against a test backend started
 * for each test. The first test passes a one-photo gallery through the real picker and crop
 * activities, types a prompt, and checks that the cropped bytes are uploaded and the work is
 * recorded before the screen closes. The second test takes a configured template, checks that its
 * image and video id are sent, and follows the task poll until a failed query ends it. The main
 * looper's clock is advanced by hand throughout, because the screen and the picker wait on it.
 * AppMmKv values persist across tests, so setUp and tearDown reset the config and the call word
 * groups.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.app.Activity
import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.compose.ui.test.hasScrollAction
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.yalantis.ucrop.UCropActivity
import org.robolectric.Robolectric
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Random
import javax.imageio.ImageIO
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.bean.CallWordGroup
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.vm.TransformVideoViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class Image2VideoActivityTest {
    /**
     * An empty rule, because the activities are launched by ActivityScenario or Robolectric and
     * not by setContent; the rule still finds their Compose nodes.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
        // With no config, the coin cost on the generate button reads 0, which is the text
        // generate() matches on.
        AppMmKv.config.value = null
    }

    @After
    fun tearDown() {
        server.stop()
        // AppMmKv outlives the test, so the template set by the second test is cleared for the
        // tests that follow.
        AppMmKv.callWordGroups.value = CallWordGroup()
    }

    private fun open(): Pair<Activity, TransformVideoViewModel> {
        var opened: Pair<Activity, TransformVideoViewModel>? = null
        // onActivity runs its block before launch returns, so opened is set by the time it is
        // read.
        ActivityScenario.launch(Image2VideoActivity::class.java).onActivity { opened = it to ViewModelProvider(it)[TransformVideoViewModel::class.java] }
        return opened!!
    }

    /** The generate button: the bottom bar's control that shows the coin cost (no config yet: 0). */
    private fun generate() = rule.onNode(hasClickAction() and hasText("0")).performClick()

    /** Runs the main looper with its clock going (the screen waits on it between steps). */
    private fun runUntil(done: () -> Boolean) = idleUntil(15_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    /** The gallery as the picker queries it: one photo, on the first page only. */
    class Gallery : ContentProvider() {
        /**
         * Set by the test right after the provider is registered and before anything queries it.
         */
        lateinit var photo: File
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?) =
            MatrixCursor(projection).apply {
                // A row is added when the query has no limit argument or its limit ends in "
                // offset 0". For example, "60 offset 0" yields the photo and "60 offset 60" yields
                // an empty cursor, so the picker's paging stops after one page.
                if (queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)?.endsWith(" offset 0") != false) addRow(projection!!.map { column ->
                    mapOf("_id" to 7L, "bucket_id" to 7L, "_data" to photo.path, "mime_type" to "image/png", "width" to 64, "height" to 64,
                        "_size" to photo.length(), "bucket_display_name" to "Camera", "_display_name" to photo.name)[column] ?: 0
                })
            }
        /**
         * Queries of the older form go through the same path with no arguments, so they always get
         * the one row.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            query(uri, projection, null as Bundle?, null)
        /**
         * Every uri opens the same photo, read-only.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/png"
        /**
         * The picker only reads from this provider; the write methods change nothing.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    }

    @Test
    fun pickedImageAndPromptAreUploadedThenTheScreenCloses() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Granted so the picker may read images from the gallery provider.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // A photo the picker doesn't filter out as too small (1 KB at least).
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).apply { val random = Random(1); for (x in 0 until 64) for (y in 0 until 64) setRGB(x, y, random.nextInt()) }
        // Registered under MediaStore's authority, so the picker's media queries and file opens
        // reach Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY).photo =
            File(app.cacheDir, "kite.png").apply { writeBytes(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()) }
        val (activity, vm) = open()
        // The picker drops a tap within 600 ms of the clock's start as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The first clickable inside a scrolling container is taken as the image slot that opens
        // the picker.
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollAction()))[0].performClick()
        var started: Intent? = null
        // Steps the looper until the screen has started the picker, whose intent is then reused to
        // build it.
        runUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        // The gallery picker: choose the photo, then done, which starts the crop.
        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, started).setup().get()
        val grid = picker.findViewById<RecyclerView>(com.luck.picture.lib.R.id.recycler)!!
        // The grid fills asynchronously, and clicking before a child exists would fail on a null
        // view.
        runUntil { grid.childCount > 0 }
        // Checks the single photo.
        grid.getChildAt(0).findViewById<View>(com.luck.picture.lib.R.id.btnCheck)!!.performClick()
        picker.findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select)!!.performClick()
        // The picker starts UCrop for a result, and its intent is replayed into a UCropActivity
        // built here.
        val crop = shadowOf(picker).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        // The cropper finishes on its own once it has run, with no taps needed.
        runUntil { cropper.isFinishing }
        // Hands the crop's result back to the picker, which passes the image on to the screen.
        shadowOf(picker).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        // The screen's view model records the cropped file's path once the image arrives.
        runUntil { vm.filePathFlow.value != null }
        // Read now because the path is cleared after submitting; these bytes are what an upload
        // must match.
        val cropped = File(vm.filePathFlow.value!!).readBytes()

        rule.onNode(hasSetTextAction()).performTextInput("a cat waves")
        generate()
        runUntil { activity.isFinishing }
        // Any upload equal to the cropped bytes counts, so other uploads during the run do not
        // matter.
        assertTrue(server.uploads.any { it.contentEquals(cropped) })
        // single() also checks that exactly one work of type 2 was recorded.
        val work = runBlocking { NetRequestHelp.getListByType(2).await() }.single()
        assertEquals("a cat waves", work.intro)
        // The chosen image is cleared once the work is submitted.
        assertEquals(null, vm.filePathFlow.value)
    }

    @Test
    fun templateMakeSameUploadsItsImageWithTheVideoIdAndPollsTheTask() {
        // A template whose image the stand-in serves (the file of an earlier text-to-image task).
        val taskId = runBlocking { NetRequestHelp.textToImage("template look", "").first() }.taskId
        // The file path follows the server's pattern for task images, so the template image can be
        // downloaded.
        val templateImage = server.baseUrl + "files/$taskId.png"
        // A single image-to-video template, with videoId V42, which the test looks for later.
        AppMmKv.callWordGroups.value = CallWordGroup(imgVideoMaterial = listOf(CallWordBean(title = "Wave", content = "waving hello", img = templateImage, videoId = "V42")))
        val (activity, vm) = open()
        // The template row lies below the fold: tap it through its click action.
        rule.onNode(hasClickAction() and hasParent(hasScrollToIndexAction())).performSemanticsAction(SemanticsActions.OnClick)
        // The dialog's only Button-role node confirms the template.
        rule.onNode(hasAnyAncestor(isDialog()) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        // Confirming copies the template's content into the prompt.
        assertEquals("waving hello", vm.inputTextFlow.value.text)
        generate()
        // Three task queries mean the poll has gone past the point where the server first reports
        // done.
        runUntil { server.received.count { it == "QueryTaskBean" } >= 3 }
        // The last upload is the template image as fetched from its url, matched byte for byte.
        assertArrayEquals(URL(templateImage).readBytes(), server.uploads.last())
        val task = runBlocking { NetRequestHelp.getListByType(2).await() }.single()
        // The recorded work carries the template's video id as its intro.
        assertEquals("V42", task.intro)
        // The stand-in answers "done" (status "") from the second query on, but every hidden status
        // value reads "" too, so the first "in progress" branch takes it: the poll goes on with the
        // loading shown and no result is sent.
        assertEquals(true, vm.loadingStateFlow.value.show)
        assertEquals(false, activity.isFinishing)
        // Only a failed query ends the poll: the loading goes and the screen closes.
        server.banReason = "account closed"
        runUntil { activity.isFinishing }
        // After the failed query, the loading is hidden again.
        assertEquals(false, vm.loadingStateFlow.value.show)
    }
}
