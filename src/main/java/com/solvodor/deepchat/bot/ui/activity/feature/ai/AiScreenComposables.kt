/*
 * Builds the text-to-image page from composable lambdas held in one object. The scaffold lambda
 * passes the content lambda to AppScaffold.Scaffold, and that content renders the text-to-image
 * screen. The top-level AiScreen refers to that scaffold lambda.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import theme.AppScaffold

object AiScreenComposables {
    /**
     * The RowScope receiver lets this label fill a Row-based slot; it shows decrypted text in
     * white at 14 sp.
     */
    val leadingTextLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = StringCipher.decrypt("", ""), color = Color.White, fontSize = 14.sp)
    }

    val trailingTextLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = StringCipher.decrypt("", ""), color = Color.White, fontSize = 14.sp)
    }

    /**
     * A null contentDescription marks this icon as decorative, so accessibility services skip it.
     */
    val menuIconLambda: @Composable (() -> Unit) = {
        Image(painter = painterResource(R.drawable.ic_menu), contentDescription = null, modifier = Modifier.size(24.dp))
    }

    /**
     * Unlike the menu icon, this one gets a decrypted content description, so accessibility
     * services can announce it.
     */
    val backIconLambda: @Composable (() -> Unit) = {
        Image(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = StringCipher.decrypt("", ""),
            modifier = Modifier.size(24.dp)
        )
    }

    /**
     * Wraps the entry composable so it fits the scaffold's content slot.
     */
    val contentLambda: @Composable (() -> Unit) = {
        TextToImageScreenEntry()

    }

    val scaffoldLambda: @Composable (() -> Unit) = {
        AppScaffold.Scaffold(
            content = contentLambda
        )
    }
}

/** The text-to-image page as Text2ImageActivity sets it: the app's page frame around [TextToImageScreen]. */
val AiScreen: @Composable () -> Unit = AiScreenComposables.scaffoldLambda

@Composable
fun TextToImageScreenEntry() = TextToImageScreen()
