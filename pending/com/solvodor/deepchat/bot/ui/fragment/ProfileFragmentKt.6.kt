package com.solvodor.deepchat.bot.ui.fragment

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.layout.WindowInsets
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.LaunchedEffect

import com.solvodor.deepchat.bot.MainActivity
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.component.common.AvatarPickerDialog
import com.solvodor.deepchat.bot.component.common.DeleteConfirmDialog
import com.solvodor.deepchat.bot.component.rememberCollapsibleHeaderScrollState
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.vm.ProfileViewModel
import app.bean.WorkBean
import theme.AppColors
import util.MathUtils

@Composable
fun ProfilePage() {
    StringCipher.decrypt("", "")
    StringCipher.decrypt("", "")
    val context = LocalContext.current
    StringCipher.decrypt("", "")
    val density = LocalDensity.current
    StringCipher.decrypt("", "")
    val hapticFeedback = LocalHapticFeedback.current
    val layoutImageBg = ImageBitmap.imageResource(R.drawable.img_layout_bg)
    val aiConfig = AppMmKv.config.collectAsStateWithLifecycle()
    val apiKey = AppMmKv.apiKey.collectAsStateWithLifecycle()
    val apiHost = AppMmKv.apiHost.collectAsStateWithLifecycle()
    val launchCount = AppMmKv.launchCount.collectAsStateWithLifecycle()

    StringCipher.decrypt("", "")
    val localOwner = LocalViewModelStoreOwner.current ?: throw IllegalStateException(StringCipher.decrypt("", ""))
    val viewModel: ProfileViewModel = viewModel(viewModelStoreOwner = localOwner)

    val profileType = viewModel.profileTypeFlow.collectAsStateWithLifecycle()
    val pageCount = viewModel.pageCountFlow.collectAsStateWithLifecycle()
    val works = viewModel.itemsFlow.collectAsStateWithLifecycle()
    val isLoading = viewModel.loadingFlow.collectAsStateWithLifecycle()
    val isEditMode = viewModel.selectModeFlow.collectAsStateWithLifecycle()
    val selectedIds = viewModel.selectedIdsFlow.collectAsStateWithLifecycle()

    StringCipher.decrypt("", "")
    val deleteWorkDialog = remember { mutableStateOf(false) }
    StringCipher.decrypt("", "")
    val userAvatarDialog = remember { mutableStateOf(false) }

    val userAvatarPath = AppMmKv.userName.collectAsStateWithLifecycle()
    val gridState = rememberLazyGridState()
    val scrollState = rememberCollapsibleHeaderScrollState(gridState)
    // The top bar background becomes opaque as the header collapses.
    val topBarColor = AppColors.swatch23.copy(
        alpha = MathUtils.clamp(scrollState.collapseProgress * 0.6f, 0f, 1f)
    )
    val topBarBackgroundColorAnimated = animateColorAsState(
        targetValue = topBarColor,
        animationSpec = tween(200, easing = LinearEasing),
        label = StringCipher.decrypt("", "")
    )
    StringCipher.decrypt("", "")
    LifecycleResumeEffect(Unit) { onProfileResumePause(viewModel, this) }
    StringCipher.decrypt("", "")
    LaunchedEffect(isEditMode.value) {
        (context as? MainActivity)?.setTabLayoutVisible(!isEditMode.value)
    }
    if (isEditMode.value) {
        StringCipher.decrypt("", "")
        StringCipher.decrypt("", "")
        BackHandler { reloadProfile(viewModel) }
    }

    StringCipher.decrypt("", "")
    val openWork = remember(context) { { work: WorkBean -> openWorkPreview(context, work) } }
    StringCipher.decrypt("", "")
    StringCipher.decrypt("", "")
    DeleteConfirmDialog(
        show = getDeleteWorkDialog(deleteWorkDialog),
        onDismiss = remember { { dismissDeleteWorkDialog(deleteWorkDialog) } },
        confirmButton = remember(viewModel) { { confirmDeleteWork(viewModel, deleteWorkDialog) } }
    )
    StringCipher.decrypt("", "")
    StringCipher.decrypt("", "")
    AvatarPickerDialog(
        show = getUserAvatarDialog(userAvatarDialog),
        currentAvatarPath = getUserAvatarPath(userAvatarPath),
        onDismiss = remember { { dismissUserAvatarDialog(userAvatarDialog) } },
        onPick = remember(viewModel) { { avatarIndex: Int -> selectUserAvatar(viewModel, userAvatarDialog, avatarIndex) } }
    )
    StringCipher.decrypt("", "")
    Scaffold(
        modifier = Modifier.fillMaxSize().drawBehind { drawLayoutImage(layoutImageBg, this) },
        topBar = { ProfileTopBar(context = context, topBarColor = topBarBackgroundColorAnimated) },
        bottomBar = { WorkSelectionBar(hapticFeedback, isEditMode, selectedIds, deleteWorkDialog) },
        containerColor = Color.Transparent,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets
            .exclude(WindowInsets.statusBars)
            .exclude(WindowInsets.navigationBars),
    ) { innerPadding ->
        ProfileContent(
            scrollState, aiConfig, apiKey, apiHost, launchCount,
            context, density, viewModel, gridState, openWork, topBarBackgroundColorAnimated,
            isEditMode, hapticFeedback, works, profileType, isLoading,
            selectedIds, pageCount, userAvatarPath, userAvatarDialog, innerPadding
        )
    }
}
