/*
 * Shows a two-column grid of text-to-image samples taken from AppMmKv.callWordGroups, and turns a
 * tap on a sample into a jump to ImagePreviewActivity. AIDrawInspirationScreen collects the groups
 * and builds one click callback from its coroutine scope, loadingState, context and activity. That
 * callback passes down through CallWordGrid and buildCallWordItems to each CallWordItem. The same
 * loadingState drives LoadingDialog and is handed to launchWithLoading when a tap navigates.
 * Text2ImageComposables wraps the screen in AppScaffold for the hosting activity.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.image.AsyncImage
import kotlinx.coroutines.CoroutineScope
import theme.AppColors
import theme.AppScaffold
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.LoadingDialog
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.bean.CallWordGroup
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.ui.activity.preview.ImagePreviewActivity
import com.solvodor.deepchat.bot.utils.ext.launchWithLoading
import com.daldero.module.user.ui.LoginWXActivity

/** The inspiration page as Text2ImageInspirationActivity sets it: the app's page frame around [AIDrawInspirationScreen]. */
object Text2ImageComposables {
    /**
     * A new lambda is returned on each call, and nothing is composed until the caller invokes it
     * inside a composition.
     */
    fun getContainerContent(): @Composable () -> Unit = { AppScaffold { AIDrawInspirationScreen() } }
}

/**
 * Draws the loading dialog and a Scaffold whose top bar closes the page and whose body is the
 * sample grid.
 */
@Composable
fun AIDrawInspirationScreen() {
    /**
     * 首先创建 LocalContext.current 的上下文环境
     * activity：当前的 Activity 对象
     * callWordGroup：通过 collectAsStateWithLifecycle 收集调用词组
     * loadingState：用于管理加载状态的 MutableState
     * onItemClick：定义当用户点击某个调用词时的回调函数
     */
    val context = LocalContext.current
    // This can be null when the composition is not hosted by an Activity, so every finish call
    // goes through ?. and then does nothing.
    val activity = LocalActivity.current
    val scope = rememberCoroutineScope()
    // No initial value is passed, so callWordGroups must be a StateFlow and the grid has data on
    // the first frame. Collection runs only while the lifecycle is at least STARTED.
    val callWordGroup = AppMmKv.callWordGroups.collectAsStateWithLifecycle()
    // remember keeps the same state object across recompositions, so loading changes made by
    // launchWithLoading survive redraws.
    val loadingState = remember { mutableStateOf(LoadingState()) }
    // The lambda captures scope, loadingState, context and activity, so CallWordItem only needs to
    // supply the tapped bean.
    val onItemClick = { item: CallWordBean ->
        onCallWordClick(
            scope,
            loadingState,
            context,
            activity,
            item
        )
    }
    // This reads loadingState.value, so the dialog recomposes whenever the click flow changes the
    // loading state.
    LoadingDialog(loadingState.value)
    /**
     * LoadingDialog()：显示加载对话框，可能用于在加载过程中显示加载状态
     * Scaffold：用于创建应用的基本结构布局，包含顶部栏、底部导航等
     * topBar：设置顶部应用栏，通常显示标题和导航等功能
     * containerColor：设置背景颜色
     * content：表示主要内容区域，显示当前界面的实际内容
     */
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CallWordTopBar(activity)
        },
        containerColor = AppColors.swatch24,
        content = { innerPadding ->
            CallWordGrid(callWordGroup, onItemClick, innerPadding)
        }
    )
}

/**
 * 用于获取 CallWordGroup 对象
 */
private fun getCallWordGroup(callWordGroup: State<CallWordGroup>): CallWordGroup {
    return callWordGroup.value
}

/**
 * 用于显示调用词的网格布局。
 * LazyVerticalGrid：用于动态加载网格项，适合显示大量数据
 * columns = GridCells.Fixed(2)：设置每行显示两个项，表示网格的固定列数
 * modifier = Modifier.padding(innerPadding)：在网格的外部应用内边距，以适应布局
 * contentPadding = PaddingValues(16.dp)：设置网格内容的内边距为 16dp
 * verticalArrangement = Arrangement.spacedBy(16.dp)：设置垂直方向的项间距为 16dp
 * horizontalArrangement = Arrangement.spacedBy(16.dp)：设置水平方向的项间距为 16dp
 */
@Composable
private fun CallWordGrid(
    callWordGroup: State<CallWordGroup>,
    onItemClick: (CallWordBean) -> Unit,
    innerPadding: PaddingValues
) {
    // Each cell is (width − 32dp padding − 16dp gap) / 2 wide; on a 360dp-wide window that is (360
    // − 32 − 16) / 2 = 156dp. The innerPadding from Scaffold keeps the first row below the top
    // bar.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .padding(innerPadding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // this is the LazyGridScope receiver, passed along so the item building can live outside
        // the composable.
        buildCallWordItems(callWordGroup, onItemClick, this)
    }
}

/**
 * 用于构建网格中的每个调用词项
 * LazyGridScope：表示 LazyVerticalGrid 的作用域，用于在目标项中使用特定的方法
 * val textImgCallWord = getCallWordGroup(callWordGroup).textImgCallWord：从 CallWordGroup 中获取 textImgCallWord 列表
 * items()：在 LazyGridScope 中调用以便批量创建项, key 为每个项的唯一标识符，可以用来优化项的重组
 * CallWordItem(item, onItemClick)：创建每个项的实际内容
 */
