/*
 * Declares one public constant, version, set to zero, and nothing else.
 */
package com.solvodor.deepchat.bot.ui.dialog;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class DialogStability {
    public static final int version = 0;
}
