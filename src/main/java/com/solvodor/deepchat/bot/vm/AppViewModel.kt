/*
 * Holds the UI state for two flows: downloading a remote image or video into the device's public
 * gallery, and picking one image from the gallery. Each is exposed as a read-only StateFlow. A
 * download goes from downloadAndSaveFile through a loading wrapper into saveResourceToDevice. That
 * step writes a temporary file under the app's base folder, publishes progress, moves the result
 * to public storage and then resets the state. Picking opens a gallery picker whose compression
 * and crop steps go through the companion helpers and the nested callback classes, and the chosen
 * file's path lands in filePathFlow.
 */
package com.solvodor.deepchat.bot.vm

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.DownloadType
import com.solvodor.deepchat.bot.data.model.TaskState
import com.solvodor.deepchat.bot.utils.ext.baseFolder
import com.solvodor.deepchat.bot.utils.ext.createOrExistsDir
import com.solvodor.deepchat.bot.utils.ext.moveToPublicDirWithStatus
import com.solvodor.deepchat.bot.utils.ext.runWithLoading
import com.solvodor.deepchat.bot.utils.ext.saveVideoToAlbum
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import rxhttp.toDownloadAwait
import rxhttp.wrapper.param.RxHttp
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Locale

open class AppViewModel : ViewModel() {

    /**
     * Starts pending, becomes Progress during a transfer and Completed on success. It returns to
     * pending after every launched attempt, so collectors may see Completed only briefly.
     */
    private val mutableDownloadState = MutableStateFlow<TaskState>(TaskState.PendingState)
    val downloadStateFlow: StateFlow<TaskState> = mutableDownloadState.asStateFlow()

    /**
     * Path of the last picked image. It is null before any pick, after clearing, or when the
     * picker yields nothing; it can also be set directly through setFilePath.
     */
    private val mutableFilePath = MutableStateFlow<String?>(null)
    val filePathFlow: StateFlow<String?> = mutableFilePath.asStateFlow()

    fun clearFilePath() {
        mutableFilePath.value = null
    }

    fun setFilePath(path: String) {
        mutableFilePath.value = path
    }

    /**
     * Drops the picked path when the view model is torn down.
     */
    override fun onCleared() {
        super.onCleared()
        clearFilePath()
    }

    /**
     * Public entry point; the actual work runs inside runWithLoading with the caller's context.
     */
    fun downloadAndSaveFile(
        context: Context,
        url: String,
        downloadType: DownloadType,
    ) {
        runWithLoading(context) {
            saveResourceToDevice(context, url, downloadType)
        }
    }

    /**
     * Builds the target file name and checks the temp folder synchronously, then downloads and
     * saves inside a coroutine.
     */
    private fun saveResourceToDevice(
        context: Context,
        resourceUrl: String,
        resourceType: DownloadType,
    ) {
        // Both the extension and the name prefix are chosen from the same type, so images and
        // videos get distinct names and suffixes.
        val fileExt = when (resourceType) {
            DownloadType.IMAGE -> StringCipher.decrypt("", "")
            DownloadType.VIDEO -> StringCipher.decrypt("", "")
        }
        val albumPath = when (resourceType) {
            DownloadType.IMAGE -> StringCipher.decrypt("", "")
            DownloadType.VIDEO -> StringCipher.decrypt("", "")
        }

        val formattedTime = LocalDateTime.now()
            .format(DateTimeFormatter.ofPattern(StringCipher.decrypt("", ""), Locale.getDefault()))
        val tempDirectory = File(context.baseFolder(), StringCipher.decrypt("", ""))
        // If the temp folder cannot be created, this returns silently: no coroutine starts, the
        // state stays pending and no toast appears.
        if (!tempDirectory.createOrExistsDir()) return
        // The name has the shape prefix_time.ext; for example, prefix P, time T and extension E
        // give P_T.E.
        val localFile = File(tempDirectory, "${albumPath}_$formattedTime.$fileExt")
        // Runs in viewModelScope, so clearing the view model cancels an ongoing download.
        viewModelScope.launch {
            runCatching {
                // Each progress callback replaces the state with Progress, carrying the
                // percentage, the bytes received so far and the total size.
                RxHttp.get(resourceUrl).toDownloadAwait(localFile.path) { progress ->
                    mutableDownloadState.value = TaskState.Progress(
                        progress.progress,
                        progress.currentSize,
                        progress.totalSize
                    )
                }.await()
            }.mapCatching {
                // The save step runs inside mapCatching, so an exception while moving or saving
                // reaches onFailure just like a download error.
                if (resourceType == DownloadType.IMAGE) {
                    localFile.moveToPublicDirWithStatus(
                        context,
                        Environment.DIRECTORY_PICTURES,
                        StringCipher.decrypt("", "")
                    )
                } else {
                    saveVideoToAlbum(context, localFile.path, true)
                }
            }.onSuccess {
                // The temporary copy is deleted only after a successful save; the failure path
                // leaves it in place.
                if (localFile.exists()) localFile.delete()
                mutableDownloadState.value = TaskState.CompletedState
                showToast(StringCipher.decrypt("", ""))
            }.onFailure { error ->
                StringCipher.decrypt("", "")
                StringCipher.decrypt("", "")
                // On failure only a toast is shown; the state skips Completed and goes straight
                // back to pending.
                showToast(StringCipher.decrypt("", ""))
            }
            // Runs after either branch, so the next download starts from pending.
            mutableDownloadState.value = TaskState.PendingState
        }
    }

