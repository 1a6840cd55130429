/*
 * Supplies a Compose content lambda, with an AnimatedVisibilityScope receiver, that embeds an XML
 * wheel layout through view binding. The factory inflates the binding, and the update block then
 * sets the wheel's range, default value and formatter. Because update can run again on
 * recomposition, these settings are reapplied to the same view each time rather than only once
 * after inflation.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.solvodor.deepchat.bot.databinding.WheelLayoutBinding

object WheelPickerPreview {
    /**
     * The lambda forwards its receiver scope as an ordinary argument, so callers can pass it
     * straight to an animated container.
     */
    val wheelContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        WheelPickerContent(this)
    }

    @Composable
    private fun WheelPickerContent(scope: AnimatedVisibilityScope) {
        // AndroidViewBinding calls the factory with the parent group and attach flag, and it runs
        // update against the binding that the factory returned.
        AndroidViewBinding(
            factory = { inflater, parent, attachToParent ->
                inflateWheelLayout(inflater, parent, attachToParent)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            update = {
                bindWheel(this)
            }
        )
    }

    private fun inflateWheelLayout(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): WheelLayoutBinding {
        return WheelLayoutBinding.inflate(inflater, parent, attachToParent)
    }

    private fun bindWheel(binding: WheelLayoutBinding) {
        // The bounds passed here are 10 and 100 with a step argument of 1, and the default of 20
        // set next lies between them.
        binding.numberWheelView.setRange(10, 100, 1)
        binding.numberWheelView.setDefaultValue(20)
        binding.numberWheelView.setFormatter { value ->
            formatValue(value)
        }
    }

    /**
     * Each value is rendered with toString, so an Int 20 shows as "20".
     */
    private fun formatValue(value: Any): String = value.toString()
}
