package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.InputField
import com.solvodor.deepchat.bot.component.common.TitleText
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.ui.activity.preview.GenerateResultActivity

// Opens the result screen with the given title and generated result.
fun openGenerateResult(title: String, context: Context, result: String) {
    val bundle = bundleOf(
        StringCipher.decrypt("", "") to title,
        StringCipher.decrypt("", "") to result
    )
    val intent = Intent(context, GenerateResultActivity::class.java)
    bundle?.let(intent::putExtras)
    context.startActivity(intent)
}

// Three titled input fields; each change is reported with the field's key.
@Composable
fun InputFieldsSection2(
    modifier: Modifier = Modifier,
    inputValues: Map<String, String>,
    onValueChange: (String, String) -> Unit
) {
    StringCipher.decrypt("", "")
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        StringCipher.decrypt("", "")
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StringCipher.decrypt("", "")

            StringCipher.decrypt("", "")
            TitleText(StringCipher.decrypt("", ""))
            VerticalSpacer(12.dp)
            val value1 = inputValues[StringCipher.decrypt("", "")] ?: ""

            StringCipher.decrypt("", "")
            InputField(
                value = value1,
                onValueChange = { onValueChange(StringCipher.decrypt("", ""), it) },
                label = StringCipher.decrypt("", "")
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StringCipher.decrypt("", "")

            StringCipher.decrypt("", "")
            TitleText(StringCipher.decrypt("", ""))
            VerticalSpacer(12.dp)
            val value2 = inputValues[StringCipher.decrypt("", "")] ?: ""

            StringCipher.decrypt("", "")
            InputField(
                value = value2,
                onValueChange = { onValueChange(StringCipher.decrypt("", ""), it) },
                label = StringCipher.decrypt("", "")
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StringCipher.decrypt("", "")

            StringCipher.decrypt("", "")
            TitleText(StringCipher.decrypt("", ""))
            VerticalSpacer(12.dp)
            val value3 = inputValues[StringCipher.decrypt("", "")] ?: ""

            StringCipher.decrypt("", "")
            InputField(
                value = value3,
                onValueChange = { onValueChange(StringCipher.decrypt("", ""), it) },
                label = StringCipher.decrypt("", ""),
                imeAction = ImeAction.Done
            )
        }
    }
}