private fun buildCallWordItems(
    callWordGroup: State<CallWordGroup>,
    onItemClick: (CallWordBean) -> Unit,
    scope: LazyGridScope
) {
    // The list is read each time the grid content is rebuilt, so a new emission from
    // callWordGroups refreshes the cells. An empty list leaves the grid blank.
    val textImgCallWord = getCallWordGroup(callWordGroup).textImgCallWord
    // Lazy grids reject duplicate keys, so two beans with the same uuid in textImgCallWord would
    // throw when laid out.
    scope.items(
        textImgCallWord.size,
        key = { index -> itemKey(textImgCallWord[index]) },
        contentType = { index -> itemContentType(textImgCallWord[index]) }
    ) { index ->
        val item = textImgCallWord[index]
        CallWordItem(item, onItemClick)
    }
}

/**
 * 用于获取唯一的键值，以每个项的 uuid 属性作为标识符
 * Any 这在编程中通常意味着一个类型可以是任何类型的对象
 */
private fun itemKey(item: CallWordBean): Any {
    // The uuid keeps each cell's state tied to its bean when the list is reordered, and it must be
    // unique within the list.
    return item.uuid
}

/**
 * 用于获取每个项的内容类型，以每个项的 img 属性作为标识符
 * Any 这在编程中通常意味着一个类型可以是任何类型的对象
 */
private fun itemContentType(item: CallWordBean): Any {
    // Compose reuses item compositions only between items with equal content types, so each
    // distinct img value forms its own reuse pool.
    return item.img
}

/**
 * 处理调用词的点击事件(跳转到图片预览页面并关闭当前页面)
 */
private fun onCallWordClick(
    scope: CoroutineScope,
    loadingState: MutableState<LoadingState>,
    context: Context,
    activity: Activity?,
    item: CallWordBean
) {
    // The navigation runs inside launchWithLoading with the screen's scope and loadingState, the
    // same state that LoadingDialog reads.
    launchWithLoading(scope, loadingState) {
        // Three extras go to the preview: the bean's content, its image, and a boolean true. Their
        // keys come from StringCipher.decrypt.
        val params = bundleOf(
            StringCipher.decrypt("", "") to item.content,
            StringCipher.decrypt("", "") to item.img,
            StringCipher.decrypt("", "") to true
        )
        // This is an explicit intent, built from the composition's context, that targets the
        // preview screen.
        val intent = Intent(context, ImagePreviewActivity::class.java)
        if (params != null) {
            intent.putExtras(params)
        }
        context.startActivity(intent)
        // Finishing after starting the preview takes this page off the back stack, so going back
        // from the preview skips it.
        activity?.finish()
    }
}

/**
 * The title comes from StringCipher.decrypt, and back closes the page.
 */
@Composable
private fun CallWordTopBar(activity: Activity?) {
    // The background is drawn before the status-bar inset padding, so the color fills the area
    // behind the status bar. The 48dp height applies below that inset, so a 24dp status bar gives
    // a 72dp bar.
    CommonTopBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.swatch23)
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp),
        title = StringCipher.decrypt("", ""),
        onBackClick = {
            activity?.finish()
        }
    )
}

/**
 * Composable 用于显示单个文字生图推荐项
 * modifier：定义组件的外观和行为
 * fillMaxWidth()：组件的宽度填满父容器的最大宽度。
 * height(244.dp)：设置组件的固定高度为 244 dp。
 * background(...)：为组件设置背景颜色和 圆角
 * clip(RoundedCornerShape(...))：剪切组件以圆角形状显示
 * composed(factory = {})：是一个高阶组件，允许根据内容的复杂性构建更灵活的 UI。在花括号内，可以定义更多的 Composable 逻辑
 *
 * interactionSource：用于清除水波纹点击效果，显式创建 MutableInteractionSource
 * clickable(...)：使组件可交互，当用户点击时执行相应的操作
 * contentAlignment：设置子组件的对齐方式为顶部开始（左上角）
 * AsyncImage：用于异步加载和显示图像的组件
 * model：要加载的图像来源
 * modifier = Modifier.matchParentSize()：当前组件尺寸填满父容器的最大尺寸。
 * contentScale = ContentScale.Crop：图像缩放类型为裁剪，保持图像宽高比并填满当前组件
 * Image：用于显示静态图像
 * modifier 应用组件的尺寸和对齐：在底部中心对齐
 * offset：调整组件在 y 轴上的位置，-16.dp 表示 组件应该向上移动 16 dp。这在视觉效果上会使图像或组件看起来更靠近其上方的内容
 */
@Composable
private fun CallWordItem(
    item: CallWordBean,
    onClick: (CallWordBean) -> Unit
) {
    // One 244dp-tall card with 10dp rounded corners. The clip after the background also trims the
    // image's corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(244.dp)
            .background(AppColors.swatch24, RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
            .composed(
                factory = {
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(interactionSource = interactionSource, indication = null) {
                        // Taps that isRapidClick reports as too quick are dropped, so one tap
                        // cannot start the preview twice.
                        if (isRapidClick()) return@clickable

                        // When launchCount is exactly 1, the tap opens LoginWXActivity instead of
                        // the preview. Any other value, 0 included, calls onClick.
                        if (AppMmKv.launchCount.value == 1) {
                            LoginWXActivity.launch()
                        } else
                            onClick(item)
                    }
                }),
        contentAlignment = Alignment.TopStart
    ) {
        // The image fills the card and is cropped to keep its aspect ratio while covering the full
        // 244dp height.
        AsyncImage(
            model = item.img,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        // This is drawn after the AsyncImage, so it sits on top of it, centered at the bottom and
        // lifted 16dp off the edge.
        Image(
            painter = painterResource(id = R.drawable.img_check_btn_bg),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(0.dp, (-16).dp)
        )
    }
}
