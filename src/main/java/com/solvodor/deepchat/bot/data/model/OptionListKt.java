/*
 * Builds a read-only list of nine SettingItem singletons in a static block and exposes it through
 * a getter.
 */
package com.solvodor.deepchat.bot.data.model;

public final class OptionListKt {

    @org.jetbrains.annotations.NotNull
    public static final java.util.List<com.solvodor.deepchat.bot.data.model.SettingItem> options;

    static {
        // The list builder is filled in place and then sealed by build, which returns it as the
        // read-only result, so nothing can be added once options is assigned.
        java.util.List list = kotlin.collections.CollectionsKt.createListBuilder();
        // Add order is list order: GoldCoinItem is at index 0, EmptyItem at index 7 and AboutItem
        // last at index 8.
        list.add(com.solvodor.deepchat.bot.data.model.SettingItem.GoldCoinItem.INSTANCE);
        list.add(com.solvodor.deepchat.bot.data.model.SettingItem.ChatItem.INSTANCE);
        list.add(com.solvodor.deepchat.bot.data.model.SettingItem.FeedItem.INSTANCE);
        list.add(com.solvodor.deepchat.bot.data.model.SettingItem.ReportItem.INSTANCE);
        list.add(com.solvodor.deepchat.bot.data.model.SettingItem.AdItem.INSTANCE);
        list.add(com.solvodor.deepchat.bot.data.model.SettingItem.OtherWebLinkItem.INSTANCE);
        list.add(com.solvodor.deepchat.bot.data.model.SettingItem.WebLinkItem.INSTANCE);
        list.add(com.solvodor.deepchat.bot.data.model.SettingItem.EmptyItem.INSTANCE);
        list.add(com.solvodor.deepchat.bot.data.model.SettingItem.AboutItem.INSTANCE);
        options = kotlin.collections.CollectionsKt.build(list);
    }

    @org.jetbrains.annotations.NotNull
    public static final java.util.List<com.solvodor.deepchat.bot.data.model.SettingItem> getOptions() {
        return options;
    }
}
