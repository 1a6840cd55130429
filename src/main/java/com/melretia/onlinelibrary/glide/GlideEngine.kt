/*
 * Adapts Glide to the picture selector's ImageEngine interface, so the selector can load images
 * through Glide. Each of the four loading methods first checks the context with
 * ActivityCompatHelper and returns silently when that check fails. It then builds a Glide request
 * sized for its use. A single lazily created instance is shared through the companion object.
 */
package com.melretia.onlinelibrary.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import kotlin.LazyThreadSafetyMode

/**
 * Glide加载引擎
 */

class GlideEngine private constructor() : ImageEngine {

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
                .load(url)
                .into(imageView)
    }

    /**
     * 加载指定大小的图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     * @param width     图片要调整为的宽度
     * @param height    图片要调整为的高度
     */
    override fun loadImage(context: Context, imageView: ImageView, url: String?, width: Int, height: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // override decodes to the given width and height instead of the target view's measured
        // size.
        Glide.with(context)
                .load(url)
                .override(width, height)
                .into(imageView)
    }

    /**
     * 加载相册目录封面
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 图片控件
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Album covers are decoded as bitmaps with an override of 180×180. sizeMultiplier 0.5 then
        // halves that to about 90×90 before the image is center-cropped and given rounded corners
        // with an 8 px radius.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(CenterCrop(), RoundedCorners(8))
                .into(imageView)
    }

    /**
     * 加载九宫格图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 图片控件
     */
    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Grid thumbnails are fixed at 200×200 and center-cropped, so every cell shows a square
        // image whatever the source's aspect ratio.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .into(imageView)
    }


    /**
     * Pause and resume skip the context check and act on all requests held by that context's Glide
     * request manager.
     */
    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    companion object {

        /**
         * LazyThreadSafetyMode.NONE does no locking, so the first access has to happen on a single
         * thread or more than one instance could be built.
         */
        val instance: GlideEngine by lazy(mode = LazyThreadSafetyMode.NONE, initializer = ::GlideEngine)
    }

}
