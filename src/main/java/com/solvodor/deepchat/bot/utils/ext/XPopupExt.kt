package com.solvodor.deepchat.bot.utils.ext

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import com.solvodor.deepchat.bot.StringCipher
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.interfaces.XPopupCallback

/**
 * Description: XPopup扩展
 */
/**
 * 显示弹出框 - 适用于Activity
 * @param popupView 弹出框视图
 * @param isBack 是否为返回类弹窗
 * @param animation 动画效果，默认为null
 * @param navigationBarColor 导航栏颜色
 * @param maskColor 弹窗背景色
 * @param callback 弹窗生命周期回调
 * @return 返回BasePopupView，可用于dismiss操作
 */
fun Context.showPopupFromContext(
    popupView: BasePopupView,
    isBack: Boolean = false,
    animation: PopupAnimation? = null,
    @ColorInt navigationBarColor: Int = runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
    @ColorInt maskColor: Int = runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
    callback: XPopupCallback = SimpleCallback()
): BasePopupView {
    return XPopup.Builder(this)
        .navigationBarColor(navigationBarColor)
        .shadowBgColor(maskColor)
        .dismissOnBackPressed(isBack).dismissOnTouchOutside(isBack)
        .setPopupCallback(callback)
        .apply {
            animation?.let { popupAnimation(it) }
        }
        .asCustom(popupView)
        .apply { show() }
}

/**
 * 显示弹出框 - 适用于Fragment
 * @param fragment Fragment实例，用于获取requireContext()
 * @param popupView 弹出框视图
 * @param isBack 是否为返回类弹窗
 * @param popupAnimation 动画效果，默认为null
 * @param navigationBarColor 导航栏颜色
 * @param shadowBgColor 弹窗背景色
 * @param callback 弹窗生命周期回调
 * @return 返回BasePopupView，可用于dismiss操作
 */
fun showPopupFromFragment(
    fragment: Fragment,
    popupView: BasePopupView,
    isBack: Boolean = false,
    popupAnimation: PopupAnimation? = null,
    @ColorInt navigationBarColor: Int = runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
    @ColorInt shadowBgColor: Int = runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
    callback: XPopupCallback = SimpleCallback()
): BasePopupView {
    return XPopup.Builder(fragment.requireContext())
        .navigationBarColor(navigationBarColor)
        .shadowBgColor(shadowBgColor)
        .dismissOnBackPressed(isBack).dismissOnTouchOutside(isBack)
        .setPopupCallback(callback)
        .apply {
            popupAnimation?.let { popupAnimation(it) }
        }
        .asCustom(popupView)
        .apply { show() }
}
