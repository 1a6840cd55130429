package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.solvodor.deepchat.bot.component.common.InputField
import com.solvodor.deepchat.bot.component.common.TitleText
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.StringCipher

@Composable
fun InputFieldColumns(
    modifier: Modifier = Modifier,
    inputValues: Map<String, String>,
    onValueChange: (String, String) -> Unit
) {
    val inputFieldPadding = 12.dp

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 第一个输入字段
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(StringCipher.decrypt("", ""))
            VerticalSpacer(inputFieldPadding)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                onValueChange = {
                    onValueChange(StringCipher.decrypt("", ""), it)
                },
                hint = StringCipher.decrypt("", "")
            )
        }

        // 第二个输入字段
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(StringCipher.decrypt("", ""))
            VerticalSpacer(inputFieldPadding)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                onValueChange = {
                    onValueChange(StringCipher.decrypt("", ""), it)
                },
                hint = StringCipher.decrypt("", "")
            )
        }

        // 第三个输入字段
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(StringCipher.decrypt("", ""))
            VerticalSpacer(inputFieldPadding)
            InputField(
                value = inputValues[StringCipher.decrypt("", "")] ?: "",
                onValueChange = {
                    onValueChange(StringCipher.decrypt("", ""), it)
                },
                hint = StringCipher.decrypt("", ""),
                imeAction = ImeAction.Done
            )
        }
    }
}
