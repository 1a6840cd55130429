/*
 * Drives the avatar feature's Compose screens and two of its composable factories inside a plain
 * ComponentActivity under Robolectric, with a local test backend answering requests. Each test
 * sets content through the rule, finds nodes by tag, text, click action, scroll action or pixel
 * width, then checks a view model flow, an enabled state, a measured height, or the class of the
 * next activity Robolectric recorded as started. setUp starts the backend and sets the launch
 * count before any content is composed. tearDown stops the backend after each test.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import backend.StubServer
import backend.startTestBackend
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.ui.activity.preview.PhotoDancePreviewActivity
import com.solvodor.deepchat.bot.vm.DigitalAvatarSpeechViewModel
import com.solvodor.deepchat.bot.vm.PhotoTalkViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.AppScaffold

@RunWith(RobolectricTestRunner::class)
class AvatarScreensTest {
    /**
     * Hosts every test's content in a bare ComponentActivity, and that activity is also where
     * nextStarted looks for launched screens.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
        // Set before setContent, so every screen composed in this class reads a launch count of 2
        // from its first frame.
        AppMmKv.launchCount.value = 2
        Thread.sleep(350) // isRapidClick keeps the last click's time across tests in this JVM
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Gives the class name of the next intent the host activity started, or null when none is
     * queued. Robolectric takes the intent off its queue, so a second call would see the launch
     * after it.
     */
    private fun nextStarted() = shadowOf(rule.activity).nextStartedActivity?.component?.className

    @Test
    fun clickableFactoryTapShowsThePreviewOfItsItem() {
        // Starts at -1, so the check for 3 can only pass if the click handler wrote the index.
        val index = mutableIntStateOf(-1)
        val show = mutableStateOf(false)
        // The factory is the lowered form of a composed {} lambda; Kotlin hands it on as that lambda.
        @Suppress("UNCHECKED_CAST")
        val factory = ComposedClickableFactory(true, true, 3, index, show) as @Composable Modifier.() -> Modifier
        // The 40dp size gives the box real bounds, and performClick taps its centre, which needs a
        // non-zero size.
        rule.setContent { Box(Modifier.size(40.dp).testTag("item").composed(factory = factory)) }
        rule.onNodeWithTag("item").performClick()
        // The factory was built with 3 as its index argument, so a tap must copy that 3 into the
        // state and raise the show flag.
        assertEquals(3, index.intValue)
        assertEquals(true, show.value)
    }

    @Test
    fun imageItemFactoryFillsEachRowOfAList() {
        @Suppress("UNCHECKED_CAST")
        val item = LazyImageItem(listOf(android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_add)) as @Composable LazyItemScope.(Int) -> Unit
        // items(2) calls the item lambda with row indices 0 and 1, one for each drawable in the
        // list.
        rule.setContent { LazyColumn(Modifier.testTag("list")) { items(2, itemContent = item) } }
        // The list wraps its two rows, so its height is their total, which must equal 194dp in
        // pixels at the rule's density; at density 2.0 that is 388 px.
        assertEquals(with(rule.density) { 194.dp.roundToPx() }, rule.onNodeWithTag("list").fetchSemanticsNode().size.height)
    }

    @Test
    fun speechScreenTakesAScript() {
        lateinit var vm: DigitalAvatarSpeechViewModel
        // vm is the activity-scoped instance from viewModel(); the assertions below hold only if
        // the screen reads and writes this same instance.
        rule.setContent { vm = viewModel(); AppScaffold { AvatarSpeechScreen() } }
        // The generate bar (its price reads 80 coins) waits for a script.
        rule.onNode(hasText("80") and hasClickAction()).assertIsNotEnabled()
        // Typing goes through the single node with a set-text action, and the text must reach
        // textFieldValueFlow unchanged.
        rule.onNode(hasSetTextAction()).performTextInput("Hello from my avatar")
        assertEquals("Hello from my avatar", vm.textFieldValueFlow.value.text)
        // With text in the flow, the same bar turns enabled, so its enabled state follows whether
        // the script is empty.
        rule.onNode(hasText("80") and hasClickAction()).assertIsEnabled()
    }

    @Test
    fun deleteModeTapsSelectAndUnselectAvatarsForTheDeleteBar() {
        lateinit var vm: DigitalAvatarSpeechViewModel
        rule.setContent { vm = viewModel(); AppScaffold { AvatarSpeechScreen() } }
        // The title row's two 68dp buttons, "record" then "delete" (the screen is short here: they go in as click actions).
        val width = with(rule.density) { 68.dp.roundToPx() }
        // Of the clickables exactly that wide, the last in tree order is taken as the delete
        // toggle. This depends on record coming before delete.
        val toggle = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.size.width == width }.last()
        // Matching by semantics id singles out that one node even though others share its width
        // and action.
        rule.onNode(SemanticsMatcher("delete toggle") { it.id == toggle.id }).performSemanticsAction(SemanticsActions.OnClick)
        // The first scroll-to-index node is the avatar grid. Child 0 is the add slot, as
        // recordAvatarOpensTheRecorder uses it, so child 1 is the first avatar, which the view
        // model tracks as index 0.
        val firstAvatar = rule.onAllNodes(hasScrollToIndexAction())[0].onChildAt(1)
        firstAvatar.performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        assertEquals(setOf(0), vm.selectedIndicesFlow.value)
        // The delete bar's label carries the selected count in parentheses, so "(1)" means one
        // avatar is selected.
        rule.onNode(hasText("(1)") and hasClickAction()).assertIsEnabled()
        // Waits past the rapid-click window again, so the second tap on the same node is not
        // dropped.
        Thread.sleep(350)
        firstAvatar.performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        assertEquals(emptySet<Int>(), vm.selectedIndicesFlow.value)
        // After the unselect, no node shows "(1)" at all, so the count label leaves with the last
        // selection.
        rule.onAllNodes(hasText("(1)")).assertCountEquals(0)
    }

    @Test
    fun recordAvatarOpensTheRecorder() {
        // The camera permission's name is hidden and reads "": it names nothing to ask, so no grant is needed.
        AppMmKv.isDebugMode.value = false
        // Debug mode is set to false before composing, so the screen reads false from its first
        // frame.
        rule.setContent { AppScaffold { AvatarSpeechScreen() } }
        // The avatar grid's first slot ("add"): the screen is short here, so the tap goes in as the click action.
        rule.onAllNodes(hasScrollToIndexAction())[0].onChildAt(0).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        // The add slot's click must start AvatarRecordActivity, read from the host activity's
        // queue.
        assertEquals(AvatarRecordActivity::class.java.name, nextStarted())
    }

    @Test
    fun danceTemplateTapOpensItsPreview() {
        rule.setContent { AppScaffold { AvatarScreen() } }
        // onNode requires exactly one scroll-to-index node on this screen. Here performClick sends
        // a real tap at the first template's centre rather than invoking the action.
        rule.onNode(hasScrollToIndexAction()).onChildAt(0).performClick()
        rule.waitForIdle()
        assertEquals(PhotoDancePreviewActivity::class.java.name, nextStarted())
    }

    @Test
    fun photoTalkGenerateIsEnabledOnceAPhotoIsChosen() {
        lateinit var vm: PhotoTalkViewModel
        rule.setContent { vm = viewModel(); PhotoTalkPreview() }
        // Before a photo is chosen, exactly one clickable node is disabled: the generate control.
        assertEquals(1, rule.onAllNodes(hasClickAction() and isNotEnabled()).fetchSemanticsNodes().size)
        // runOnIdle sets the path on the UI thread once composition has settled, so the
        // recomposition it causes is seen by the next query.
        rule.runOnIdle { vm.setFilePath("/sdcard/face.jpg") }
        // After the path is set, no clickable is disabled, so choosing a file path alone enables
        // generate.
        assertEquals(0, rule.onAllNodes(hasClickAction() and isNotEnabled()).fetchSemanticsNodes().size)
    }
}
