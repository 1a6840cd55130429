/*
 * Lazily creates a ViewBinding for a fragment's view by reflectively calling a static method on
 * the binding class that takes a View, then caches the result. The first read registers an
 * observer on the view lifecycle that clears the cache when the view is destroyed, so the first
 * read after a new view is created binds again. Reads must happen while the fragment has a view,
 * because both viewLifecycleOwner and requireView throw otherwise.
 */
package com.solvodor.deepchat.bot.utils.ext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.solvodor.deepchat.bot.StringCipher
import java.lang.reflect.Method
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate<VB : ViewBinding>(private val bindingClass: Class<VB>) :
    ReadOnlyProperty<Fragment, VB> {

    private var binding: VB? = null
    /**
     * Keeps later reads from adding another observer and binding again; it is reset to false when
     * the view is destroyed.
     */
    private var viewBound = false

    private fun requireBinding(): VB = binding
        ?: throw IllegalStateException(StringCipher.decrypt("", ""))

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        if (!viewBound) {
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)

                }

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)

                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)

                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)

                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)

                }

                override fun onDestroy(owner: LifecycleOwner) {
                    // Drops the binding so the destroyed view is not kept until the next bind.
                    setBinding(null)
                    viewBound = false
                }
            })

            try {
                val bind: Method =
                    bindingClass.getMethod(StringCipher.decrypt("", ""), View::class.java)
                @Suppress("UNCHECKED_CAST")
                binding = (bind.invoke(null, thisRef.requireView()) as? ViewBinding) as VB?
                viewBound = true
            } catch (e: Throwable) {
                throw IllegalStateException("${e.message}", e)
            }

        }
        return requireBinding()
    }

    private fun setBinding(viewBinding: VB?) {
        binding = viewBinding
    }
}
