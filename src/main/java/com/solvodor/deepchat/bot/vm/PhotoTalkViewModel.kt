package com.solvodor.deepchat.bot.vm

import kotlinx.coroutines.flow.StateFlow

/** Photo talk's state: the photo picked from the gallery (through [AppViewModel.pickImage]). */
class PhotoTalkViewModel : AppViewModel() {

    fun selectImage() = pickImage()

    fun selectedImagePath(): StateFlow<String?> = filePathFlow
}
