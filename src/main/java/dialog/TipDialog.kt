package dialog

import android.app.Activity
import android.app.AlertDialog

/** A notice or confirm dialog for the purchase screens: title, message and one or two buttons. */
class TipDialog private constructor(private val dialog: AlertDialog?) {

    fun show() {
        dialog?.show()
    }

    class Builder(private val activity: Activity?) {

        /** A notice with one confirm button. */
        fun asNotice(title: String, message: String, onConfirm: () -> Unit): TipDialog =
            TipDialog(activity?.let {
                AlertDialog.Builder(it).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }.create()
            })

        /** A confirm dialog; [hideCancel] leaves out the cancel button. */
        fun asConfirm(
            title: String,
            message: String,
            cancelText: String,
            confirmText: String,
            onConfirm: () -> Unit,
            onCancel: () -> Unit,
            hideCancel: Boolean,
        ): TipDialog = TipDialog(activity?.let {
            AlertDialog.Builder(it).setTitle(title).setMessage(message)
                .setPositiveButton(confirmText.ifEmpty { it.getString(android.R.string.ok) }) { _, _ -> onConfirm() }
                .apply {
                    if (!hideCancel) setNegativeButton(cancelText.ifEmpty { it.getString(android.R.string.cancel) }) { _, _ -> onCancel() }
                }.create()
        })
    }
}
