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

fun emitFirstFieldChange(
    onValueChange: (String, String) -> Unit,
    value: String,
) {
    onValueChange(StringCipher.decrypt("", ""), value)
}

fun emitSecondFieldChange(
    onValueChange: (String, String) -> Unit,
    value: String,
) {
    onValueChange(StringCipher.decrypt("", ""), value)
}

fun emitThirdFieldChange(
    onValueChange: (String, String) -> Unit,
    value: String,
) {
    onValueChange(StringCipher.decrypt("", ""), value)
}

fun emitFourthFieldChange(
    onValueChange: (String, String) -> Unit,
    value: String,
) {
    onValueChange(StringCipher.decrypt("", ""), value)
}

// Three titled input fields; the last one closes the keyboard with the Done action.
@Composable
fun InputFieldsColumn(
    modifier: Modifier = Modifier,
    inputValues: Map<String, String>,
    onValueChange: (String, String) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(text = StringCipher.decrypt("", ""))
            VerticalSpacer(height = 12.dp)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                onValueChange = { value ->
                    emitFifthFieldChange(onValueChange, value)
                },
                placeholder = StringCipher.decrypt("", "")
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(text = StringCipher.decrypt("", ""))
            VerticalSpacer(height = 12.dp)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                onValueChange = { value ->
                    emitSixthFieldChange(onValueChange, value)
                },
                placeholder = StringCipher.decrypt("", "")
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(text = StringCipher.decrypt("", ""))
            VerticalSpacer(height = 12.dp)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                onValueChange = { value ->
                    forwardValueChange(onValueChange, value)
                },
                placeholder = StringCipher.decrypt("", ""),
                imeAction = ImeAction.Done
            )
        }
    }
}

fun emitFifthFieldChange(
    onValueChange: (String, String) -> Unit,
    value: String,
) {
    onValueChange(StringCipher.decrypt("", ""), value)
}

fun emitSixthFieldChange(
    onValueChange: (String, String) -> Unit,
    value: String,
) {
    onValueChange(StringCipher.decrypt("", ""), value)
}
