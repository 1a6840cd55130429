// Stand-in for landscapist-glide's GlideImage (its published pom imports a compose-bom that is not served): loads with Glide.
package com.skydoves.landscapist.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Shows the image that [imageModel] names, loaded by Glide; nothing while it loads or when it fails. */
@Composable
fun GlideImage(imageModel: () -> Any?, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Crop) {
    val context = LocalContext.current
    val model = imageModel()
    var bitmap by remember(model) { mutableStateOf<Bitmap?>(null) }
    DisposableEffect(model) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) { bitmap = resource }
            override fun onLoadCleared(placeholder: Drawable?) { bitmap = null }
        }
        Glide.with(context).asBitmap().load(model).into(target)
        onDispose { Glide.with(context).clear(target) }
    }
    val loaded = bitmap
    if (loaded != null) Image(loaded.asImageBitmap(), null, modifier, contentScale = contentScale) else Box(modifier)
}
