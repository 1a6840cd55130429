package com.valnorix.compose.markdown.widget.table

/** Which table borders are drawn: none, between rows, between columns, or all. */
enum class TableBorderMode { NONE, HORIZONTAL, VERTICAL, ALL }
