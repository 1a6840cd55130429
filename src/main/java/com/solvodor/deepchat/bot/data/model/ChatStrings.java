/*
 * Holds five string constants, each produced by one StringCipher.decrypt call while the class
 * initializes, plus a singleton instance.
 */
package com.solvodor.deepchat.bot.data.model;

@androidx.compose.runtime.internal.StabilityInferred(parameters = 1)
public final class ChatStrings {

    /**
     * Goes with the StabilityInferred annotation above for Compose stability checks; the class
     * holds no mutable state, only final fields.
     */
    public static final int STABILITY = 0;

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String promptTitle = com.solvodor.deepchat.bot.StringCipher.decrypt("", "");

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String promptSubtitle = com.solvodor.deepchat.bot.StringCipher.decrypt("", "");

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String promptHint = com.solvodor.deepchat.bot.StringCipher.decrypt("", "");

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String promptTip = com.solvodor.deepchat.bot.StringCipher.decrypt("", "");

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String promptFooter = com.solvodor.deepchat.bot.StringCipher.decrypt("", "");

    @org.jetbrains.annotations.NotNull
    public static final com.solvodor.deepchat.bot.data.model.ChatStrings INSTANCE = new com.solvodor.deepchat.bot.data.model.ChatStrings();
}
