package com.solvodor.deepchat.bot.data.model;

import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

import java.util.List;

import kotlin.collections.h0_2;

import org.jetbrains.annotations.NotNull;

public final class WorkAssistantItems {

    @NotNull
    public static final List<WorkAssistantData> items = h0_2.Q(new WorkAssistantData[]{
            new WorkAssistantData(StringCipher.decrypt("", ""), R.drawable.img_work_assistant_item1, WorkAssistantType.FIRST),
            new WorkAssistantData(StringCipher.decrypt("", ""), R.drawable.img_work_assistant_item2, WorkAssistantType.SECOND),
            new WorkAssistantData(StringCipher.decrypt("", ""), R.drawable.img_work_assistant_item3, WorkAssistantType.THIRD),
            new WorkAssistantData(StringCipher.decrypt("", ""), R.drawable.img_work_assistant_item4, WorkAssistantType.FOURTH)
    });

    @NotNull
    public static final List<WorkAssistantData> getItems() {
        return items;
    }
}
