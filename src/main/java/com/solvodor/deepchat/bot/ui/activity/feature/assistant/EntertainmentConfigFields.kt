/*
 * Renders the platform-based config form: a platform picker followed by two free-text inputs. The
 * selected platform is not kept locally but read back from inputValues under its key. A new choice
 * therefore only shows once the caller stores the value reported through onValueChange. The same
 * read decides whether an extra input appears under the picker. Every key, label and hint comes
 * from StringCipher.decrypt at composition time.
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

@Composable
fun EntertainmentConfigFields(
    modifier: Modifier = Modifier,
    inputValues: Map<String, String>,
    onValueChange: (String, String) -> Unit
) {
    // The platform list is not wrapped in remember, so it is rebuilt on every recomposition.
    val platforms = listOf(
        StringCipher.decrypt("", ""),
        StringCipher.decrypt("", ""),
        StringCipher.decrypt("", ""),
        StringCipher.decrypt("", "")
    )
    // When nothing has been stored yet, the selection falls back to empty text, and
    // platformSelector receives that as the current choice.
    val selectedPlatform = inputValues[StringCipher.decrypt("", "")] ?: ""

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(StringCipher.decrypt("", ""))
            VerticalSpacer(12.dp)
            // Picking a platform only reports it upward. The picker and the extra input change
            // only after the caller writes the value back into inputValues.
            platformSelector(
                platforms = platforms,
                selectedPlatform = selectedPlatform,
                onSelect = { platform ->
                    onValueChange(StringCipher.decrypt("", ""), platform)
                }
            )
            // An extra input is shown only for one specific platform
            if (selectedPlatform == StringCipher.decrypt("", "")) {
                VerticalSpacer(16.dp)
                // Hiding this field sends no update, so this component does not clear its stored
                // text when another platform is picked.
                InputField(
                    value = inputValues[StringCipher.decrypt("", "")] ?: "",
                    hint = StringCipher.decrypt("", ""),
                    onValueChange = { value ->
                        onValueChange(StringCipher.decrypt("", ""), value)
                    }
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(StringCipher.decrypt("", ""))
            VerticalSpacer(12.dp)
            // This input keeps InputField's default IME action. Only the last input in the form
            // sets Done.
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                hint = StringCipher.decrypt("", ""),
                onValueChange = { value ->
                    onValueChange(StringCipher.decrypt("", ""), value)
                }
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(StringCipher.decrypt("", ""))
            VerticalSpacer(12.dp)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                hint = StringCipher.decrypt("", ""),
                onValueChange = { value ->
                    onValueChange(StringCipher.decrypt("", ""), value)
                },
                imeAction = ImeAction.Done
            )
        }
    }
}
