/*
 * Collects helpers used across the app: text-view tweaks, dp-to-pixel conversion, clipboard copy
 * and paste, vibration, HTML-aware string formatting, intent extras read across API levels,
 * runtime permission requests and back-press interception. The three permission helpers share one
 * flow: if the permission is already granted they return at once; otherwise they show an
 * explanation popup, start the XXPermissions request and dismiss that popup in both callbacks
 * before acting. Errors take two routes: awaitWithGlobalError turns a failed await into null plus
 * a callback, while onGlobalError posts a GlobalErrorEvent through FlowBus and then rethrows, so
 * downstream collectors still see the failure.
 */
package com.solvodor.deepchat.bot.utils.ext

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import me.hgj.mvvmhelper.base.appContext
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.GlobalErrorEvent
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.ui.dialog.AudioPermissionDescDialog
import com.solvodor.deepchat.bot.ui.dialog.CameraPermissionDescDialog
import com.solvodor.deepchat.bot.ui.dialog.MediaImagePermissionDescDialog
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.enums.PopupAnimation
import com.umeng.analytics.MobclickAgent
import permission.PermissionCallback
import toast.ToastUtils2
import toast.ToastStyle
import view.factory.MessageTextViewFactory
import java.util.IllegalFormatException
import kotlinx.coroutines.CancellationException
import kotlin.random.Random
import kotlin.text.Regex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import me.hgj.mvvmhelper.ext.code
import me.hgj.mvvmhelper.ext.msg
import rxhttp.wrapper.coroutines.Await

/**
 * Flags are combined bitwise, so only the strike-through bit is set or cleared and every other
 * paint flag keeps its current state.
 */
fun TextView.setStrikeThrough(enabled: Boolean = true) {
    paintFlags = if (enabled) {
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

fun TextView.setTextColorRes(@ColorRes color: Int) {
    setTextColor(context.getColorCompat(color))
}

/**
 * Gravity and style are set on ToastUtils2 right before each show, so each call applies its own
 * values. The defaults are centered text with a MessageTextViewFactory style.
 */
fun showToast(
    message: String,
    gravity: Int = Gravity.CENTER,
    style: ToastStyle<*> = MessageTextViewFactory()
) {
    ToastUtils2.setGravity(gravity)
    ToastUtils2.setStyle(style)
    ToastUtils2.show(message)
}

/**
 * The receiver string is the event id, and the app-wide context is used, so this can be called
 * from places that have no Context.
 */
fun String.trackEvent() {
    MobclickAgent.onEvent(appContext, this)
}

/**
 * On API 31 and above the default vibrator comes from VibratorManager; older versions look the
 * service up directly. A null amplitude means the platform default. createOneShot throws
 * IllegalArgumentException for a non-positive duration or for an amplitude outside 1..255 other
 * than DEFAULT_AMPLITUDE.
 */
fun Context.vibrate(duration: Long = 50, amplitude: Int? = null) {
    val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = getSystemService(VibratorManager::class.java)
        vibratorManager!!.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        getSystemService(StringCipher.decrypt("", "")) as Vibrator
    }

    val vibrationEffect = if (amplitude != null) {
        VibrationEffect.createOneShot(duration, amplitude)
    } else {
        VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE)
    }

    vibrator.vibrate(vibrationEffect)
}

/**
 * Cancellation is rethrown so the caller's coroutine still cancels normally. Every other throwable
 * goes to onError and the call returns null, so callers check for null instead of catching.
 */
suspend inline fun <T : Any> Await<T>.awaitWithGlobalError(
    crossinline onError: (Throwable) -> Unit = { }
): T? {
    return try {
        await()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        onError(e)
        null
    }
}

/**
 * Reports whether the pattern matches anywhere in the text. A new Regex is compiled on every call.
 */
private fun containsHtmlTag(text: String): Boolean {
    return Regex(StringCipher.decrypt("", "")).containsMatchIn(text)
}

