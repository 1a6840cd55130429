/*
 * Holds one fixed, read-only list of the four TabItem singletons, built once when the class loads
 * and handed out unchanged by its getter.
 */
package com.solvodor.deepchat.bot.data.model;

public final class ChatModesKt {

    @org.jetbrains.annotations.NotNull
    public static final java.util.List<com.solvodor.deepchat.bot.data.model.TabItem> chatModes = kotlin.collections.CollectionsKt.listOf(new com.solvodor.deepchat.bot.data.model.TabItem[]{com.solvodor.deepchat.bot.data.model.TabItem.TabItem1.INSTANCE, com.solvodor.deepchat.bot.data.model.TabItem.TabItem2.INSTANCE, com.solvodor.deepchat.bot.data.model.TabItem.TabItem3.INSTANCE, com.solvodor.deepchat.bot.data.model.TabItem.TabItem4.INSTANCE});

    @org.jetbrains.annotations.NotNull
    public static final java.util.List<com.solvodor.deepchat.bot.data.model.TabItem> getChatModes() {
        // Returns the shared list itself, so each call yields the same instance.
        return chatModes;
    }
}
