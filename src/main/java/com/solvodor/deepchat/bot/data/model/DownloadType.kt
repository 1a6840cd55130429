package com.solvodor.deepchat.bot.data.model

/** What a download saves to the device. */
enum class DownloadType {
    IMAGE,
    VIDEO
}
