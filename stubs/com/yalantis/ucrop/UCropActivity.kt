// Stand-in for uCrop's UCropActivity (com.yalantis.ucrop, not served): loads the image through the engine, writes it
// whole to the destination and returns it; a failed load returns uCrop's error code.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

/**
 * Unlike uCrop, this stub shows no crop screen and never waits for the user: it sets no content
 * view and finishes as soon as the engine's load callback has written the image or failed.
 */
class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getParcelableExtra<Uri>(EXTRA_INPUT)
        val destination = intent.getParcelableExtra<Uri>(EXTRA_OUTPUT)
        val metrics = resources.displayMetrics
        val load = engine
        if (source == null || destination == null || load == null) return fail(IllegalStateException("no image to crop"))
        load.loadImage(this, source, metrics.widthPixels, metrics.heightPixels) { bitmap ->
            if (bitmap == null) return@loadImage fail(IllegalStateException("image not loaded: $source"))
            val written = runCatching {
                contentResolver.openOutputStream(destination)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
            written.exceptionOrNull()?.let { return@loadImage fail(it) }
            setResult(RESULT_OK, Intent()
                .putExtra(MediaStore.EXTRA_OUTPUT, destination)
                .putExtra(EXTRA_WIDTH, bitmap.width)
                .putExtra(EXTRA_HEIGHT, bitmap.height)
                .putExtra(EXTRA_ASPECT_RATIO, bitmap.width.toFloat() / bitmap.height))
            finish()
        }
    }

    private fun fail(error: Throwable) {
        setResult(RESULT_ERROR, Intent().putExtra(EXTRA_ERROR, error))
        finish()
    }

    companion object {
        internal var engine: UCropImageEngine? = null
        internal const val EXTRA_INPUT = "com.yalantis.ucrop.InputUri"
        internal const val EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri"
        private const val EXTRA_WIDTH = "com.yalantis.ucrop.ImageWidth"
        private const val EXTRA_HEIGHT = "com.yalantis.ucrop.ImageHeight"
        private const val EXTRA_ASPECT_RATIO = "com.yalantis.ucrop.CropAspectRatio"
        private const val EXTRA_ERROR = "com.yalantis.ucrop.Error"
        private const val RESULT_ERROR = 96
    }
}
