/*
 * Wraps CommonTopBar with an empty navigation slot, a back callback that does nothing, and a
 * single settings action whose accessibility label comes from StringCipher.decrypt.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher

/** The profile page's top bar: [title] without a back button, and a settings button calling [onSettingsClick]. */
@Composable
fun ProfileTopBar(modifier: Modifier = Modifier, title: String, onSettingsClick: () -> Unit) = CommonTopBar(
    modifier = modifier,
    title = title,
    navigationIcon = {},
    actions = {
        IconButton(onClick = onSettingsClick) {
            // The 24 dp icon sits inside IconButton, which provides the larger tap target around
            // it.
            Image(painterResource(R.drawable.ic_setting), StringCipher.decrypt("", ""), Modifier.size(24.dp))
        }
    },
    onBackClick = {},
)
