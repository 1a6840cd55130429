package com.solvodor.deepchat.bot.data.model

/** The eight entertainment writing features; EntertainmentViewModel sends DAILY_n as request type n. */
enum class EntertainmentType {
    DAILY_1,
    DAILY_2,
    DAILY_3,
    DAILY_4,
    DAILY_5,
    DAILY_6,
    DAILY_7,
    DAILY_8
}
