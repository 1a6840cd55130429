/*
 * Shows a centered popup offering two choices: cancel just closes it, while confirm closes it and
 * then opens GoldCoinPurchaseActivity.
 */
package com.solvodor.deepchat.bot.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.databinding.DialogGoldCoinUsageLayoutBinding
import com.solvodor.deepchat.bot.ui.activity.purchase.GoldCoinPurchaseActivity
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.mvvmhelper.ext.clickNoRepeat

@SuppressLint("ViewConstructor")
class GoldCoinUsageDialog(
    context: Context,
    private val message: String
) : CenterPopupView(context) {

    /**
     * Bound lazily so that the first access, in onCreate, happens after popupImplView has been
     * inflated.
     */
    private val binding: DialogGoldCoinUsageLayoutBinding by lazy { createBinding() }

    private fun createBinding(): DialogGoldCoinUsageLayoutBinding {
        return DialogGoldCoinUsageLayoutBinding.bind(popupImplView)
    }

    /**
     * The message constructor argument is never written to the binding here, so the popup shows
     * whatever text the layout itself defines.
     */
    override fun onCreate() {
        super.onCreate()

        binding.btnCancel.clickNoRepeat {
            dismiss()
        }

        binding.btnConfirm.clickNoRepeat {
            // dismissWith runs its block only after the popup has finished dismissing, so the
            // purchase screen opens once this popup is gone.
            dismissWith {
                navigateToPurchase()
            }
        }
    }

    /**
     * Starts the activity from the popup's own context with a plain explicit intent and no extra
     * flags or data.
     */
    private fun navigateToPurchase() {
        val intent = Intent(
            context,
            GoldCoinPurchaseActivity::class.java
        )
        context.startActivity(intent)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_gold_coin_usage_layout
}
