package com.solvodor.deepchat.bot.component.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import java.text.BreakIterator
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CharacterByCharacterAnimationState(
    private val textMeasurer: TextMeasurer,
    val defaultTextStyle: TextStyle,
) {
    var size by mutableStateOf(IntSize.Zero)
        private set

    var textStyle by mutableStateOf(defaultTextStyle)
        private set

    private var chunks: List<TextChunk> = listOf()
    private val shownChunks = mutableStateListOf<TextChunk>()
    val shownChunksView: List<TextChunk> = shownChunks
    private var job: Job? = null

    fun reset() {
        cancelPending()
        size = IntSize.Zero
        chunks = listOf()
    }

    /**
     * Cancel any pending animation job.
     */
    fun cancelPending() {
        job?.cancel()
        job = null
        shownChunks.clear()
    }

    /**
     * Layout the text, measuring it predictively.
     */
    fun layoutText(text: String, style: TextStyle = defaultTextStyle, constraints: Constraints = Constraints()) {
        // Cancel anything existing
        reset()

        // Measure text using the passed in style and constraints
        val result = textMeasurer.measure(
            text = text,
            style = style,
            constraints = constraints,
        )

        // Update animation state with the results of the layout
        this.textStyle = style
        size = result.size
        chunks = splitIntoChunks(text, result)
    }

    /**
     * Starts the chunk-based animation, blocking the caller coroutine
     * until the animation ends. To cancel the animation, the caller scope
     * should be canceled.
     */
    suspend fun showText(delayBetweenChunksMillis: Long) = coroutineScope {
        cancelPending()
        job = launch {
            chunks.forEach { chunk ->
                shownChunks.add(chunk)
                delay(delayBetweenChunksMillis)
            }
        }
    }

    /**
     * Splits an string into a list of [TextChunk]s, keeping
     * track of bounds. Note, this only knows about the given [layoutResult]
     * and has no intrinsic knowledge of the state.
     */
    private fun splitIntoChunks(text: String, layoutResult: TextLayoutResult): List<TextChunk> {
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(text)
        val result = mutableListOf<TextChunk>()
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            val substring = text.substring(start, end)
            val topLeft = layoutResult.getBoundingBox(start).topLeft
            result.add(TextChunk(substring, topLeft))
            start = end
            end = iterator.next()
        }
        return result
    }
}
