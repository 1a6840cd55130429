package com.solvodor.deepchat.bot.data.model

import org.junit.Assert.assertEquals
import org.junit.Test

class FeatureListsTest {

    /** Each list item hands its type's name to the config screen, which reads it back with valueOf. */
    @Test
    fun everyFeatureItemLeadsToItsOwnType() {
        assertEquals(EntertainmentType.entries, EntertainmentListKt.entertainmentItems.map { EntertainmentType.valueOf(it.feature.name) })
        assertEquals(WorkAssistantType.entries, WorkAssistantItems.items.map { WorkAssistantType.valueOf(it.feature.name) })
    }
}
