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

// Three titled input fields; each change is forwarded with the field's key.
@Composable
fun EntertainmentConfigInputs(
    modifier: Modifier = Modifier,
    inputValues: Map<String, String>,
    onValueChange: (String, String) -> Unit
) {
    StringCipher.decrypt("", "")
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        StringCipher.decrypt("", "")
        StringCipher.decrypt("", "")
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StringCipher.decrypt("", "")
            StringCipher.decrypt("", "")
            TitleText(
                label = StringCipher.decrypt("", "")
            )
            VerticalSpacer(heightDp = 12.dp)

            val firstValue = inputValues.get(StringCipher.decrypt("", "")) ?: ""
            StringCipher.decrypt("", "")
            InputField(
                value = firstValue,
                onValueChange = { value -> onValueChange(StringCipher.decrypt("", ""), value) },
                labelText = StringCipher.decrypt("", ""),
            )
        }
        StringCipher.decrypt("", "")
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StringCipher.decrypt("", "")
            StringCipher.decrypt("", "")
            TitleText(
                label = StringCipher.decrypt("", "")
            )
            VerticalSpacer(heightDp = 12.dp)

            val secondValue = inputValues.get(StringCipher.decrypt("", "")) ?: ""
            StringCipher.decrypt("", "")
            InputField(
                value = secondValue,
                onValueChange = { value -> onValueChange(StringCipher.decrypt("", ""), value) },
                labelText = StringCipher.decrypt("", ""),
            )
        }
        StringCipher.decrypt("", "")
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StringCipher.decrypt("", "")
            StringCipher.decrypt("", "")
            TitleText(
                label = StringCipher.decrypt("", "")
            )
            VerticalSpacer(heightDp = 12.dp)

            val thirdValue = inputValues.get(StringCipher.decrypt("", "")).orEmpty()
            StringCipher.decrypt("", "")
            InputField(
                value = thirdValue,
                onValueChange = { value -> onValueChange(StringCipher.decrypt("", ""), value) },
                labelText = StringCipher.decrypt("", ""),
                imeAction = ImeAction.Done,
            )
        }
    }
}
