/*
 * Defines a card title, a card subtitle and two lists of VideoPageData, all filled from
 * StringCipher.decrypt calls when the class initializes. Each card takes four decrypted strings
 * and an optional drawable id in its fourth slot. The text list holds four cards with no icon,
 * while the icon list holds five cards that each carry one. Two getters return the lists; the two
 * strings are read as public fields.
 */
package com.solvodor.deepchat.bot.data.model;

/**
 * Static initialization runs in text order: cardTitle, cardSubtitle, textCards, then iconCards,
 * for 1 + 1 + 16 + 20 = 38 decrypt calls in all, since each of the nine cards makes four. A throw
 * from any of them aborts loading the whole class, so none of these values can be read.
 */
public final class FeatureCardsKt {

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String cardTitle = com.solvodor.deepchat.bot.StringCipher.decrypt("", "");

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String cardSubtitle = com.solvodor.deepchat.bot.StringCipher.decrypt("", "");

    // The icon argument is left to its default value (null).
    @org.jetbrains.annotations.NotNull
    public static final java.util.List<com.solvodor.deepchat.bot.data.model.VideoPageData> textCards = kotlin.collections.CollectionsKt.listOf(new com.solvodor.deepchat.bot.data.model.VideoPageData[]{new com.solvodor.deepchat.bot.data.model.VideoPageData(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), null, com.solvodor.deepchat.bot.StringCipher.decrypt("", "")), new com.solvodor.deepchat.bot.data.model.VideoPageData(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), null, com.solvodor.deepchat.bot.StringCipher.decrypt("", "")), new com.solvodor.deepchat.bot.data.model.VideoPageData(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), null, com.solvodor.deepchat.bot.StringCipher.decrypt("", "")), new com.solvodor.deepchat.bot.data.model.VideoPageData(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), null, com.solvodor.deepchat.bot.StringCipher.decrypt("", ""))});

    /**
     * Icons go in the order 4, 1, 3, 5, 2 rather than by number, so a card's list position does
     * not match its ic_chat_feature suffix; index 0 holds ic_chat_feature_4 and index 4 holds
     * ic_chat_feature_2. Each resource id is boxed with Integer.valueOf because the fourth
     * parameter also accepts null.
     */
    @org.jetbrains.annotations.NotNull
    public static final java.util.List<com.solvodor.deepchat.bot.data.model.VideoPageData> iconCards = kotlin.collections.CollectionsKt.listOf(new com.solvodor.deepchat.bot.data.model.VideoPageData[]{new com.solvodor.deepchat.bot.data.model.VideoPageData(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), java.lang.Integer.valueOf(com.solvodor.deepchat.bot.R.drawable.ic_chat_feature_4), com.solvodor.deepchat.bot.StringCipher.decrypt("", "")), new com.solvodor.deepchat.bot.data.model.VideoPageData(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), java.lang.Integer.valueOf(com.solvodor.deepchat.bot.R.drawable.ic_chat_feature_1), com.solvodor.deepchat.bot.StringCipher.decrypt("", "")), new com.solvodor.deepchat.bot.data.model.VideoPageData(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), java.lang.Integer.valueOf(com.solvodor.deepchat.bot.R.drawable.ic_chat_feature_3), com.solvodor.deepchat.bot.StringCipher.decrypt("", "")), new com.solvodor.deepchat.bot.data.model.VideoPageData(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), java.lang.Integer.valueOf(com.solvodor.deepchat.bot.R.drawable.ic_chat_feature_5), com.solvodor.deepchat.bot.StringCipher.decrypt("", "")), new com.solvodor.deepchat.bot.data.model.VideoPageData(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), java.lang.Integer.valueOf(com.solvodor.deepchat.bot.R.drawable.ic_chat_feature_2), com.solvodor.deepchat.bot.StringCipher.decrypt("", ""))});

    @org.jetbrains.annotations.NotNull
    public static final java.util.List<com.solvodor.deepchat.bot.data.model.VideoPageData> getTextCards() {
        // Returns the shared textCards list, whose cards all have a null icon.
        return textCards;
    }

    @org.jetbrains.annotations.NotNull
    public static final java.util.List<com.solvodor.deepchat.bot.data.model.VideoPageData> getIconCards() {
        // Returns the shared iconCards list, whose cards all have an icon.
        return iconCards;
    }
}
