package app.util

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.m
import com.bumptech.glide.load.resource.bitmap.w0_2
import com.solvodor.deepchat.bot.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

/**
 * Glide 图片加载引擎，用于 PictureSelector 的图片加载
 */
class GlideImageEngine : ImageEngine {

    companion object {
        // 懒加载单例
        private val lazyInstance = lazy { createInstance() }

        fun getInstance(): GlideImageEngine {
            return lazyInstance.value
        }

        private fun createInstance(): GlideImageEngine {
            return GlideImageEngine()
        }
    }

    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    override fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String,
        maxWidth: Int,
        maxHeight: Int
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView)
    }

    override fun loadAlbumCover(
        context: Context,
        url: String,
        imageView: ImageView
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .t()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(m(), w0_2(8))
            .z0(R.drawable.ps_select_check)
            .into(imageView)
    }

    override fun loadGridImage(
        context: Context,
        url: String,
        imageView: ImageView
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .f()
            .z0(com.luck.picture.lib.R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).S()
    }

    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).U()
    }
}
