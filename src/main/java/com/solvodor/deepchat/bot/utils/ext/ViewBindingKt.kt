/*
 * Creates ViewBinding instances by reflection. Each variant looks up a static method on the
 * binding class, using the name returned by StringCipher.decrypt and LayoutInflater parameters
 * (optionally ViewGroup and Boolean), and invokes it with a null receiver. The lazy variants for
 * Activity and Dialog also set the binding root as content view on first access.
 * inflateBindingAtIndex finds the binding class from a generic type argument of the caller's
 * superclass.
 */
package com.solvodor.deepchat.bot.utils.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding
import com.solvodor.deepchat.bot.StringCipher
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.util.concurrent.ConcurrentHashMap

inline fun <reified VB : ViewBinding> fragmentBindingDelegate() =
    FragmentBindingDelegate<VB>(VB::class.java)

/**
 * The content view is set only when the lazy value is first read, so the layout appears only after
 * the binding is used.
 */
inline fun <reified VB : ViewBinding> Activity.lazyInflateActivity() = lazy {
    (VB::class.java
        .getMethod(
            StringCipher.decrypt("", ""),
            LayoutInflater::class.java
        )
        .invoke(null, layoutInflater) as VB)
        .apply { setContentView(root) }
}

inline fun <reified VB : ViewBinding> Dialog.lazyInflateDialog() = lazy {
    inflateBinding<VB>(layoutInflater).apply { setContentView(root) }
}

inline fun <reified VB : ViewBinding> ViewGroup.lazyInflateViewGroup(
    attachToRoot: Boolean = false,
) = lazy {
    // Unlike the Activity and Dialog variants, this never sets a content view; attachToRoot
    // decides whether the root joins this ViewGroup.
    inflateBinding<VB>(LayoutInflater.from(context), this, attachToRoot)
}

inline fun <reified VB : ViewBinding> PopupWindow.lazyInflatePopup(
    context: Context
) = lazy {
    // The root is not attached to the PopupWindow here, so the caller must set it as the popup's
    // content view.
    VB::class.java
        .getMethod(
            StringCipher.decrypt("", ""),
            LayoutInflater::class.java,
        )
        .invoke(null, LayoutInflater.from(context)) as VB
}

// Falls back to the superclass when the direct superclass is not parameterized.
internal fun Class<*>.resolveGenericSuperclass(): ParameterizedType {
    return try {
        // If the fallback superclass is not parameterized either, its cast throws
        // ClassCastException out of this method. Example: for B : A() where A : Base<XBinding>(),
        // B's raw superclass A fails the cast, so Base<XBinding> is read from A.
        genericSuperclass as ParameterizedType
    } catch (e: ClassCastException) {
        superclass.genericSuperclass as ParameterizedType
    }
}

inline fun <reified VB : ViewBinding> inflateBinding(inflater: LayoutInflater): VB {
    return VB::class.java.getMethod(
        StringCipher.decrypt("", ""),
        LayoutInflater::class.java
    ).invoke(null, inflater) as VB
}

// Tries the two-argument inflate first, then the variant taking attachToRoot.
inline fun <reified VB : ViewBinding> inflateBinding(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup?,
    attachToRoot: Boolean,
): VB = try {
    // Any Exception here, including a missing two-parameter method, moves on to the variant below;
    // attachToRoot is used only there.
    VB::class.java.getMethod(
        StringCipher.decrypt("", ""),
        LayoutInflater::class.java,
        ViewGroup::class.java
    ).invoke(null, layoutInflater, viewGroup) as VB
} catch (e: Exception) {
    VB::class.java.getMethod(
        StringCipher.decrypt("", ""),
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.java
    ).invoke(null, layoutInflater, viewGroup, attachToRoot) as VB
}

fun <VB : ViewBinding> inflateBindingAtIndex(
    layoutInflater: LayoutInflater,
    clazz: Class<*>,
    genericIndex: Int = 0
): VB = try {
    val map = ConcurrentHashMap<Class<*>, Any>()

    // genericIndex picks the type argument. For Base<VM, XBinding>, index 1 gives XBinding. An
    // index out of range, or an argument that is not a plain Class, throws and is caught below.
    val method = (clazz.resolveGenericSuperclass().actualTypeArguments[genericIndex] as Class<VB>)
        .let { type ->
            map.getOrPut(type) {
                type.getMethod(
                    StringCipher.decrypt("", ""),
                    LayoutInflater::class.java
                )
            }
        } as Method

    // A null receiver works because the looked-up method is static on the binding class.
    method.invoke(null, layoutInflater) as VB
} catch (e: Exception) {
    e.printStackTrace()
    // Every failure is rethrown as RuntimeException naming the class, with the original exception
    // kept as the cause.
    throw RuntimeException("Failed to create ViewBinding instance for ${clazz.simpleName}", e)
}
