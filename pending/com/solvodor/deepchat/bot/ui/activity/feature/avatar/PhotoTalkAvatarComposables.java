/*
 * Holds three cached Compose lambdas: one draws a 24 dp history icon, and two together show the
 * photo talk preview inside the app theme. Going by the calls, the names run the other way round.
 * avatarContentComposable runs AvatarContent, which is the theming wrapper and hands
 * photoTalkContentComposable to AppScaffold.AppTheme. That inner lambda runs PhotoTalkContent,
 * which draws PhotoTalkActivityKt.PhotoTalkPreview. Each composable method runs its body only when
 * its changed flags call for it, and otherwise skips its whole group.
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

public final class PhotoTalkAvatarComposables {
    @NotNull
    public static final PhotoTalkAvatarComposables INSTANCE = new PhotoTalkAvatarComposables();
    /**
     * The inner content of the themed chain. Its key 1328856657 matches the traceEventStart key in
     * PhotoTalkContent, and the false argument creates the lambda untracked.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> photoTalkContentComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            1328856657,
            false,
            (Function2<Composer, Integer, Unit>) (composer, index) -> PhotoTalkAvatarComposables.PhotoTalkContent(composer, index)
    );

    /**
     * The outer entry point: invoking it applies the theme and then renders
     * photoTalkContentComposable. The field is public and not final, so it can be replaced at
     * runtime.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> avatarContentComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -484609860,
            false,
            (Function2<Composer, Integer, Unit>) (composer, index) -> PhotoTalkAvatarComposables.AvatarContent(composer, index)
    );
    /**
     * The icon lambda, drawn without the theme. Its key 361976803 matches the trace key in
     * HistoryIconImage.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> historyIconComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            361976803,
            false,
            (Function2<Composer, Integer, Unit>) (composer, index) -> PhotoTalkAvatarComposables.HistoryIconImage(composer, index)
    );

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit HistoryIconImage(Composer composer, int changed) {
        StringCipher.decrypt("", "");
        // With changed & 3 equal to 2 and force bit 0, for example changed = 2, the composer can
        // reuse the earlier result. Any other low bits, such as changed = 0 or 3, make the body
        // run.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(361976803, changed, -1,
                        StringCipher.decrypt("",
                                ""));
            }
            // Loads ic_history through the composer and gives it a fixed 24 dp square size with no
            // content description.
            ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_history, composer, 0), null,
                    SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(24)), null, null, 0.0F, null,
                    composer, 432, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Jumping to the group end keeps the composer's record in step when the body is not
            // run.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit PhotoTalkContent(Composer composer, int changed) {
        StringCipher.decrypt("", "");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1328856657, changed, -1,
                        StringCipher.decrypt("",
                                ""));
            }
            // The preview itself receives 0 as its changed argument, not this method's changed
            // value.
            PhotoTalkActivityKt.PhotoTalkPreview(composer, 0);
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
                ComposerKt.traceEventStart(-484609860, changed, -1,
                        StringCipher.decrypt("",
                                ""));
            }
            // photoTalkContentComposable is read from the static field on each call, so replacing
            // that field changes what appears inside the theme. Both theme flags are false.
            AppScaffold.AppTheme(false, false, photoTalkContentComposable, composer, 384, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // The theme and its content are left as composed before.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getAvatarContentComposable() {
        return avatarContentComposable;
    }

    /**
     * Gives instance-style access to the same static lambda that AvatarContent passes to the
     * theme.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getPhotoTalkContentComposable() {
        return photoTalkContentComposable;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getHistoryIconComposable() {
        return historyIconComposable;
    }
}
