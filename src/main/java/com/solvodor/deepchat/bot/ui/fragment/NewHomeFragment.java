/*
 * Shows the new home screen by wrapping the lambda from NewHomeFragmentLambdas in
 * AppScaffold.showScaffold inside a Compose restart group. Content runs its body when bit 0 of
 * $changed is set or the composer cannot skip; otherwise it skips to the group end. After closing
 * the group, it registers recompose so the runtime can rerun it.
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
public final class NewHomeFragment extends AbstractComposeFragment {
    public static final int stabilityVersion = AbstractComposeFragment.stabilityVersion;

    @Override
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public void Content(@Nullable Composer $composer, int $changed) {
        // startRestartGroup and traceEventStart share one key, which must stay unique to this call
        // site and unchanged between compositions.
        Composer composer = $composer.startRestartGroup(-1098722993);
        StringCipher.decrypt("", "");
        // Bit 0 of $changed forces execution even when skipping is possible
        int force = $changed & 1;
        if (composer.shouldExecute(force != 0, force)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1098722993, $changed, -1, StringCipher.decrypt("", ""));
            }
            AppScaffold.showScaffold(false, false, NewHomeFragmentLambdas.INSTANCE.getContent(), composer, 384, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            NewHomeFragment fragment = this;
            scope.updateScope((nextComposer, flags) -> recompose(fragment, $changed, nextComposer, (int) flags));
        }
    }

    public static final Unit recompose(NewHomeFragment fragment, int $changed, Composer $composer, int force) {
        // Setting bit 0 turns a $changed of 0 into 1, so the rerun Content executes the scaffold
        // instead of skipping it.
        fragment.Content($composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

}
