/*
 * Defines a fixed list of four work assistant entries for type A through D. Each entry pairs a
 * decrypted label with its own drawable.
 */
package com.solvodor.deepchat.bot.data.model;

import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class WorkAssistantItems {

    /**
     * Built once during class initialization through Kotlin's listOf, which returns a read-only
     * list in declaration order A, B, C, D.
     */
    @NotNull
    public static final List<WorkAssistantData> items = CollectionsKt.listOf(new WorkAssistantData[]{
            new WorkAssistantData(StringCipher.decrypt("", ""), R.drawable.img_work_assistant_item1, WorkAssistantType.A),
            new WorkAssistantData(StringCipher.decrypt("", ""), R.drawable.img_work_assistant_item2, WorkAssistantType.B),
            new WorkAssistantData(StringCipher.decrypt("", ""), R.drawable.img_work_assistant_item3, WorkAssistantType.C),
            new WorkAssistantData(StringCipher.decrypt("", ""), R.drawable.img_work_assistant_item4, WorkAssistantType.D)
    });

    @NotNull
    public static final List<WorkAssistantData> getItems() {
        return items;
    }
}