fun Context.copyToClipboard(
    label: String = StringCipher.decrypt("", ""),
    text: String,
    showToast: Boolean = true
) {
    // The service is looked up by name first, then by type. The typed fallback is force-unwrapped
    // and throws if it also returns null.
    val clipboard = getSystemService(StringCipher.decrypt("", "")) as? ClipboardManager ?: getSystemService(ClipboardManager::class.java)!!
    val clip = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)
    if (showToast) {
        ToastUtils2.setGravity(Gravity.CENTER)
        ToastUtils2.show(StringCipher.decrypt("", ""))
    }
}

fun Context.dp2px(value: Int): Int {
    val metrics = resources.displayMetrics
    // The result is truncated toward zero. For example, 10 dp at density 2.625 is 26.25 px, which
    // becomes 26.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), metrics).toInt()
}

fun Context.dp2px(value: Float): Float {
    // This Float overload keeps fractional pixels, for drawing code that needs sub-pixel values.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}

/**
 * Follows the baseContext chain and returns the first Activity it meets. It returns null once it
 * reaches a base context that is not a ContextWrapper.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Every argument becomes a String before formatting. A specifier such as %d given a String throws
 * an IllegalFormatException, and the catch then returns the receiver unformatted.
 */
fun String.fromHtmlStr(vararg args: Any?): CharSequence {
    val formatted = try {
        val safeArgs = args.map {
            // String arguments containing the range separator are replaced by a random value from
            // randomFromRange. Null becomes an empty string.
            if (it is String && it.contains(StringCipher.decrypt("", ""))) {
                randomFromRange(it)
            } else {
                it?.toString() ?: ""
            }
        }.toTypedArray()
        // With no arguments the receiver is kept as it is, so a literal % is never parsed as a
        // specifier.
        if (safeArgs.isNotEmpty()) {
            String.format(this, *safeArgs)
        } else {
            this
        }
    } catch (e: IllegalFormatException) {
        this
    }

    // Only text that matches the tag pattern goes through Html.fromHtml. Other text is returned as
    // the plain String, which keeps whitespace that HTML parsing would collapse.
    return if (containsHtmlTag(formatted)) {
        Html.fromHtml(formatted, Html.FROM_HTML_MODE_COMPACT)
    } else {
        formatted
    }
}

fun Context.getColorCompat(@ColorRes color: Int): Int {
    return ContextCompat.getColor(this, color)
}

fun Context.getDrawableCompat(@DrawableRes drawable: Int): Drawable {
    // requireNotNull throws IllegalArgumentException instead of returning null when the drawable
    // cannot be loaded.
    return requireNotNull(ContextCompat.getDrawable(this, drawable)) { StringCipher.decrypt("", "") }
}

/**
 * Uses the same name-then-type lookup as the clipboard helpers; the typed fallback is
 * force-unwrapped.
 */
fun Context.inputMethodManager() = getSystemService(StringCipher.decrypt("", "")) as? InputMethodManager ?: getSystemService(InputMethodManager::class.java)!!
fun Context.layoutInflater(): LayoutInflater = LayoutInflater.from(this)

/**
 * On API 33 and above, the typed overload receives T's class, which reified T makes available at
 * runtime. Older versions use the deprecated untyped overload.
 */
@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Intent.getParcelableArrayListCompat(key: String): ArrayList<T>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayListExtra(key, T::class.java)
    } else {
        getParcelableArrayListExtra(key)
    }
}

/**
 * Same API-level split as the list variant, for a single Parcelable extra.
 */
@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Intent.getParcelableCompat(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        getParcelableExtra(key)
    }
}



/**
 * Exactly two parsable bounds with the first smaller give a random value in [low, high); any other
 * input is returned unchanged. When neither bound has a fractional part, toInt truncates the
 * value: bounds 1 and 5 give nextDouble in [1, 5), so results run from 1 to 4 and never reach 5.
 */
