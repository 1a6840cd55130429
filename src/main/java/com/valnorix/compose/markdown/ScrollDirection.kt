/*
 * The direction a list scrolled in, with NONE for no direction.
 */
package com.valnorix.compose.markdown

enum class ScrollDirection { UP, DOWN, NONE }
