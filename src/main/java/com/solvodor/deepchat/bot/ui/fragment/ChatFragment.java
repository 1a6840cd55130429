/*
 * Shows the chat screen by handing a content lambda from ChatComposables to
 * AppScaffold.showScaffold inside a Compose restart group. Content opens the group, runs or skips
 * its body according to the change flags, and closes the group. It then registers recompose as the
 * restart callback, which calls Content again with the force bit set.
 */
package com.solvodor.deepchat.bot.ui.fragment;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.StabilityInferred;

import com.solvodor.deepchat.bot.StringCipher;
import com.solvodor.deepchat.bot.base.AbstractComposeFragment;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

import theme.AppScaffold;

@StabilityInferred(parameters = 0)
public final class ChatFragment extends AbstractComposeFragment {
    public static final int stabilityVersion = AbstractComposeFragment.stabilityVersion;

    @Override
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public void Content(@Nullable Composer $composer, final int $changed) {
        // The same key opens the group and tags the trace event. It has to stay fixed so the
        // composer can match this group to its slots from earlier compositions.
        Composer composer = $composer.startRestartGroup(-1471100389);
        StringCipher.decrypt("", "");
        // Bit 0 of $changed forces execution even when skipping is possible
        int force = $changed & 1;
        if (composer.shouldExecute(force != 0, force)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1471100389, $changed, -1, StringCipher.decrypt("", ""));
            }
            AppScaffold.showScaffold(false, false, ChatComposables.INSTANCE.getContentLambda(), composer, 384, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            ChatFragment fragment = this;
            scope.updateScope((nextComposer, flags) -> recompose(fragment, $changed, nextComposer, (int) flags));
        }
    }

    public static final Unit recompose(ChatFragment fragment, int $changed, Composer $composer, int force) {
        // OR-ing in 1 sets the force bit. For example, $changed 0 becomes 1, so a restarted pass
        // runs the scaffold instead of skipping it.
        fragment.Content($composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

}
