/*
 * Base fragment that inflates its ViewBinding VB and drives a fixed setup order. onCreate
 * registers the activity-result launcher, and onCreateView builds the binding. onViewCreated calls
 * initialize, setupViews, setupListeners, then loadData, and onDestroyView drops the binding and
 * any toast. The binding is therefore reachable only between onCreateView and onDestroyView.
 * Results of activities started through startActivityForResult come back to handleActivityResult.
 */
package com.solvodor.deepchat.bot.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.ext.inflateBindingAtIndex

abstract class BaseBindFragment<VB : ViewBinding> : Fragment() {
    private var _binding: VB? = null

    abstract fun initialize(savedInstanceState: Bundle?)

    open fun setupViews() = Unit

    open fun setupListeners() = Unit

    open fun loadData() = Unit

    private var toast: Toast? = null

    /**
     * Throws IllegalStateException through error() when read before onCreateView or after
     * onDestroyView.
     */
    val requireBinding: VB
        get() = _binding ?: error(StringCipher.decrypt("", ""))

    fun showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToastNow(message, duration)
        } else {
            // Off the main thread the toast is posted to the activity; requireActivity throws if
            // the fragment is detached.
            requireActivity().runOnUiThread {
                showToastNow(message, duration)
            }
        }
    }

    private fun showToastNow(message: String, duration: Int) {
        toast?.cancel()
        toast = Toast.makeText(requireActivity(), message, duration)
        toast?.show()
    }

    inline fun <reified T : Activity> startActivityWithFlags(
        bundle: Bundle? = null,
        flags: Int? = null
    ) {
        startActivity(
            Intent(requireActivity(), T::class.java).apply {
                bundle?.let { putExtras(it) }
                flags?.let { this.flags = it }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = inflateBindingAtIndex(layoutInflater, javaClass)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toast?.cancel()
        toast = null
        // Cleared after super so the destroyed view hierarchy is not held; requireBinding throws
        // from here until the next onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize(savedInstanceState)
        setupViews()
        setupListeners()
        loadData()
    }

    /**
     * Assigned in onCreate; using it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate because activity-result launchers must be registered before the
        // fragment reaches STARTED.
        registerResultLauncher()
    }

    fun registerResultLauncher() {
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleActivityResult(result)
            }
    }

    /** 处理请求后的result */
    open fun handleActivityResult(result: ActivityResult) {}

    /** 跳到指定页面接收result */
    inline fun <reified T : Activity> startActivityForResult(bundle:Bundle?=null) {
        activityResultLauncher.launch(
            Intent(requireActivity(), T::class.java).apply {
                bundle?.let { putExtras(it) }
            }
        )
    }

    /**
     * requireView throws when there is no view, and !! throws NullPointerException when the id is
     * not in the hierarchy. The cast to T is unchecked.
     */
    fun <T : View> findView(@IdRes id: Int): T = requireView().findViewById<T>(id)!!
}
