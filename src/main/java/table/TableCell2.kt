/*
 * Holds one cell's modifiers, its resolved alignment and its composable content; the content is
 * stored here, not invoked.
 */
package table

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class TableCell2(
    val modifier: Modifier = Modifier,
    val background: Modifier? = null,
    val alignment: Alignment = Alignment.CenterStart,
    val content: @Composable () -> Unit,
)