    fun pickImage() {
        // Requires a current top activity; the non-null assertion throws if there is none.
        val activity = ActivityUtils.getTopActivity()!!
        runWithLoading(activity) {
            openGalleryPicker(activity)
        }
    }

    /**
     * Opens single-image selection without a camera tile, routing compression and cropping through
     * the companion helpers.
     */
    private fun openGalleryPicker(activity: Activity) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            .setCompressEngine(CompressFileEngine { context, images, callback ->
                compressSelectedImages(context, images, callback)
            })
            .setCropEngine(CropFileEngine { fragment, src, dest, dataSource, requestCode ->
                startCrop(fragment, src, dest, dataSource, requestCode)
            })
            .setImageEngine(app.util.GlideImageEngine.getInstance())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    viewModelScope.launch {
                        // Only the first result is used; a null or empty list leaves the path
                        // null.
                        val selectedMedia = result?.firstOrNull()
                        // Prefer the cropped file, otherwise the original path suited to the storage model
                        val filePath = selectedMedia?.cutPath
                            ?: if (supportsScopedStorage()) selectedMedia?.realPath else selectedMedia?.path
                        StringCipher.decrypt("", "")
                        // Replaces any earlier path, including with null when nothing usable came
                        // back.
                        mutableFilePath.value = filePath
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * True from Android 10 (API 29) onward. The picker result then reads realPath instead of path.
     */
    fun supportsScopedStorage(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    companion object {
        /**
         * Luban leaves images under 100 KB uncompressed, and each image's outcome is reported
         * through CompressCallback.
         */
        private fun compressSelectedImages(
            context: Context,
            imageList: ArrayList<Uri>,
            callback: OnKeyValueResultCallbackListener?,
        ) {
            Luban.with(context)
                .load(imageList)
                .ignoreBy(100)
                .setCompressListener(CompressCallback(callback))
                .launch()
        }

        private fun startCrop(
            fragment: Fragment,
            src: Uri,
            dest: Uri,
            dataSource: ArrayList<String>,
            requestCode: Int,
        ) {
            // Starts uCrop from the fragment so the crop result returns to it under the picker's
            // requestCode.
            val uCrop = UCrop.of(src, dest, dataSource)
            // Uses the nested Glide engine below to load the images uCrop needs.
            uCrop.setImageEngine(GlideImageEngine())
            uCrop.start(fragment.requireActivity(), fragment, requestCode)
        }
    }

    /**
     * Adapts Luban's listener to the picker's key-value callback: success reports the source with
     * the compressed path, and an error reports the source with null.
     */
    private class CompressCallback(private val callback: OnKeyValueResultCallbackListener?) : OnNewCompressListener {
        override fun onStart() {}
        override fun onSuccess(source: String?, compressFile: File?) {
            // A null compressed file reports nothing for that source.
            compressFile ?: return
            callback?.onCallback(source, compressFile.absolutePath)
        }

        override fun onError(source: String?, error: Throwable?) {
            callback!!.onCallback(source, null)
        }
    }

    /**
     * Glide-backed engine that uCrop uses both to fill image views and to decode bitmaps.
     */
    private class GlideImageEngine : UCropImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(
            context: Context,
            url: Uri?,
            maxWidth: Int,
            maxHeight: Int,
            call: UCropImageEngine.OnCallbackListener<Bitmap>?,
        ) {
            // The override caps the decoded size at maxWidth by maxHeight before the bitmap
            // reaches uCrop.
            Glide.with(context).asBitmap().override(maxWidth, maxHeight).load(url).into(BitmapTarget(call))
        }

        /**
         * Forwards the Glide result to uCrop: the bitmap when it is ready, null when loading
         * fails. Clearing does nothing.
         */
        private class BitmapTarget(private val callback: UCropImageEngine.OnCallbackListener<Bitmap>?) : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback?.onCall(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback?.onCall(null)
            }
        }
    }
}
