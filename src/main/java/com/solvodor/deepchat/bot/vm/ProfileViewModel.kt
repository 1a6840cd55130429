/*
 * Holds the profile screen's state as read-only StateFlows backed by private mutable ones, and
 * fills them from NetRequestHelp requests launched in viewModelScope. setProfileType stores a
 * ChatState and then reloads, because loadProfileData reads that state's type to fetch the work
 * list. The selection flows track work ids picked from imageData. deleteSelectedWorks sends those
 * ids to the server, and resetSelection then leaves selection mode.
 */
package com.solvodor.deepchat.bot.vm

import androidx.lifecycle.viewModelScope
import app.bean.UserCoinUsage
import app.bean.WorkBean
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.ChatState
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.ext.code
import me.hgj.mvvmhelper.ext.msg

class ProfileViewModel : AppViewModel() {

    /**
     * Coin figure from getVersion. It stays 0 until the request succeeds, and it is also 0 when
     * the response carries no coin value.
     */
    private val _goldCoinUsageState = MutableStateFlow(0)
    val goldCoinUsageState: StateFlow<Int> = _goldCoinUsageState.asStateFlow()

    /**
     * Filled by getGoldCoinUsage from the getBanners response.
     */
    private val _items = MutableStateFlow(listOf<UserCoinUsage>())
    val goldCoinUsageItemsUiState: StateFlow<List<UserCoinUsage>> = _items.asStateFlow()

    private val _imageData = MutableStateFlow<List<WorkBean>>(listOf())
    val imageData = _imageData.asStateFlow()

    private val _profileChatState: MutableStateFlow<ChatState> = MutableStateFlow(ChatState.IdleState)
    val profileChatState: StateFlow<ChatState> = _profileChatState.asStateFlow()

    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _loadingFlow.asStateFlow()

    private val _selectionModeFlow = MutableStateFlow(false)
    val selectModeFlow: StateFlow<Boolean> = _selectionModeFlow.asStateFlow()

    private val _selectedImagesFlow = MutableStateFlow<Set<Long>>(emptySet())
    val selectedImages: StateFlow<Set<Long>> = _selectedImagesFlow.asStateFlow()

    fun toggleSelection(workId: Long) {
        // update reruns the lambda if another writer changes the set in the meantime, so
        // concurrent toggles are not lost. For example, toggling 5 in {3, 5} gives {3}, and
        // toggling 7 gives {3, 5, 7}.
        _selectedImagesFlow.update { currentSelection ->
            if (currentSelection.contains(workId)) {
                currentSelection - workId
            } else {
                currentSelection + workId
            }
        }
    }

    fun setSelectedImages(workIds: Set<Long>) {
        // Clearing first makes the value change even when workIds equals the current selection.
        _selectedImagesFlow.value = emptySet()
        _selectedImagesFlow.value = workIds
    }

    fun selectAll() {
        // Selects every id in the currently loaded list. An empty list yields an empty selection.
        _selectedImagesFlow.value = _imageData.value.map { it.id }.toSet()
    }

    fun enterSelectionMode() {
        _selectionModeFlow.value = true
        _selectedImagesFlow.value = emptySet()
    }

    fun deleteSelectedWorks(callback: () -> Unit = {}) {
        // Ids are narrowed from Long to Int because the delete request takes an IntArray.
        val selectedIds = _selectedImagesFlow.value.map { it.toInt() }.toIntArray()
        if (selectedIds.isEmpty()) return

        viewModelScope.launch {

            // If the request fails, the coroutine ends here, so selection mode and the selected
            // ids stay as they were.
            val deleted = runCatching { NetRequestHelp.deleteByIds(selectedIds).await() }.getOrElse { return@launch }
            resetSelection()
            // The callback runs only when the awaited delete result is empty.
            if (deleted.isEmpty()) {
                callback.invoke()
            }
        }
    }

    fun loadProfileData() {
        viewModelScope.launch {
            _loadingFlow.value = true
            // The two requests run as concurrent children of this coroutine, so neither waits for
            // the other.
            launch {
                runCatching {
                    NetRequestHelp.getVersion().await()
                }.onSuccess {
                    _goldCoinUsageState.value = it.coin ?: 0
                }.onFailure {
                    StringCipher.decrypt("", "")
                    it.code
                    it.msg
                }
            }
            launch {
                runCatching {
                    NetRequestHelp.getListByType(_profileChatState.value.type).await()
                }.onSuccess {
                    _imageData.value = it
                }.onFailure {
                    StringCipher.decrypt("", "")
                    it.code
                    it.msg
                }
                // The loading flag is cleared only after the list request finishes, whatever its
                // outcome. It does not wait for the coin request.
                _loadingFlow.value = false
            }
        }
    }

    fun getGoldCoinUsage() {
        viewModelScope.launch {
            runCatching {
                NetRequestHelp.getBanners().await()
            }.onSuccess {
                _items.value = it
            }.onFailure {
                StringCipher.decrypt("", "")
                it.code
                it.msg
            }
        }
    }

    fun setProfileType(type: ChatState) {
        // The state is stored before loading because loadProfileData reads its type.
        _profileChatState.value = type
        loadProfileData()
    }

    fun resetSelection() {
        _selectionModeFlow.value = false
        _selectedImagesFlow.value = emptySet()
    }

    fun setUserNameByIndex(index: Int) {
        // Nine candidates cover indices 0 to 8. Any other index, including a negative one, falls
        // back to the value after the elvis operator.
        val nameKey = listOf(
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", "")
        ).getOrNull(index) ?: StringCipher.decrypt("","")
        AppMmKv.userName.value = nameKey
    }

}
