/*
 * Holds three cached Compose lambdas that draw either a 24 dp history icon or the avatar screen
 * preview inside the app theme. contentWrapperComposable runs ContentWrapper, which hands
 * avatarContentComposable to AppScaffold.AppTheme. That lambda runs AvatarContent, which draws
 * AvatarScreenKt.AvatarScreenPreview. historyIconComposable stands apart and only draws the
 * ic_history drawable. Each composable method first checks its changed flags, then either composes
 * its body between optional trace markers or skips its whole group.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import theme.AppScaffold;

public final class AvatarHistoryComposables {
    @NotNull
    public static final AvatarHistoryComposables INSTANCE = new AvatarHistoryComposables();
    /**
     * The key -2085234329 is the same number AvatarContent passes to traceEventStart, so trace
     * events match this lambda. The Integer the lambda receives is forwarded as the changed mask,
     * not used as an index.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> avatarContentComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -2085234329,
            false,
            (Function2<Composer, Integer, Unit>) (composer, index) -> AvatarHistoryComposables.AvatarContent(composer, index)
    );

    /**
     * Start of the themed chain. The field is public and not final, so assigning a new lambda
     * changes what getContentWrapperComposable returns and what other code reading the field
     * renders.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> contentWrapperComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -1069834990,
            false,
            (Function2<Composer, Integer, Unit>) (composer, index) -> AvatarHistoryComposables.ContentWrapper(composer, index)
    );
    /**
     * Needs no theme or other lambda. Its key 704094141 matches the trace key in HistoryIconImage.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> historyIconComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            704094141,
            false,
            (Function2<Composer, Integer, Unit>) (composer, index) -> AvatarHistoryComposables.HistoryIconImage(composer, index)
    );

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit HistoryIconImage(Composer composer, int changed) {
        StringCipher.decrypt("", "");
        // The low two bits of changed decide this. With changed = 0, 0 != 2 holds and the body
        // runs. With changed = 2 the first argument is false and the force bit is 0, so the
        // composer may skip a group it has already composed.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(704094141, changed, -1,
                        StringCipher.decrypt("",
                                ""));
            }
            // Draws ic_history at a fixed 24 by 24 dp with a null content description, leaving the
            // remaining Image parameters at their defaults.
            ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_history, composer, 0), null,
                    SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(24)), null, null, 0.0F, null,
                    composer, 432, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping jumps past this group's recorded content, so the icon drawn last time stays
            // as it was.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit ContentWrapper(Composer composer, int changed) {
        StringCipher.decrypt("", "");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1069834990, changed, -1,
                        StringCipher.decrypt("",
                                ""));
            }
            // Reads avatarContentComposable at call time, so the theme wraps whatever lambda that
            // field holds then. Both boolean arguments are passed as false.
            AppScaffold.AppTheme(false, false, avatarContentComposable, composer, 384, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit AvatarContent(Composer composer, int changed) {
        StringCipher.decrypt("", "");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2085234329, changed, -1,
                        StringCipher.decrypt("",
                                ""));
            }
            // Passes 0 as the changed argument instead of forwarding this method's own changed
            // value.
            AvatarScreenKt.AvatarScreenPreview(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the shared static field, so reads through INSTANCE and direct static reads give the
     * same lambda.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getContentWrapperComposable() {
        return contentWrapperComposable;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getAvatarContentComposable() {
        return avatarContentComposable;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getHistoryIconComposable() {
        return historyIconComposable;
    }
}
