package com.valnorix.compose.markdown.widget.table

/** Keeps the table builder scopes (header, row, cell) from reaching into each other. */
@DslMarker
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class TableDslMarker
