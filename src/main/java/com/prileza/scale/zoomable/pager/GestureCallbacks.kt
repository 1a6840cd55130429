package com.prileza.scale.zoomable.pager

/**
 * Handlers are var so they can be replaced later; defaults do nothing, with onDoubleTap returning
 * false.
 */
class GestureCallbacks(
    var onTap: () -> Unit = {},
    var onDoubleTap: () -> Boolean = { false },
    var onLongPress: () -> Unit = {}
)

/** The previewer's pager gestures go by this name. */
typealias PagerGestureScope = GestureCallbacks
