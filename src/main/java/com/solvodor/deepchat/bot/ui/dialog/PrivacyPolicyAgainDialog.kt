/*
 * Shows a centered consent prompt with two outcomes. Cancel closes the popup and then exits the
 * app, and confirm closes it and then runs the caller's onAgainConfirm callback. Both actions run
 * only after the dismissal has finished.
 */
package com.solvodor.deepchat.bot.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.databinding.DialogPrivacyPolicyAgainLayoutBinding
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.mvvmhelper.ext.clickNoRepeat

@SuppressLint("ViewConstructor")
class PrivacyPolicyAgainDialog(
    context: Context,
    private val onAgainConfirm: () -> Unit
) : CenterPopupView(context) {

    /**
     * Bound lazily so that the first access, in onCreate, happens after popupImplView has been
     * inflated.
     */
    private val binding: DialogPrivacyPolicyAgainLayoutBinding by lazy { createBinding() }

    private fun createBinding(): DialogPrivacyPolicyAgainLayoutBinding {
        return DialogPrivacyPolicyAgainLayoutBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()

        // Declining closes the popup and then calls AppUtils.exitApp, so the app cannot continue
        // without consent.
        binding.btnCancel.clickNoRepeat {
            dismissWith {
                AppUtils.exitApp()
            }
        }

        binding.btnConfirm.clickNoRepeat {
            dismissWith {
                // The caller's callback runs only after the popup is fully dismissed, so it can
                // safely show other screens or popups.
                onAgainConfirm.invoke()
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_privacy_policy_again_layout
}
