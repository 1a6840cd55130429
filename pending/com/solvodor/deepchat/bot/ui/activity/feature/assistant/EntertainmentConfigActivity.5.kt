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

fun forwardFirstFieldChange(onValueChange: (String, String) -> Unit, value: String) {
    onValueChange(StringCipher.decrypt("", ""), value)
}

@Composable
fun InputFieldsSection(
    modifier: Modifier = Modifier,
    inputValues: Map<String, String>,
    onValueChange: (String, String) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Column {
            TitleText(StringCipher.decrypt("", ""))
            VerticalSpacer(12.dp)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                onValueChange = { forwardFourthFieldChange(onValueChange, it) },
                label = StringCipher.decrypt("", "")
            )
        }

        Column {
            TitleText(StringCipher.decrypt("", ""))
            VerticalSpacer(12.dp)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                onValueChange = { forwardSecondFieldChange(onValueChange, it) },
                label = StringCipher.decrypt("", "")
            )
        }

        Column {
            TitleText(StringCipher.decrypt("", ""))
            VerticalSpacer(12.dp)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                onValueChange = { forwardThirdFieldChange(onValueChange, it) },
                label = StringCipher.decrypt("", ""),
                imeAction = ImeAction.Done
            )
        }
    }
}

fun forwardSecondFieldChange(onValueChange: (String, String) -> Unit, value: String) {
    onValueChange(StringCipher.decrypt("", ""), value)
}

fun forwardThirdFieldChange(onValueChange: (String, String) -> Unit, value: String) {
    onValueChange(StringCipher.decrypt("", ""), value)
}

fun forwardFourthFieldChange(onValueChange: (String, String) -> Unit, value: String) {
    onValueChange(StringCipher.decrypt("", ""), value)
}
