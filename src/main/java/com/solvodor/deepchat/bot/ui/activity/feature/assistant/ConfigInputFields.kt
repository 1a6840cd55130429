/*
 * Renders a vertical form of labelled text inputs. Each input reads its current text from
 * inputValues under a key obtained from StringCipher.decrypt, and it reports edits back through
 * onValueChange with that same key. The component holds no state of its own, so the caller owns
 * the map and must write each reported value back into it. If it does not, the field shows the old
 * text again on the next recomposition. fieldCount only decides whether the fourth block is drawn
 * and which field carries the Done keyboard action.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.InputField
import com.solvodor.deepchat.bot.component.common.TitleText
import com.solvodor.deepchat.bot.component.common.VerticalSpacer

// Lays out the labelled config input fields: four, or the first three when fieldCount is 3;
// the last one shown closes the keyboard with the Done action.
@Composable
fun ConfigInputFields(
    modifier: Modifier = Modifier,
    inputValues: Map<String, String>,
    onValueChange: (String, String) -> Unit,
    fieldCount: Int = 4,
) {
    // The outer column spaces the field blocks 20dp apart and passes the caller's modifier
    // through, so scrolling and width come from the caller.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {

        // Each block stacks a title, a 12dp gap and the input. The first two blocks set neither
        // hint nor imeAction, so they fall back to InputField's defaults.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val fieldKey = StringCipher.decrypt("", "")
            val fieldLabel = StringCipher.decrypt("", "")
            TitleText(fieldLabel)
            VerticalSpacer(12.dp)
            // A key missing from the map shows as empty text rather than failing, so a fresh form
            // with an empty map is valid.
            val value = inputValues[fieldKey] ?: ""
            InputField(
                value = value,
                onValueChange = { newValue ->
                    onValueChange(fieldKey, newValue)
                },

            )
        }


        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val fieldKey = StringCipher.decrypt("", "")
            val fieldLabel = StringCipher.decrypt("", "")
            TitleText(fieldLabel)
            VerticalSpacer(12.dp)
            val value = inputValues[fieldKey] ?: ""
            InputField(
                value = value,
                onValueChange = { newValue ->
                    onValueChange(fieldKey, newValue)
                },

            )
        }


        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val fieldKey = StringCipher.decrypt("", "")
            val fieldLabel = StringCipher.decrypt("", "")
            TitleText(fieldLabel)
            VerticalSpacer(12.dp)
            val value = inputValues[fieldKey] ?: ""
            InputField(
                value = value,
                onValueChange = { newValue ->
                    onValueChange(fieldKey, newValue)
                },
                hint = StringCipher.decrypt("", ""),
                imeAction = if (fieldCount == 3) ImeAction.Done else ImeAction.Next,
            )
        }

        // The fourth block is drawn only for counts above 3, and a count of 5 or more still draws
        // just four blocks.
        if (fieldCount > 3) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val fieldKey = StringCipher.decrypt("", "")
                val fieldLabel = StringCipher.decrypt("", "")
                TitleText(fieldLabel)
                VerticalSpacer(12.dp)
                val value = inputValues[fieldKey] ?: ""
                InputField(
                    value = value,
                    onValueChange = { newValue ->
                        onValueChange(fieldKey, newValue)
                    },
                    hint = StringCipher.decrypt("", ""),
                    imeAction = ImeAction.Done,
                )
            }
        }
    }
}
