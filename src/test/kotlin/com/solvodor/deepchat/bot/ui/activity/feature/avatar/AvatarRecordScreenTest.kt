package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import android.app.Activity
import android.app.Application
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import backend.idleUntil
import com.solvodor.deepchat.bot.data.model.RecordState
import com.solvodor.deepchat.bot.vm.CameraXViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.util.concurrent.Executors
import kotlin.coroutines.ContinuationInterceptor

@RunWith(RobolectricTestRunner::class)
class AvatarRecordScreenTest {
    /** CameraX's own thread; [holdCamera] keeps its start-up waiting, as a slow camera does (Robolectric has no OpenGL,
     *  which CameraX needs to mirror the front camera's video once it binds, so the tests stop short of the answer). */
    private val cameraThread = Executors.newSingleThreadExecutor()
    private val heldCameraWork = mutableListOf<Runnable>()
    @Volatile private var cameraHeld = false
    private lateinit var recorder: ActivityController<AvatarRecordActivity>

    @Before
    fun setUp() {
        // Compose's main dispatcher may still count on a post that Robolectric dropped when it reset the main looper
        // after an earlier test; without a fresh post it runs nothing more. Post its own dispatch again.
        val compose = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        Handler(Looper.getMainLooper()).post(compose.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(compose) as Runnable)
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions("") // the hidden permission names read ""
        // Robolectric has no camera: describe one front camera to the camera service.
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        val sizes = StreamConfigurationMapBuilder.newBuilder()
        for (format in intArrayOf(0x22, 0x23, 0x21) /* HAL formats: private, YUV_420_888, blob (JPEG) */)
            for (size in listOf(Size(1280, 960), Size(1280, 720), Size(720, 480), Size(640, 480), Size(320, 240))) sizes.addOutputSize(format, size)
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_FRONT)
        shadowOf(front).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
        shadowOf(front).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        shadowOf(front).set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
        shadowOf(front).set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME)
        shadowOf(front).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", front)
        holdCamera()
    }

    private fun holdCamera() {
        cameraHeld = true
        ProcessCameraProvider.configureInstance(CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
            .setCameraExecutor { work -> synchronized(heldCameraWork) { if (cameraHeld) heldCameraWork += work else cameraThread.execute(work) } }
            .build())
    }

    @After
    fun tearDown() {
        recorder.pause().stop().destroy()
        synchronized(heldCameraWork) { cameraHeld = false; heldCameraWork.forEach(cameraThread::execute) }
        val app = ApplicationProvider.getApplicationContext<Application>()
        idleUntil { ProcessCameraProvider.getInstance(app).isDone }
        val shutdown = ProcessCameraProvider.getInstance(app).get().shutdownAsync()
        idleUntil { shutdown.isDone }
        cameraThread.shutdown()
    }

    private fun openRecorder(): AvatarRecordActivity {
        recorder = Robolectric.buildActivity(AvatarRecordActivity::class.java).setup()
        return recorder.get()
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun find(v: View): RootForTest? = v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return all(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun shows(activity: Activity, text: String) = nodes(activity).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    @Test
    fun recordScreenAsksTheCameraToStartAsItOpens() {
        val activity = openRecorder()
        idleUntil { synchronized(heldCameraWork) { heldCameraWork.isNotEmpty() } }
        // No preview until the camera answers.
        assertEquals(null, ViewModelProvider(activity)[CameraXViewModel::class.java].surfaceRequestFlow.value)
    }

    @Test
    fun recordCountsDownThreeTwoOneWhileTheCameraStarts() {
        val activity = openRecorder()
        val vm = ViewModelProvider(activity)[CameraXViewModel::class.java]
        Thread.sleep(350) // isRapidClick keeps the last click's time across tests in this JVM
        // The record button is the bottom bar's.
        nodes(activity).filter { SemanticsActions.OnClick in it.config }.maxBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!()
        for (n in listOf("3", "2", "1")) idleUntil { shows(activity, n) }
        idleUntil { !shows(activity, "1") }
        // No camera yet, so nothing to record: the state stays idle.
        assertEquals(RecordState.Idle, vm.recordStateFlow.value)
    }
}
