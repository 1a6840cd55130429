/*
 * Holds two cached Compose lambdas that show AssistantScreenKt.AssistantScreenPreview wrapped in
 * the app theme. previewComposable runs PreviewWrapper, which hands contentComposable to
 * AppScaffold.AppTheme. contentComposable runs ScreenContent, which draws the preview. Each method
 * composes its body only when the low bits of its changed value allow it, and otherwise skips the
 * group.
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

/**
 * Cached composable lambdas for the assistant screen preview.
 */
public final class AssistantPreviewComposables {
    /**
     * Singleton whose getters return the same static lambdas that can also be read directly.
     */
    @NotNull
    public static final AssistantPreviewComposables INSTANCE = new AssistantPreviewComposables();
    /**
     * The inner lambda that PreviewWrapper passes to the theme. The key -2010989698 equals the
     * trace key in ScreenContent, and the lambda's Integer is forwarded as the changed mask.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> contentComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -2010989698,
            false,
            (Function2<Composer, Integer, Unit>) (composer, index) -> AssistantPreviewComposables.ScreenContent(composer, index)
    );
    /**
     * Outer entry point. Its key -1351161805 matches PreviewWrapper's trace key.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> previewComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -1351161805,
            false,
            (Function2<Composer, Integer, Unit>) (composer, index) -> AssistantPreviewComposables.PreviewWrapper(composer, index)
    );

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit PreviewWrapper(Composer composer, int changed) {
        StringCipher.decrypt("", "");
        // For example, changed = 2 yields false with force bit 0, so the composer may reuse the
        // earlier result. changed = 0 or any other low-bit value runs the body.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1351161805, changed, -1, StringCipher.decrypt("", ""));
            }

            // Reads contentComposable at call time, so replacing that public static field changes
            // what appears inside the theme. Both theme flags are false.
            AppScaffold.AppTheme(false, false, contentComposable, composer, 384, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the themed content composed earlier as it was.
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
                ComposerKt.traceEventStart(-2010989698, changed, -1, StringCipher.decrypt("", ""));
            }

            // Passes 0 as the preview's changed argument instead of forwarding this method's
            // flags.
            AssistantScreenKt.AssistantScreenPreview(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    /**
     * Returns the lambda that applies the theme, not the bare content.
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
