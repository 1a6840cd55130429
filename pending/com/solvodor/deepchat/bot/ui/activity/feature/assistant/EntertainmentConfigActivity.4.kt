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

// Four titled input fields; each reads its value from inputValues and reports edits by key.
@Composable
fun ConfigInputFields2(
    modifier: Modifier = Modifier,
    inputValues: Map<String, String>,
    onValueChange: (String, String) -> Unit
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
            VerticalSpacer(12.dp)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                onValueChange = { onValueChange(StringCipher.decrypt("", ""), it) },
                placeholder = StringCipher.decrypt("", "")
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(text = StringCipher.decrypt("", ""))
            VerticalSpacer(12.dp)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                onValueChange = { onValueChange(StringCipher.decrypt("", ""), it) },
                placeholder = StringCipher.decrypt("", "")
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(text = StringCipher.decrypt("", ""))
            VerticalSpacer(12.dp)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                onValueChange = { onValueChange(StringCipher.decrypt("", ""), it) },
                placeholder = StringCipher.decrypt("", ""),
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(text = StringCipher.decrypt("", ""))
            VerticalSpacer(12.dp)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                onValueChange = { onValueChange(StringCipher.decrypt("", ""), it) },
                placeholder = StringCipher.decrypt("", ""),
                imeAction = ImeAction.Done
            )
        }
    }
}
