// Stand-in for StateLayout (com.drake.statelayout, not served): the container, its state handler and the status the code reads.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

enum class Status { LOADING }

/** Puts a state's view into the container and takes it out again. */
interface StateChangedHandler {
    fun onRemove(container: StateLayout, state: View, status: Status, payload: Any?) {
        container.removeView(state)
    }

    fun onAdd(container: StateLayout, state: View, status: Status, payload: Any?) {
        if (state.parent == null) container.addView(state)
    }

    companion object {
        @JvmField val DEFAULT: StateChangedHandler = object : StateChangedHandler {}
    }
}
