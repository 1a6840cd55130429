/*
 * Provides a Compose UI element that draws the VIP tag drawable as an image. One shared composable
 * lambda, built once when the class loads, forwards the composer and change flags to VipTagImage.
 * VipTagImage either emits the image inside optional trace events or skips its group.
 */
package com.solvodor.deepchat.bot.component;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class VipTagIcon {

    @NotNull
    public static final VipTagIcon INSTANCE = new VipTagIcon();

    /**
     * Created with key 1595808773, the same key VipTagImage passes to traceEventStart, so callers
     * reuse one stable lambda instance.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> vipTagLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1595808773, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        VipTagImage(composer, changed);
        return Unit.INSTANCE;
    });

    @NotNull
    public final Function2<Composer, Integer, Unit> getVipTagLambda() {
        return vipTagLambda;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit VipTagImage(Composer composer, int changed) {
        StringCipher.decrypt("", "");
        // The low two bits equal to 2 mean inputs are unchanged, so the composer may skip the
        // body. For example, changed=2 gives 2&3=2, which allows skipping.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventStart(1595808773, changed, -1, StringCipher.decrypt("", ""));

            // The null argument is the content description. The mask 0x7c sets bits 2 to 6, so the
            // modifier, alignment, content scale, alpha and color filter take their defaults. The
            // value 48 carries the change flags.
            ImageKt.Image(
                    PainterResources_androidKt.painterResource(R.drawable.ic_vip_tag, composer, 0)
                    ,null, null, null, null, 0f, null, composer,48, 0x7c);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, this moves past the group's previous content so the composition
            // structure stays consistent.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
