/*
 * Hosts a Compose UI in a fragment. onCreateView first registers a back-press callback tied to the
 * view lifecycle, then returns a ComposeView that renders the subclass's Content() and disposes it
 * as compositionStrategy says. When shouldInterceptBackPress returns true, back presses are
 * swallowed; otherwise they pass on.
 */
package com.solvodor.deepchat.bot.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

abstract class AbstractComposeFragment : Fragment() {

    open val compositionStrategy: ViewCompositionStrategy
        get() = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed

    @Composable
    abstract fun Content()

    open fun shouldInterceptBackPress(): Boolean = false

    fun registerBackCallback() {
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed, and
        // a fresh one is added on every onCreateView.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (shouldInterceptBackPress()) {
                        return
                    }
                    // Disabling first stops the re-dispatch below from landing in this same
                    // callback again. It then stays disabled, so later presses on this view skip
                    // shouldInterceptBackPress.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        registerBackCallback()
        return createComposeView()
    }

    fun createComposeView(): ComposeView {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(compositionStrategy)
            setContent {
                this@AbstractComposeFragment.Content()
            }
        }
    }

    companion object {
        /** The Compose compiler's stability flags of the fragments, which the Java fragments repeat. */
        const val stabilityVersion = 0
    }
}
