package com.solvodor.deepchat.bot.utils.ext

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import com.solvodor.deepchat.bot.StringCipher
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import l8.b_2.b_3
import p8.i
import p8.j

/**
 * Description: XPopup扩展
 */
/**
 * 显示弹出框 - 适用于Activity
 * @param context 上下文
 * @param popupView 弹出框视图
 * @param isBack 是否为返回类弹窗
 * @param popupAnimation 动画效果，默认为null
 * @param navigationBarColor 导航栏颜色
 * @param shadowBgColor 弹窗背景色
 * @param callback 弹窗生命周期回调
 * @return 返回BasePopupView，可用于dismiss操作
 */
fun showPopupFromContext(
    context: Context,
    popupView: BasePopupView,
    isBack: Boolean = false,
    popupAnimation: PopupAnimation? = null,
    @ColorInt navigationBarColor: Int = Color.parseColor(StringCipher.decrypt("", "")),
    @ColorInt shadowBgColor: Int = Color.parseColor(StringCipher.decrypt("", "")),
    callback: j = i()
): BasePopupView {
    return b_3(context)
        .k0(navigationBarColor)
        .u0(shadowBgColor)
        .M(isBack).N(isBack)
        .t0(callback)
        .apply {
            popupAnimation?.let { o0(it) }
        }
        .r(popupView)
        .apply { K() }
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
    @ColorInt navigationBarColor: Int = Color.parseColor(StringCipher.decrypt("", "")),
    @ColorInt shadowBgColor: Int = Color.parseColor(StringCipher.decrypt("", "")),
    callback: j = i()
): BasePopupView {
    return b_3(fragment.requireContext())
        .k0(navigationBarColor)
        .u0(shadowBgColor)
        .M(isBack).N(isBack)
        .t0(callback)
        .apply {
            popupAnimation?.let { o0(it) }
        }
        .r(popupView)
        .apply { K() }
}
