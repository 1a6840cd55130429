// Stand-in for a LaTeX math renderer (none is served for Android): draws the formula's source text on a bitmap.
package com.valnorix.compose.markdown.latex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.ceil
import kotlin.math.max

object LatexRenderer {
    fun render(latex: String, config: LatexConfig): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = config.textSize
            color = config.color
            textAlign = when (config.align) {
                0 -> Paint.Align.LEFT
                2 -> Paint.Align.RIGHT
                else -> Paint.Align.CENTER
            }
        }
        val metrics = paint.fontMetrics
        val width = max(1, ceil(paint.measureText(latex)).toInt())
        val height = max(1, ceil(metrics.descent - metrics.ascent).toInt())
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(config.backgroundColor)
        val x = when (paint.textAlign) {
            Paint.Align.LEFT -> 0f
            Paint.Align.RIGHT -> width.toFloat()
            else -> width / 2f
        }
        canvas.drawText(latex, x, -metrics.ascent, paint)
        return bitmap
    }
}
