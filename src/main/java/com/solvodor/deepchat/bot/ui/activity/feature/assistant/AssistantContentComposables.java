/*
 * Builds two cached Compose lambdas that show the assistant screen preview from AssistantScreenKt2
 * inside the app theme. previewComposable runs PreviewWrapper, which passes contentComposable to
 * AppScaffold.AppTheme. contentComposable runs ScreenContent, which draws
 * AssistantScreenKt2.preview. Both methods share the same changed check, so each either composes
 * its body or skips its group as a whole.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.assistant;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.solvodor.deepchat.bot.StringCipher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import theme.AppScaffold;

public final class AssistantContentComposables {
    @NotNull
    public static final AssistantContentComposables INSTANCE = new AssistantContentComposables();
    /**
     * Block lambda that calls ScreenContent and then returns Unit.INSTANCE itself. The second
     * argument is forwarded as the changed mask. The key -1884553314 matches ScreenContent's trace
     * key.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> contentComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1884553314,
            false,
            (Function2<Composer, Integer, Unit>) (composer, index) -> {
                ScreenContent(composer, index);
                return Unit.INSTANCE;
            });
    /**
     * Outer entry point of the chain. Its key -1224725421 is the trace key used in PreviewWrapper.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> previewComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1224725421,
            false,
            (Function2<Composer, Integer, Unit>) (composer, index) -> {
                PreviewWrapper(composer, index);
                return Unit.INSTANCE;
            });

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit PreviewWrapper(Composer composer, int changed) {
        StringCipher.decrypt("", "");
        // changed = 2 makes the first argument false with no force bit, so an already composed
        // group can be skipped. changed = 0 runs the body.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1224725421, changed, -1,
                        StringCipher.decrypt("",
                                ""));
            }

            // contentComposable is read from its public, non-final static field when this runs, so
            // reassigning that field changes what the theme wraps.
            AppScaffold.AppTheme(false, false,
                    contentComposable,
                    composer, 384, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, the themed content composed earlier stays in place.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit ScreenContent(Composer composer, int changed) {
        StringCipher.decrypt("", "");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1884553314, changed, -1,
                        StringCipher.decrypt("",
                                ""));
            }

            // Calls the preview with 0 rather than forwarding changed.
            AssistantScreenKt2.preview(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    /**
     * Returns the same static field that direct callers would read.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getPreviewComposable() {
        return previewComposable;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getContentComposable() {
        return contentComposable;
    }
}
