/*
 * Wraps HomeScreen in a composable lambda that callers read through INSTANCE.getContent(). The
 * static field content is created when the class loads, by composableLambdaInstance under a fixed
 * key and untracked. Each invocation forwards the composer and change flags to composeContent,
 * which either runs HomeScreen or skips it.
 */
package com.solvodor.deepchat.bot.ui.fragment;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.solvodor.deepchat.bot.StringCipher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class HomeFragmentLambdas {
    @NotNull
    public static Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(885896344,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> composeContent(composer, (int) changed));
    @NotNull
    public static final HomeFragmentLambdas INSTANCE = new HomeFragmentLambdas();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit composeContent(Composer $composer, int $changed) {
        StringCipher.decrypt("", "");
        // ($changed & 3) != 2 reports a possible change. $changed = 2 gives false, so the composer
        // may skip, while 0 or 1 gives true. Bit 0 alone forces execution.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(885896344, $changed, -1, StringCipher.decrypt("", ""));
        }
        com.solvodor.deepchat.bot.ui.fragment.HomeFragmentKt.HomeScreen($composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getContent() {
        return content;
    }
}
