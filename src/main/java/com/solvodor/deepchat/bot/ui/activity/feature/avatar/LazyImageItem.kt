package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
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
        // A plain invoke can't call a composable: run it as a composable lambda with the composer handed in
        // (a composable lambda that returns Unit is built as a ComposableLambda)
        val body: @Composable (LazyItemScope?, Int) -> Unit = { scope, index -> imageItem(scope, index, composer, changed) }
        (body as ComposableLambda).invoke(lazyItemScope, i, composer!!, changed)
    }
}
