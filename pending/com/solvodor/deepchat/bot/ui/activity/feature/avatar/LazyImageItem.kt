package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import app.image.AsyncImage

internal class LazyImageItem(private val list: List<Int>) : Function4<LazyItemScope?, Int, Composer?, Int, Unit> {
    @Composable
    private fun imageItem(lazyItemScope: LazyItemScope?, i: Int, composer: Composer?, changed: Int) {
        AsyncImage(
            model = list[i],
            modifier = Modifier
                .fillMaxWidth()
                .height(97.dp),
            contentScale = ContentScale.FillWidth
        )
    }

    override fun invoke(lazyItemScope: LazyItemScope?, i: Int, composer: Composer?, changed: Int) {
        return imageItem(lazyItemScope, i, composer, changed)
    }
}
