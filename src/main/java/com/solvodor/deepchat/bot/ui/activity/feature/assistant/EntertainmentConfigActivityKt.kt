package com.solvodor.deepchat.bot.ui.activity.feature.assistant
