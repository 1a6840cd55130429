package com.solvodor.deepchat.bot.ui.fragment

import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import app.bean.WorkBean
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.ui.activity.preview.ImagePreviewActivity
import com.solvodor.deepchat.bot.ui.activity.preview.VideoPreviewActivity
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.solvodor.deepchat.bot.vm.ProfileViewModel

@Composable
fun WorksGrid(
    worksList: List<WorkBean>,
    modifier: Modifier = Modifier,
    gridListState: LazyGridState = rememberLazyGridState(),
    loadingState: Boolean,
    isEditMode: Boolean,
    selectedWorkIds: Set<Long>,
    onWorkSelected: (Long) -> Unit,
    onWorkClick: (WorkBean) -> Unit
) {
    // Calculate bottom padding for the navigation bar
    val bottomPadding = with(WindowInsets.navigationBars.asPaddingValues()) {
        calculateBottomPadding().let { padding ->
            if (padding > 0.dp) padding else 16.dp
        }
    }

    // Calculate content padding based on edit mode
    val contentBottomPadding = if (isEditMode) 0.dp else {
        86.dp
    }

    val animatedBottomPadding by animateDpAsState(targetValue = contentBottomPadding)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        when {
            loadingState -> {
                LoadingIndicator(modifier = Modifier.align(Alignment.Center).padding(bottom = 86.dp + bottomPadding))
            }

            worksList.isNotEmpty() -> {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxWidth(),
                    state = gridListState,
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = animatedBottomPadding + bottomPadding
                    ),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    buildWorksGridItems(
                        worksList = worksList,
                        isEditMode = isEditMode,
                        selectedWorkIds = selectedWorkIds,
                        onWorkSelected = onWorkSelected,
                        onWorkClick = onWorkClick
                    )
                }
            }

            else -> {
                CenteredText(modifier = Modifier.align(Alignment.Center).padding(bottom = 86.dp + bottomPadding))
            }
        }
    }
}

private fun LazyGridScope.buildWorksGridItems(
    worksList: List<WorkBean>,
    isEditMode: Boolean,
    selectedWorkIds: Set<Long>,
    onWorkSelected: (Long) -> Unit,
    onWorkClick: (WorkBean) -> Unit
) {
    items(
        items = worksList,
        key = { work -> work.id },
        contentType = { work -> work.originalImage + work.content }
    ) { work ->
        val isSelected = selectedWorkIds.contains(work.id)
        WorkCard(
            work = work,
            editMode = isEditMode,
            isSelected = isSelected,
            onWorkSelected = onWorkSelected,
            onWorkClick = onWorkClick
        )
    }
}

private fun onProfileResumePause(
    viewModel: ProfileViewModel,
    scope: LifecycleResumePauseEffectScope
): LifecyclePauseOrDisposeEffectResult {
    viewModel.loadProfileData()
    return scope.onPauseOrDispose { viewModel.reloadProfile() }
}

private fun onToggleEditMode(viewModel: ProfileViewModel) {
    viewModel.toggleEditMode()
}

private fun openWorkPreview(context: Context, work: WorkBean) {
    val type = work.type
    if (type == 4 || type == 5) {
        // Video preview
        val bundle = bundleOf(
            StringCipher.decrypt("", "") to work.intro,
            StringCipher.decrypt("", "") to work.originalImage,
            StringCipher.decrypt("", "") to true,
            StringCipher.decrypt("", "") to work.content,
            StringCipher.decrypt("", "") to work.id
        )
        val intent = Intent(context, VideoPreviewActivity::class.java)
        bundle.let { intent.putExtras(it) }
        context.startActivity(intent)
    } else {
        // Image preview
        val bundle = bundleOf(
            StringCipher.decrypt("", "") to work.intro,
            StringCipher.decrypt("", "") to work.originalImage,
            StringCipher.decrypt("", "") to true,
            StringCipher.decrypt("", "") to work.id
        )
        val intent = Intent(context, ImagePreviewActivity::class.java)
        bundle.let { intent.putExtras(it) }
        context.startActivity(intent)
    }
}

private fun dismissDeleteWorkDialog(deleteWorkDialog: MutableState<Boolean>) {
    deleteWorkDialog.value = false
}

private fun confirmDeleteWork(viewModel: ProfileViewModel, deleteWorkDialog: MutableState<Boolean>) {
    deleteWorkDialog.value = false
    viewModel.deleteSelectedWorks {
        showDeleteSuccessAndReload(viewModel)
    }
}

private fun showDeleteSuccessAndReload(viewModel: ProfileViewModel) {
    showToast(StringCipher.decrypt("", ""))
    viewModel.loadProfileData()
}

private fun dismissUserAvatarDialog(userAvatarDialog: MutableState<Boolean>) {
    userAvatarDialog.value = false
}

private fun selectUserAvatar(
    viewModel: ProfileViewModel,
    userAvatarDialog: MutableState<Boolean>,
    index: Int
) {
    viewModel.selectAvatar(index)
    userAvatarDialog.value = false
}
