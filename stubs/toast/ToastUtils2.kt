// Stand-in for the toast library's entry point (Toaster-like, imported under the package `toast`; not served):
// shows a framework Toast holding the view of the style set, at the gravity set.
package toast

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.Utils

object ToastUtils2 {
    private var gravity: Int? = null
    private var style: ToastStyle<*>? = null

    @JvmStatic
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    @JvmStatic
    fun setStyle(style: ToastStyle<*>) {
        this.style = style
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { show(text) }
            return
        }
        val context = Utils.getApp()
        val duration = if (text.length > 20) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        val s = style
        val toast = if (s == null) Toast.makeText(context, text, duration) else Toast(context).apply {
            val view = s.create(context)
            ((view as? TextView) ?: view.findViewById(android.R.id.message))?.text = text
            @Suppress("DEPRECATION")
            this.view = view
            this.duration = duration
            setMargin(s.horizontalMargin, s.verticalMargin)
        }
        toast.setGravity(gravity ?: s?.gravity ?: toast.gravity, s?.xOffset ?: 0, s?.yOffset ?: 0)
        toast.show()
    }
}
