package com.solvodor.deepchat.bot.data.model

/** The four work-assistant features, A to D (request type ids 9 to 12 in WorkAssistantViewModel). */
enum class WorkAssistantType {
    A,
    B,
    C,
    D
}