fun randomFromRange(range: String): String {
    // 空白字符串直接返回空串
    if (range.isBlank()) return ""

    // Parts that fail to parse as Double are dropped. Three numeric parts make the size 3, so the
    // input comes back unchanged.
    val numbers = range.split(StringCipher.decrypt("", ""))
        .mapNotNull { it.toDoubleOrNull() }

    // 只处理两个数值且前小后大的范围
    return if (numbers.size == 2 && numbers[0] < numbers[1]) {
        val randomValue = Random.nextDouble(numbers[0], numbers[1])
        // The number of decimal places is the longest fractional part among all pieces, so the
        // output matches the more precise bound.
        val maxDecimalPlaces = range.split(StringCipher.decrypt("", ""))
            .maxOfOrNull { it.substringAfter(StringCipher.decrypt("", ""), "").length }  // 计算小数位数
            ?: 0

        if (maxDecimalPlaces > 0) {
            String.format("" + maxDecimalPlaces + "", randomValue)
        } else {
            randomValue.toInt().toString()
        }
    } else {
        range // 不处理其他边缘格式
    }
}

/**
 * The loading state is shown for a random 1500 to 2501 ms, both ends inclusive, and is cleared
 * before block starts. The block's own work therefore runs without the loading indicator.
 */
fun launchWithLoading(
    coroutineScope: CoroutineScope,
    loadingState: MutableState<LoadingState>,
    block: suspend () -> Unit
) {
    coroutineScope.launch {
        loadingState.value = LoadingState(true)
        delay((1500L..2501L).random())
        loadingState.value = LoadingState(false)
        block()
    }
}

/**
 * predicate only decides whether an event is posted. Every error, matched or not, is rethrown.
 */
fun <T> Flow<T>.onGlobalError(
    predicate: (Throwable) -> Boolean = { true }
): Flow<T> = catch { e ->
    if (predicate(e)) {
        // 通过 FlowBus 异步发送全局错误事件
        val event = GlobalErrorEvent(e.code, e.msg)
        // computeIfAbsent creates the shared flow for GlobalErrorEvent on first use and reuses
        // that same flow afterwards.
        val flow = FlowBus.events.computeIfAbsent(
            GlobalErrorEvent::class.java,
            FlowBus.ChannelFactory(FlowBus.BusOptions(false))
        ) as MutableSharedFlow<GlobalErrorEvent>
        // Emission runs on FlowBus.executor rather than in the failing flow's coroutine.
        FlowBus.executor.execute(GlobalErrorEmitter(flow, event))
    }
    throw e
}


/**
 * Only the first clip item is read, coerced to text. onPaste is never called with an empty string;
 * an empty or missing clip shows a toast instead, when showToast is set.
 */
fun Context.pasteFromClipboard(showToast: Boolean = true, onPaste: (String) -> Unit) {
    val clipboard = getSystemService(StringCipher.decrypt("", "")) as? ClipboardManager ?: getSystemService(ClipboardManager::class.java)!!
    val text = clipboard.primaryClip?.let { clip ->
        if (clip.itemCount > 0) clip.getItemAt(0).coerceToText(this).toString() else ""
    } ?: ""

    if (text.isNotEmpty()) {
        onPaste(text)
    } else if (showToast) {
        ToastUtils2.setGravity(Gravity.CENTER)
        ToastUtils2.show(StringCipher.decrypt("", ""))
    }
}
fun requestMediaImagePermission(
    context: Context,
    onDenied: () -> Unit = {},
    onGranted: () -> Unit
) {
    val permissions = listOf(
        StringCipher.decrypt("", ""), StringCipher.decrypt("", "")
    )

    // isGranted is true only when both listed permissions are held.
    if (XXPermissions.isGranted(context, permissions)) {
        onGranted()
        return
    }

    val dialog = MediaImagePermissionDescDialog(context)
    val popupView = context.showPopupFromContext(
        popupView = dialog,
        animation = PopupAnimation.TranslateAlphaFromTop
    )

    XXPermissions.with(context)
        .permission(permissions)
        .request(object : PermissionCallback {
            // allGranted false means only part of the list was granted. The caller's onGranted is
            // then skipped and only a toast is shown.
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                popupView.dismiss()
                if (allGranted) {
                    onGranted.invoke()
                } else {
                    showToast(StringCipher.decrypt("", ""))
                }
            }

            // The caller's onDenied runs for every denial. With doNotAskAgain set, the system
            // settings page is opened for the denied permissions.
            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                popupView.dismiss()
                onDenied.invoke()
                if (doNotAskAgain) {
                    val message = context.getString(R.string.media_image_permission_denied_message)
                    showToast(message)
                    XXPermissions.startPermissionActivity(context, permissions)
                } else {
                    showToast(StringCipher.decrypt("", ""))
                }
            }
        })
}

