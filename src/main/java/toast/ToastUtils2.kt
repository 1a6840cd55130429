package toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import view.factory.MessageTextViewFactory

/**
 * Shows the app's toasts: the view comes from the current [ToastStyle], placed at its gravity
 * unless [setGravity] set one. Needs [init] with the application first (initCommon does it);
 * until then, and for blank text, nothing is shown.
 */
object ToastUtils2 {
    private var application: Application? = null
    private var style: ToastStyle<*> = MessageTextViewFactory()
    private var gravity: Int? = null
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun setStyle(style: ToastStyle<*>) {
        this.style = style
    }

    @JvmStatic
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        val context = application ?: return
        if (text.isNullOrBlank()) return
        val style = style
        val gravity = gravity ?: style.gravity
        handler.post {
            val view = style.create(context)
            (view.findViewById<TextView>(android.R.id.message) ?: view as? TextView)?.text = text
            @Suppress("DEPRECATION")
            Toast(context).apply {
                this.view = view
                duration = if (text.length > 20) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                setGravity(gravity, style.xOffset, style.yOffset)
                setMargin(style.horizontalMargin, style.verticalMargin)
            }.show()
        }
    }
}
