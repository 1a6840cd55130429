package com.solvodor.deepchat.bot.data.model

/** The feature video pages shown on the VIP purchase screen. */
fun vipVideoPages(): List<VideoPageData> = FeatureCardsKt.iconCards

/** The feature video pages shown on the VIP guide screen. */
fun vipGuideVideoPages(): List<VideoPageData> = FeatureCardsKt.iconCards
