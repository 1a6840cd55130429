/*
 * Composable content of a constraint layout that holds one record button, plus a snapshot step
 * that runs after composition. Each composition resets the layout scope, creates one reference,
 * builds a remembered RunRecordAction as the click handler and constrains a tonal button to that
 * reference. After composition, the side effect clones the scope's container into a
 * RawConstraintSet. The first snapshot fills firstSet and secondSet, and every later snapshot is
 * offered to the channel. The states and channel come from the caller, so whoever reads them
 * receives these snapshots.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.solvodor.deepchat.bot.vm.CameraXViewModel
import kotlinx.coroutines.channels.Channel
import theme.AppColors
import java.util.concurrent.ExecutorService

class AvatarRecordLayoutContent(
    private val marker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val firstSet: MutableState<RawConstraintSet?>,
    private val secondSet: MutableState<RawConstraintSet?>,
    private val context: Context,
    private val haptic: HapticFeedback,
    private val recordingState: State<Boolean>,
    private val viewModel: CameraXViewModel,
    private val executor: ExecutorService,
    private val actionState: MutableState<Any?>
) {
    @Composable
    operator fun invoke() {
        marker.value = Unit
        // Only an Unknown source is replaced, so a source set earlier stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first stops references from a previous composition from piling up
        // before createRef runs.
        scope.reset()
        val recordRef = scope.createRef()
        // The action is rebuilt only when one of the five keys changes; actionState is not a key,
        // so a new state object alone keeps the old action.
        val recordAction = remember(context, haptic, recordingState, viewModel, executor) {
            RunRecordAction(
                context = context,
                haptic = haptic,
                viewModel = viewModel,
                executor = executor,
                recordingState = recordingState,
                pendingRecognition = actionState
            )
        }

        // The button is 70% of the available width and 45dp tall, and
        // AvatarRecordConstrainToParent places it through recordRef; its label follows
        // recordingState.
        FilledTonalButton(
            onClick = recordAction,
            modifier = scope.constrainAs(
                Modifier
                    .fillMaxWidth(0.7f)
                    .height(45.dp),
                recordRef,
                AvatarRecordConstrainToParent
            ),
            colors = ButtonDefaults.filledTonalButtonColors(
                containerColor = AppColors.swatch25,
                contentColor = AppColors.swatch23
            ),
            contentPadding = PaddingValues(0.dp)
        ) { RecordingLabel(recording = recordingState) }

        // The callback is remembered per scope and channel, and SideEffect runs it after each
        // composition is applied.
        SideEffect(
            remember(scope, channel) {
                {
                    // Cloning snapshots the container, so later changes to the scope do not alter
                    // a set already stored or sent.
                    val constraintSet = RawConstraintSet(scope.containerObject.clone())
                    // trySend does not suspend and its result is ignored, so a set the channel
                    // cannot take is dropped.
                    if (firstSet.value != null && secondSet.value != null) {
                        channel.trySend(constraintSet)
                    } else {
                        firstSet.value = constraintSet
                        secondSet.value = firstSet.value
                    }
                }
            }
        )
    }
}
