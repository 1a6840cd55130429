package app.chat.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.solvodor.deepchat.bot.R

/** Icons of the chat's top bar. */
object ChatIcons {
    /** The drawer (menu) button's icon. */
    fun iconButtonContent(): @Composable () -> Unit = {
        Image(painter = painterResource(R.drawable.ic_chat_menu), contentDescription = null)
    }
}
