/*
 * Turns an arbitrary image source into an ImageRequest that is kept across recompositions and
 * passes it, together with description, modifier, alignment and scale, to a function of class s.
 * Each overload builds its own dirty flags from the caller's changed and default words. It either
 * skips the body or resolves defaults, reads Context and Density, converts optional dp sizes to
 * pixels and rebuilds the request only when its keys change. At the end it registers a restart
 * lambda that calls restartAsyncImage, which re-enters the same overload with the force bit set.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

import coil3.compose.AsyncImagePainter;
import coil3.compose.s;
import coil3.request.ImageRequest;
import coil3.request.j;
import coil3.request.n;

import com.solvodor.deepchat.bot.StringCipher;

import kotlin.Unit;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

/**
 * Holds only static members. The two AsyncImage overloads differ in how placeholder and error
 * images are given, as Drawable objects or as drawable resource ids, and only the second forwards
 * loading, success and error callbacks.
 */
public final class AsyncImageKt {

  /**
   * The changed word uses three bits per parameter, starting at bit 1 for data, and bit 0 is the
   * force flag. In the default word, bit i asks parameter i to take its default, so value 2 is
   * modifier and 0x200 is height. dirty starts from the changed word and fills in every slot the
   * caller left uncertain.
   */
  @Composable
  @JvmOverloads
  public static final void AsyncImage(@Nullable Object data, @Nullable Modifier modifier, @Nullable String contentDescription,
      @Nullable Alignment alignment, boolean crossFade, @Nullable ContentScale contentScale,
      @Nullable Drawable placeholderDrawable, @Nullable Drawable errorDrawable, @Nullable Dp width,
      @Nullable Dp height, @Nullable Composer $composer, int $changed, int $default) {
    int dirty = $changed;
    Composer composer = $composer.startRestartGroup(1684239834);
    StringCipher.decrypt("", "");
    if (($changed & 6) == 0) {
      // Within a slot, 0b01 means same and 0b10 means different, so data adds 2 when it is the
      // same instance as last time and 4 otherwise. changedInstance compares by identity, which
      // suits an arbitrary Object.
      dirty = (composer.changedInstance(data) ? 4 : 2) | $changed;
    }
    int defaultModifier = $default & 2;
    Modifier modifierValue;
    if (defaultModifier != 0) {
      // A defaulted parameter gets both state bits (0x30 for this slot), marking it static,
      // because its value will come from the default rather than from the caller.
      dirty |= 0x30;
      modifierValue = modifier;
    } else if (($changed & 0x30) == 0) {
      modifierValue = modifier;
      dirty |= composer.changed(modifier) ? 32 : 16;
    } else {
      modifierValue = modifier;
    }
    int defaultDescription = $default & 4;
    String descriptionValue;
    if (defaultDescription != 0) {
      dirty |= 0x180;
      descriptionValue = contentDescription;
    } else if (($changed & 0x180) == 0) {
      descriptionValue = contentDescription;
      dirty |= composer.changed(contentDescription) ? 256 : 128;
    } else {
      descriptionValue = contentDescription;
    }
    int defaultAlignment = $default & 8;
    Alignment alignmentValue;
    if (defaultAlignment != 0) {
      dirty |= 0xc00;
      alignmentValue = alignment;
    } else if (($changed & 0xc00) == 0) {
      alignmentValue = alignment;
      dirty |= composer.changed(alignment) ? 2048 : 1024;
    } else {
      alignmentValue = alignment;
    }
    int defaultCrossFade = $default & 0x10;
    if (defaultCrossFade != 0) {
      dirty |= 0x6000;
    } else if (($changed & 0x6000) == 0) {
      dirty |= composer.changed(crossFade) ? 16384 : 8192;
    }
    int defaultScale = $default & 0x20;
    if (defaultScale != 0) {
      dirty |= 0x30000;
    } else if ((0x30000 & $changed) == 0) {
      dirty |= composer.changed(contentScale) ? 131072 : 65536;
    }
    int defaultPlaceholder = $default & 0x40;
    if (defaultPlaceholder != 0) {
      dirty |= 0x180000;
    } else if (($changed & 0x180000) == 0) {
      // The drawables are compared by instance like data, while modifier, description, alignment,
      // crossFade, scale and the sizes go through changed, which compares by equality.
      dirty |= composer.changedInstance(placeholderDrawable) ? 1048576 : 524288;
    }
    int defaultError = $default & 0x80;
    if (defaultError != 0) {
      dirty |= 0xc00000;
    } else if (($changed & 0xc00000) == 0) {
      dirty |= composer.changedInstance(errorDrawable) ? 8388608 : 4194304;
    }
    int defaultWidth = $default & 0x100;
    if (defaultWidth != 0) {
      dirty |= 0x6000000;
    } else if (($changed & 0x6000000) == 0) {
      dirty |= composer.changed(width) ? 67108864 : 33554432;
    }
    int defaultHeight = $default & 0x200;
    if (defaultHeight != 0) {
      dirty |= 0x30000000;
    } else if (($changed & 0x30000000) == 0) {
      dirty |= composer.changed(height) ? 536870912 : 268435456;
    }
    Drawable placeholderValue;
    Dp widthValue;
    Dp heightValue;
    Drawable errorValue;
    ContentScale scaleValue;
    // The mask 0x12492493 picks bit 0 and the low state bit of all ten slots. The result equals
    // 0x12492492 only when every slot is same or static and force is clear, and only then may the
    // body be skipped. For example, a new data instance sets 4 in slot 0, clears bit 1, and makes
    // the body run.
    if (composer.shouldExecute((dirty & 0x12492493) != 306783378, dirty & 1)) {
      // Defaults are resolved only when the body executes: Modifier.Companion, no description,
      // centred alignment, crossFade on, Fit scale, and null placeholder, error, width and height.
      if (defaultModifier != 0) {
        modifierValue = Modifier.Companion;
      }
      if (defaultDescription != 0) {
        descriptionValue = null;
      }
      if (defaultAlignment != 0) {
        alignmentValue = Alignment.Companion.getCenter();
      }
      if (defaultCrossFade != 0) {
        crossFade = true;
      }
      if (defaultScale != 0) {
        scaleValue = ContentScale.Companion.getFit();
      } else {
        scaleValue = contentScale;
      }
      if (defaultPlaceholder != 0) {
        placeholderValue = null;
      } else {
        placeholderValue = placeholderDrawable;
      }
      if (defaultError != 0) {
        errorValue = null;
      } else {
        errorValue = errorDrawable;
      }
      if (defaultWidth != 0) {
        widthValue = null;
      } else {
        widthValue = width;
      }
      if (defaultHeight != 0) {
        heightValue = null;
      } else {
        heightValue = height;
      }
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(1684239834, dirty, -1,
            StringCipher.decrypt("",
            ""));
      }
      ProvidableCompositionLocal<Context> localContext = AndroidCompositionLocals_androidKt.getLocalContext();
      StringCipher.decrypt("", "");
      // Context and Density are read from composition locals, so a change of density gives new
      // pixel sizes and, through the keys below, a new request.
      Context context = composer.consume(localContext);
      ProvidableCompositionLocal<Density> localDensity = CompositionLocalsKt.getLocalDensity();
      StringCipher.decrypt("", "");
      Density density = composer.consume(localDensity);
      Integer widthPx;
      if (widthValue != null) {
        // A width of 48 dp at density 2.0 becomes 96 px, while a null width stays null rather than
        // becoming 0.
        widthPx = density.roundToPx_0680j_4(widthValue.unbox_impl());
      } else {
        widthPx = null;
      }
      Integer heightPx = heightValue != null ? Integer.valueOf(density.roundToPx_0680j_4(heightValue.unbox_impl())) : null;
      StringCipher.decrypt("", "");
      // The request is rebuilt when the data or the pixel size changes.
      boolean dataChanged = composer.changed(data) | composer.changed(widthPx) | composer.changed(heightPx);
      Object remembered = composer.rememberedValue();
      // Empty marks the first composition, when nothing is stored yet. Placeholder, error and
      // crossFade are not keys, so changing only those keeps the request built earlier.
      if (dataChanged || remembered == Composer.Companion.getEmpty()) {
        ImageRequest.Builder builder = j.g(n.q(n.g0(new ImageRequest.Builder(context).data(data), placeholderValue), errorValue), crossFade);
        // A size is set only when both width and height are given. With just one of them the
        // request carries no explicit size.
        if (widthPx != null && heightPx != null) {
          builder.size(widthPx, heightPx);
        }
        remembered = builder.build();
        composer.updateRememberedValue(remembered);
      }
      ImageRequest request = (ImageRequest) remembered;
      int shifted = dirty << 3;
      // The flags are repacked into the callee's parameter order. Description moves from slot 2 to
      // slot 1 (>>3, 0x70), modifier from slot 1 to slot 2 (<<3, 0x380), alignment from slot 3 to
      // slot 5 (<<6, 0x70000) and scale from slot 5 to slot 6 (<<3, 0x380000). The data slot is
      // not passed on because the request takes its place. The default mask 1944 sets bits 3, 4,
      // 7, 8, 9 and 10, the positions of the literal arguments.
      s.a(request, descriptionValue, modifierValue, null, null, alignmentValue, scaleValue, 0.0F, null, 0, false, composer,
          dirty >> 3 & 0x70 | shifted & 0x380 | dirty << 6 & 0x70000 | 0x380000 & shifted, 0, 1944);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      // When skipping, the raw parameters are kept so the restart lambda captures the caller's
      // values. Defaulted ones are resolved again on the next execution, because the default word
      // is passed back unchanged.
      composer.skipToGroupEnd();
      scaleValue = contentScale;
      errorValue = errorDrawable;
      heightValue = height;
      placeholderValue = placeholderDrawable;
      widthValue = width;
    }
    // endRestartGroup returns null when this group needs no restart. Otherwise the lambda stores
    // the current values and both flag words for a later re-invocation.
    ScopeUpdateScope scope = composer.endRestartGroup();
    if (scope != null) {
      Modifier finalModifier = modifierValue;
      String finalDescription = descriptionValue;
      Alignment finalAlignment = alignmentValue;
      boolean finalCrossFade = crossFade;
      ContentScale finalScale = scaleValue;
      Drawable finalPlaceholder = placeholderValue;
      Drawable finalError = errorValue;
      Dp finalWidth = widthValue;
      Dp finalHeight = heightValue;
      scope.updateScope((restartComposer, force) -> restartAsyncImage(data, finalModifier, finalDescription, finalAlignment,
          finalCrossFade, finalScale, finalPlaceholder, finalError, finalWidth, finalHeight, $changed, $default,
          restartComposer, (int) force));
    }
  }

  /**
   * Follows the same flow as the Drawable overload. Its thirteen parameters exceed the ten slots
   * of one flags word, so onError, width and height occupy slots 0 to 2 of the second word, and
   * default bits 10 to 12 (0x400, 0x800, 0x1000) mark their defaults.
   */
  @Composable
  @JvmOverloads
  public static final void AsyncImage(@Nullable Object data, @Nullable Modifier modifier, @Nullable String contentDescription,
      @Nullable Alignment alignment, boolean crossFade, @Nullable ContentScale contentScale,
      @DrawableRes @Nullable Integer placeholderResId, @DrawableRes @Nullable Integer errorResId,
      @Nullable Function1<? super AsyncImagePainter.State.Loading, Unit> onLoading,
      @Nullable Function1<? super AsyncImagePainter.State.Success, Unit> onSuccess,
      @Nullable Function1<? super AsyncImagePainter.State.Error, Unit> onError, @Nullable Dp width,
      @Nullable Dp height, @Nullable Composer $composer, int $changed, int $changed1, int $default) {
    int dirty = $changed;
    int dirty1 = $changed1;
    Composer composer = $composer.startRestartGroup(1948391501);
    StringCipher.decrypt("", "");
    if (($changed & 6) == 0) {
      dirty = (composer.changedInstance(data) ? 4 : 2) | $changed;
    }
    int defaultModifier = $default & 2;
    Modifier modifierValue;
    if (defaultModifier != 0) {
      dirty |= 0x30;
      modifierValue = modifier;
    } else if (($changed & 0x30) == 0) {
      modifierValue = modifier;
      dirty |= composer.changed(modifier) ? 32 : 16;
    } else {
      modifierValue = modifier;
    }
    int defaultDescription = $default & 4;
    if (defaultDescription != 0) {
      dirty |= 0x180;
    } else if (($changed & 0x180) == 0) {
      dirty |= composer.changed(contentDescription) ? 256 : 128;
    }
    int defaultAlignment = $default & 8;
    Alignment alignmentValue;
    if (defaultAlignment != 0) {
      dirty |= 0xc00;
      alignmentValue = alignment;
    } else if (($changed & 0xc00) == 0) {
      alignmentValue = alignment;
      dirty |= composer.changed(alignment) ? 2048 : 1024;
    } else {
      alignmentValue = alignment;
    }
    int defaultCrossFade = $default & 0x10;
    if (defaultCrossFade != 0) {
      dirty |= 0x6000;
    } else if (($changed & 0x6000) == 0) {
      dirty |= composer.changed(crossFade) ? 16384 : 8192;
    }
    int defaultScale = $default & 0x20;
    ContentScale scaleValue;
    if (defaultScale != 0) {
      dirty |= 0x30000;
      scaleValue = contentScale;
    } else {
      scaleValue = contentScale;
      if (($changed & 0x30000) == 0) {
        dirty |= composer.changed(contentScale) ? 131072 : 65536;
      }
    }
    int defaultPlaceholder = $default & 0x40;
    Integer placeholderValue;
    if (defaultPlaceholder != 0) {
      dirty |= 0x180000;
      placeholderValue = placeholderResId;
    } else {
      placeholderValue = placeholderResId;
      if (($changed & 0x180000) == 0) {
        dirty |= composer.changed(placeholderResId) ? 1048576 : 524288;
      }
    }
    int defaultError = $default & 0x80;
    if (defaultError != 0) {
      dirty |= 0xc00000;
    } else if (($changed & 0xc00000) == 0) {
      dirty |= composer.changed(errorResId) ? 8388608 : 4194304;
    }
    int defaultOnLoading = $default & 0x100;
    if (defaultOnLoading != 0) {
      dirty |= 0x6000000;
    } else if (($changed & 0x6000000) == 0) {
      dirty |= composer.changedInstance(onLoading) ? 67108864 : 33554432;
    }
    int defaultOnSuccess = $default & 0x200;
    if (defaultOnSuccess != 0) {
      dirty |= 0x30000000;
    } else if (($changed & 0x30000000) == 0) {
      dirty |= composer.changedInstance(onSuccess) ? 536870912 : 268435456;
    }
    int defaultOnError = $default & 0x400;
    if (defaultOnError != 0) {
      // dirty1 still equals the second changed word at this point, so setting it from that word
      // here gives the same result as OR-ing into dirty1.
      dirty1 = $changed1 | 6;
    } else if (($changed1 & 6) == 0) {
      dirty1 = $changed1 | (composer.changedInstance(onError) ? 4 : 2);
    }
    int defaultWidth = $default & 0x800;
    if (defaultWidth != 0) {
      dirty1 |= 0x30;
    } else if (($changed1 & 0x30) == 0) {
      dirty1 |= composer.changed(width) ? 32 : 16;
    }
    int defaultHeight = $default & 0x1000;
    if (defaultHeight != 0) {
      dirty1 |= 0x180;
    } else if (($changed1 & 0x180) == 0) {
      dirty1 |= composer.changed(height) ? 256 : 128;
    }
    Dp heightValue;
    Integer errorValue;
    String descriptionValue;
    Function1 onLoadingValue;
    Function1 onSuccessValue;
    Function1 onErrorValue;
    Dp widthValue;
    // Skipping needs every slot in both words to report same or static. Comparing with 0x92 under
    // 0x93 checks onError, width and height in the second word, while force is read only from the
    // first.
    if (composer.shouldExecute((dirty & 0x12492493) != 306783378 || (dirty1 & 0x93) != 146, dirty & 1)) {
      if (defaultModifier != 0) {
        modifierValue = Modifier.Companion;
      }
      Integer heightPx = null;
      if (defaultDescription != 0) {
        descriptionValue = null;
      } else {
        descriptionValue = contentDescription;
      }
      alignmentValue = defaultAlignment != 0 ? Alignment.Companion.getCenter() : alignmentValue;
      if (defaultCrossFade != 0) {
        crossFade = true;
      }
      if (defaultScale != 0) {
        scaleValue = ContentScale.Companion.getFit();
      }
      if (defaultPlaceholder != 0) {
        placeholderValue = null;
      }
      if (defaultError != 0) {
        errorValue = null;
      } else {
        errorValue = errorResId;
      }
      if (defaultOnLoading != 0) {
        onLoadingValue = null;
      } else {
        onLoadingValue = onLoading;
      }
      if (defaultOnSuccess != 0) {
        onSuccessValue = null;
      } else {
        onSuccessValue = onSuccess;
      }
      if (defaultOnError != 0) {
        onErrorValue = null;
      } else {
        onErrorValue = onError;
      }
      if (defaultWidth != 0) {
        widthValue = null;
      } else {
        widthValue = width;
      }
      if (defaultHeight != 0) {
        heightValue = null;
      } else {
        heightValue = height;
      }
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(1948391501, dirty, dirty1,
            StringCipher.decrypt("",
            ""));
      }
      ProvidableCompositionLocal<Context> localContext = AndroidCompositionLocals_androidKt.getLocalContext();
      StringCipher.decrypt("", "");
      Context context = composer.consume(localContext);
      ProvidableCompositionLocal<Density> localDensity = CompositionLocalsKt.getLocalDensity();
      StringCipher.decrypt("", "");
      Density density = composer.consume(localDensity);
      Integer widthPx;
      if (widthValue != null) {
        widthPx = density.roundToPx_0680j_4(widthValue.unbox_impl());
      } else {
        widthPx = null;
      }
      if (heightValue != null) {
        heightPx = density.roundToPx_0680j_4(heightValue.unbox_impl());
      }
      StringCipher.decrypt("", "");
      // The request is rebuilt when the data or the pixel size changes.
      boolean keysChanged = composer.changed(data) | composer.changed(widthPx) | composer.changed(heightPx);
      Object remembered = composer.rememberedValue();
      if (keysChanged || remembered == Composer.Companion.getEmpty()) {
        // Unlike the Drawable overload, placeholder and error ids are applied only when they are
        // non-null, while crossFade is applied on every build.
        ImageRequest.Builder builder = new ImageRequest.Builder(context).data(data);
        if (placeholderValue != null) {
          n.f0(builder, placeholderValue);
        }
        if (errorValue != null) {
          n.p(builder, errorValue);
        }
        j.g(builder, crossFade);
        if (widthPx != null && heightPx != null) {
          builder.size(widthPx, heightPx);
        }
        remembered = builder.build();
        composer.updateRememberedValue(remembered);
      }
      ImageRequest request = (ImageRequest) remembered;
      int shifted = dirty >> 6;
      // Slots are moved to the callee's order. onError moves from the second word into slot 8
      // (<<24), description to slot 1 and modifier to slot 2, onLoading and onSuccess from slots 8
      // and 9 down to 6 and 7 (>>6), and alignment from 3 to 9 (<<18). Scale moves from slot 5
      // into slot 0 of the callee's second word (>>15, 0xe). The mask 30776 sets bits 3, 4, 5 and
      // 11 to 14, the literal arguments.
      s.b(request, descriptionValue, modifierValue, null, null, null, onLoadingValue, onSuccessValue, onErrorValue,
          alignmentValue, scaleValue, 0.0F, null, 0,
          false, composer,
          dirty1 << 24 & 0xe000000 | (dirty >> 3 & 0x70 | dirty << 3 & 0x380 | 0x380000 & shifted | shifted & 0x1c00000)
          | dirty << 18 & 0x70000000, dirty >> 15 & 0xe, 30776);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      // The arguments are kept as the caller passed them, so defaults are resolved again when the
      // restart lambda re-enters with the same default word.
      composer.skipToGroupEnd();
      descriptionValue = contentDescription;
      onErrorValue = onError;
      heightValue = height;
      errorValue = errorResId;
      onLoadingValue = onLoading;
      onSuccessValue = onSuccess;
      widthValue = width;
    }
    ScopeUpdateScope scope = composer.endRestartGroup();
    if (scope != null) {
      Modifier finalModifier = modifierValue;
      String finalDescription = descriptionValue;
      Alignment finalAlignment = alignmentValue;
      boolean finalCrossFade = crossFade;
      ContentScale finalScale = scaleValue;
      Integer finalPlaceholder = placeholderValue;
      Integer finalError = errorValue;
      Function1 finalOnLoading = onLoadingValue;
      Function1 finalOnSuccess = onSuccessValue;
      Function1 finalOnError = onErrorValue;
      Dp finalWidth = widthValue;
      Dp finalHeight = heightValue;
      scope.updateScope((restartComposer, force) -> restartAsyncImage(data, finalModifier, finalDescription, finalAlignment,
          finalCrossFade, finalScale, finalPlaceholder, finalError, finalOnLoading, finalOnSuccess, finalOnError,
          finalWidth, finalHeight, $changed, $changed1, $default, restartComposer, (int) force));
    }
  }

  /**
   * Re-enters the Drawable overload from the restart lambda. OR-ing 1 into the changed word sets
   * the force bit, so the body runs instead of skipping, and the unchanged default word makes
   * defaulted parameters resolve again.
   */
  public static final Unit restartAsyncImage(Object $data, Modifier $modifier, String $contentDescription, Alignment $alignment,
      boolean $crossFade, ContentScale $contentScale, Drawable $placeholderDrawable, Drawable $errorDrawable,
      Dp $width, Dp $height, int $$changed, int $$default, Composer $composer, int $force) {
    AsyncImage($data, $modifier, $contentDescription, $alignment, $crossFade, $contentScale, $placeholderDrawable,
        $errorDrawable, $width, $height, $composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1),
        $$default);
    return Unit.INSTANCE;
  }

  /**
   * Does the same for the resource-id overload. Only the first flags word gets 1 OR-ed in, since
   * that word carries the force bit that shouldExecute reads as dirty & 1.
   */
  public static final Unit restartAsyncImage(Object $data, Modifier $modifier, String $contentDescription, Alignment $alignment,
      boolean $crossFade, ContentScale $contentScale, Integer $placeholderResId, Integer $errorResId,
      Function1 $onLoading, Function1 $onSuccess, Function1 $onError, Dp $width, Dp $height, int $$changed,
      int $$changed1, int $$default, Composer $composer, int $force) {
    AsyncImage($data, $modifier, $contentDescription, $alignment, $crossFade, $contentScale, $placeholderResId, $errorResId,
        $onLoading, $onSuccess, $onError, $width, $height, $composer,
        RecomposeScopeImplKt.updateChangedFlags($$changed | 1),
        RecomposeScopeImplKt.updateChangedFlags($$changed1), $$default);
    return Unit.INSTANCE;
  }
}