/**
 * 申请录音权限
 *
 * @param context  上下文对象
 * @param onGranted 权限申请成功后执行的操作
 */
fun requestAudioPermission(context: Context, onGranted: () -> Unit) {
    // Requests one permission. Unlike the media helper, a denial is never reported back to the
    // caller.
    val permission = arrayOf(StringCipher.decrypt("", ""))

    if (XXPermissions.isGranted(context, *permission)) {
        onGranted()
        return
    }

    val dialog = AudioPermissionDescDialog(context)
    val popupView = context.showPopupFromContext(
        popupView = dialog,
        animation = PopupAnimation.TranslateAlphaFromTop
    )

    XXPermissions.with(context)
        .permission(permission[0])
        .request(object : PermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                popupView.dismiss()
                if (allGranted) {
                    onGranted.invoke()
                } else {
                    showToast(StringCipher.decrypt("", ""))
                }
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                popupView.dismiss()
                if (doNotAskAgain) {
                    val message = context.getString(R.string.audio_permission_denied_message)
                    showToast(message)
                    XXPermissions.startPermissionActivity(context, permissions)
                } else {
                    showToast(StringCipher.decrypt("", ""))
                }
            }
        })
}
/**
 * Same flow as the audio request, with the camera explanation dialog and the camera denial
 * message.
 */
fun requestCameraPermission(context: Context, onGranted: () -> Unit) {
    val permission = arrayOf(StringCipher.decrypt("", ""))

    if (XXPermissions.isGranted(context, *permission)) {
        onGranted()
        return
    }

    val dialog = CameraPermissionDescDialog(context)
    val popupView = context.showPopupFromContext(
        popupView = dialog,
        animation = PopupAnimation.TranslateAlphaFromTop
    )

    XXPermissions.with(context)
        .permission(permission[0])
        .request(object : PermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                popupView.dismiss()
                if (allGranted) {
                    onGranted.invoke()
                } else {
                    showToast(StringCipher.decrypt("", ""))
                }
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                popupView.dismiss()
                if (doNotAskAgain) {
                    val message = context.getString(R.string.camera_permission_denied_message)
                    showToast(message)
                    XXPermissions.startPermissionActivity(context, permissions)
                } else {
                    showToast(StringCipher.decrypt("", ""))
                }
            }
        })
}

/**
 * 设置自定义的 返回按钮 点击拦截事件监听器
 *
 * @param onBack 点击拦截事件处理方法
 */
fun ComponentActivity.setExitOnBackPressedCallback(onBack: (() -> Unit)? = null) {
    // true 表示拦截事件, false 表示放行事件
    val callback = object : OnBackPressedCallback(enabled = true) {
        override fun handleOnBackPressed() {
            onBack?.invoke()
        }
    }
    // The activity is passed as lifecycle owner, so the callback is removed when the activity is
    // destroyed. Because the callback is enabled, it takes over the back press while active, and
    // with a null onBack the press does nothing.
    onBackPressedDispatcher.addCallback(this, callback)
}

/**
 * 设置自定义的 返回按钮 点击拦截事件监听器
 *
 * @param onBack 点击拦截事件处理方法
 */
fun AppCompatActivity.setExitOnBackPressedCallback(onBack: (() -> Unit)? = null) {
    // true 表示拦截事件, false 表示放行事件
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBack?.invoke()
        }
    }
    // Same registration for AppCompatActivity, which is a ComponentActivity; Kotlin picks this
    // more specific overload for such receivers.
    onBackPressedDispatcher.addCallback(this, callback)
}
