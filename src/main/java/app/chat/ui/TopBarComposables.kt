package app.chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher

/**
 * 顶部栏可复用组件
 */
object TopBarComposables {

    /**
     * 返回按钮
     */
    val backIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_back),
            contentDescription = StringCipher.decrypt("", ""),
            modifier = Modifier.size(24.dp)
        )
    }

    /**
     * 空的操作区域
     */
    val actionsSlot: @Composable (RowScope.() -> Unit) = {
    }

    /**
     * 空的尾部区域
     */
    val previewActions: @Composable (RowScope.() -> Unit) = {
    }
}
