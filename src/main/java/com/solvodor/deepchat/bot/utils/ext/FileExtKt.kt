/*
 * Provides Android file and media helpers: checking files (archive, image, zip), decoding bitmaps
 * from URIs, writing files, bitmaps, streams and videos into shared storage, sharing through
 * chooser intents, reading URI metadata, and formatting sizes and durations. Most storage helpers
 * branch on the SDK level. Below Android Q they write into public external directories and then
 * scan or broadcast. From Q on they insert a MediaStore row and stream bytes into the returned
 * URI. Image saving runs insertMediaImage, then outputStream, then finishPending in that order,
 * and a FileHolder carries the pre-Q target file from the first step to the last.
 */
package com.solvodor.deepchat.bot.utils.ext

import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import com.solvodor.deepchat.bot.StringCipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mime.MimeTypes
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.util.Locale
import java.util.Objects
import java.util.zip.ZipException
import java.util.zip.ZipFile

/**
 * 是否是archive文件
 */
internal val File.isArchiveFile: Boolean
    get() = if (exists() && canRead()) {
        // The extension is lowercased with Locale.ROOT, so "ZIP" and "zip" compare the same
        // whatever the device locale.
        val extension = extension.lowercase(Locale.ROOT)
        // The MIME type comes from the extension alone, not from the file's bytes, so a renamed
        // file passes on its name.
        val mimeType = MimeTypes.fromExtension(extension)
        // Both lists are rebuilt on every read of the property, since it is a getter with no
        // cache.
        val validExtFormats = listOf(
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
        )

        // A match in either list is enough, because the two checks are joined with OR; a missing
        // or unreadable file returns false before either list is built.
        val validMimeTypes = listOf(
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
        )
        (extension in validExtFormats || mimeType in validMimeTypes)
    } else false

/**
 * 是否是有效图片文件
 */
internal val File.isValidImage: Boolean
    get() = try {
        if (exists() && canRead()) {
            // inJustDecodeBounds makes the decoder read only the header and fill outWidth and
            // outHeight without allocating pixels, so large images are checked cheaply.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(absolutePath, options)
            // When the header cannot be parsed, the decoder leaves the dimensions at zero or
            // below, so this comparison returns false instead of throwing.
            options.outWidth > 0 && options.outHeight > 0
        } else false
    } catch (e: Exception) {
        e.message
        false
    }

/**
 * 是否是有效zip文件
 */
internal val File.isValidZipFile: Boolean
    get() {
        try {
            if (exists() && canRead()) {
                // Opening ZipFile parses the archive directory and throws ZipException for data
                // that is not a zip archive. The entry check's result is not used, so any archive
                // that opens returns true, empty or not.
                ZipFile(this).use { zip ->
                    zip.entries().hasMoreElements()
                }
                // Reached only after use has closed the archive, so no file handle stays open
                // after the check.
                return true
            }
            return false
        } catch (e: ZipException) {
            e.message
            return false
        } catch (e: Exception) {
            e.message
            return false
        }
    }

/**
 * 加载bitmap
 */
suspend fun Uri.loadBitmap(context: Context): Bitmap? = withContext(Dispatchers.IO) {
    // Runs on Dispatchers.IO because decoding reads the whole stream; any exception gives null
    // instead of propagating to the caller.
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(context.contentResolver, this@loadBitmap)
            ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                decoder.isMutableRequired = true
            }
        } else {
            // A resolver that returns no stream ends the coroutine block early with null.
            val inputStream = context.contentResolver.openInputStream(this@loadBitmap) ?: return@withContext null
            inputStream.use { BitmapFactory.decodeStream(it) }
        }
    } catch (e: Exception) {
        StringCipher.decrypt("", "")
        StringCipher.decrypt("", "")
        null
    }
}

/**
 * 将文件移至公共目录parentDir/childDir
 */
fun File.moveToPublicDir(context: Context, parentDir: String, childDir: String): Uri? {
    // MIME type is derived from the extension and is only passed to the media scanner in the pre-Q
    // branch.
    val mimeType = MimeTypes.fromExtension(extension)
    try {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Q the target is the public parentDir root; childDir is only used in the Q+
            // branch.
            val dest = "${Environment.getExternalStoragePublicDirectory(parentDir)}${File.separator}$name"
            // renameTo returns false instead of throwing when the move cannot be done, for example
            // across mount points, and that false gives a null result.
            val moved = renameTo(File(dest))
            if (moved) {
                MediaScannerConnection.scanFile(context, arrayOf(dest), arrayOf(mimeType), null)
                // A content URI from FileProvider is returned, so only paths covered by the
                // provider's configuration work; otherwise getUriForFile throws and the catch
                // returns null.
                FileProvider.getUriForFile(context, context.packageName + ".fileProvider", File(dest))
            } else null
        } else {
            // From Q on, the file's bytes are copied into a new row in the shared Images
            // collection, with name, MIME type and relative path "parentDir/childDir".
            val values = ContentValues().apply {
                put(StringCipher.decrypt("", ""), name)
                put(StringCipher.decrypt("", ""), mimeType)
                put(StringCipher.decrypt("", ""), name)
                put(StringCipher.decrypt("", ""), "$parentDir${File.separator}$childDir")
            }
            FileInputStream(this).use { remove ->
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.let { uri ->
                    context.contentResolver.openOutputStream(uri)?.use { output ->
                        remove.copyTo(output)
                        // Returning from inside use closes both the output stream and the source
                        // stream before the URI reaches the caller.
                        return uri
                    }
                }
            }
            // Reached when insert returns null or no output stream can be opened.
            null
        }
    } catch (e: Exception) {
        StringCipher.decrypt("", "")
    }

    return null
}

/**
 * 批量将文件移至公共目录parentDir/childDir
 */
fun List<File>.moveToPublicDir(context: Context, parentDir: String, childDir: String): List<Uri?> {
    // Each file is handled on its own, so the result keeps the input order and holds null at the
    // positions that failed.
    return map { src ->
        src.moveToPublicDir(context, parentDir, childDir)
    }
}

/**
 * 将文件移至公共目录parentDir/childDir，返回是否成功
 */
fun File.moveToPublicDirWithStatus(context: Context, parentDir: String, childDir: String): Boolean {
    // Same steps as moveToPublicDir, but it reports a Boolean and returns no URI.
    val mimeType = MimeTypes.fromExtension(extension)
    try {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val dest = "${Environment.getExternalStoragePublicDirectory(parentDir)}${File.separator}$name"
            val moved = renameTo(File(dest))
            if (moved) {
                MediaScannerConnection.scanFile(context, arrayOf(dest), arrayOf(mimeType), null)
                return true
            }
            return false
        } else {
            val values = ContentValues().apply {
                put(StringCipher.decrypt("", ""), name)
                put(StringCipher.decrypt("", ""), mimeType)
                put(StringCipher.decrypt("", ""), name)
                put(StringCipher.decrypt("", ""), "$parentDir${File.separator}$childDir")
            }

            // The early return inside the nested use blocks still closes the source and output
            // streams first.
            FileInputStream(this).use { remove ->
                context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )?.let { uri ->
                    context.contentResolver.openOutputStream(uri)?.use { output ->
                        remove.copyTo(output)
                        return true
                    }
                }
            }

            return false
        }
    } catch (e: Exception) {
        StringCipher.decrypt("", "")
    }

    return false
}

/**
 * 打开文件
 */
fun Context.openFile(path: String) {
    // Any exception, including FileProvider rejecting a path outside its configured roots, ends in
    // the error toast rather than a crash.
    try {
        val sourceFile = File(path)
        if (!sourceFile.exists()) {
            Toast.makeText(this, "File not found: ${sourceFile.name}", Toast.LENGTH_SHORT)
                .show()
            return
        }

        if (!sourceFile.canRead()) {
            Toast.makeText(this, "Cannot read file: ${sourceFile.name}", Toast.LENGTH_SHORT)
                .show()
            return
        }

        val extension = sourceFile.extension.lowercase(Locale.ROOT)
        // A fixed fallback type is used when the extension maps to no known MIME type.
        val mimeType = MimeTypes.fromExtension(extension) ?: StringCipher.decrypt("", "")
        val fileUri = FileProvider.getUriForFile(
            this,
            packageName + ".fileProvider",
            sourceFile
        )

        Objects.toString(fileUri)

        val intent = Intent(StringCipher.decrypt("", "")).apply {
            setDataAndType(fileUri, mimeType)
            // The read grant lets the receiving app open the content URI, which it could not read
            // otherwise.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // NEW_TASK is required because the receiver may be a non-Activity Context such as the
            // Application.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Checking resolution first avoids the ActivityNotFoundException that startActivity throws
        // when no app handles the type.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, StringCipher.decrypt("", ""), Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        e.message
        Toast.makeText(this, "Error opening file: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}

/**
 * 获取OutputStream
 */
fun Uri.outputStream(resolver: ContentResolver): OutputStream? {
    // Only FileNotFoundException is turned into null; other resolver exceptions reach the caller.
    return try {
        resolver.openOutputStream(this)
    } catch (e: FileNotFoundException) {
        e.toString()
        return null
    }
}

/**
 * 查询图片Uri(Android 10以下)
 */
fun ContentResolver.queryMediaImage28(imagePath: String): Uri? {
    // Android 10及以上直接返回null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return null
    val file = File(imagePath)
    // 文件存在且可读时直接返回文件Uri
    if (file.canRead() && file.exists()) {
        return Uri.fromFile(file)
    }
    // The query is bound to the exact path through selectionArgs, and only the first matching row
    // is used.
    val projection = arrayOf(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""))
    val selection = StringCipher.decrypt("", "")
    val selectionArgs = arrayOf(imagePath)
    query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection,
        selection,
        selectionArgs,
        null
    )?.use {
        if (it.moveToNext()) {
            // getColumnIndexOrThrow throws when the projection lacks the column; that exception is
            // not caught here.
            val index = it.getColumnIndexOrThrow(StringCipher.decrypt("", ""))
            // The row id is appended to the Images collection URI to form the content URI of that
            // image.
            val queryUri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                it.getLong(index)
            )
            Objects.toString(queryUri)
            return queryUri
        }
    }
    return null
}

/**
 * 分享页面销毁时删除临时文件
 */
fun Context.registerCleanupOnActivityDestroy(file: File) {
    // Only an Application receiver registers the callback; for an Activity or other Context the
    // safe cast gives null and the file stays in place.
    val application = this as? Application
    application?.registerActivityLifecycleCallbacks(object :
        Application.ActivityLifecycleCallbacks {
        // Every destroyed activity in the process is checked, and only one whose launching intent
        // action matches one of the two values triggers cleanup.
        override fun onActivityDestroyed(activity: Activity) {
            if (activity.intent?.action == StringCipher.decrypt("", "") || activity.intent?.action == StringCipher.decrypt("", "")) {
                // The callback unregisters itself after deleting, so it acts at most once per
                // registration; "this" here is the callback object.
                if (file.exists()) file.delete()
                (this@registerCleanupOnActivityDestroy as? Application)?.unregisterActivityLifecycleCallbacks(this)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    })
}

/**
 * 保存到缓存路径
 * @receiver Context
 * @param bitmap Bitmap
 * @return File
 */
fun Context.saveBitmapToCache(bitmap: Bitmap): File {
    // The file name is fixed, so each call overwrites the previous cached bitmap.
    val file = File(tempCacheFolder(), StringCipher.decrypt("", ""))
    // PNG is lossless, so the quality argument of 100 has no effect on the output.
    FileOutputStream(file).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
    return file
}

/**
 * 保存bitmap
 */
fun Bitmap.saveToAlbum(
    context: Context, fileName: String, relativePath: String? = null, quality: Int = 100
): Uri? {
    val resolver = context.contentResolver
    // The holder is filled by insertMediaImage only on pre-Q devices, where finishPending reads
    // the file length from it.
    val fileTaker = FileHolder()
    // A null URI means the MediaStore row could not be created or, before Q, the target directory
    // could not be made.
    val outUri = resolver.insertMediaImage(fileName, relativePath, fileTaker)
    if (outUri == null) {
        StringCipher.decrypt("", "")
        return null
    }
    // finishPending runs only when an output stream was opened; the URI is returned either way.
    outUri.outputStream(resolver)?.use { os ->
        compress(fileName.getBitmapFormat(), quality, os)
        outUri.finishPending(context, resolver, fileTaker.file)
    }
    return outUri
}

/**
 * 保存InputStream
 */
fun InputStream.saveToAlbum(
    context: Context, fileName: String, relativePath: String?
): Uri? {
    val resolver = context.contentResolver
    val fileTaker = FileHolder()
    // Inserts the row the same way as the Bitmap overload, so the naming and pending rules are
    // shared.
    val outUri = resolver.insertMediaImage(fileName, relativePath, fileTaker)
    if (outUri == null) {
        StringCipher.decrypt("", "")
        return null
    }
    // Both this input stream and the output stream are closed by use, so the caller must not reuse
    // the stream afterward.
    outUri.outputStream(resolver)?.use { os ->
        this.use { input ->
            input.copyTo(os)
            outUri.finishPending(context, resolver, fileTaker.file)
        }
    }
    return outUri
}

/**
 * 将视频文件复制到相册
 *
 * @param context Context
 * @param videoFile String Video file path to be copied into the album.
 * @param deleteSource Boolean 是否删除原视频
 */
fun saveVideoToAlbum(
    context: Context,
    videoFile: String,
    deleteSource: Boolean = true
): Boolean {
    // Below Q the file is copied into DCIM; from Q on it goes through a MediaStore Video insert.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        saveVideoToDcim(context, videoFile, deleteSource)
    } else {
        saveVideoToMediaStore(context, videoFile, deleteSource)
    }
}

/**
 * 保存视频到相册(Android Q以下)
 *
 * @param context Context
 * @param videoFile String
 */
fun saveVideoToDcim(context: Context, videoFile: String, deleteSource: Boolean): Boolean {
    return try {
        val dcimFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val videoFileToBeSaved = File(videoFile)
        val fileDest = File(dcimFolder, "${context.packageName}${File.separator}${videoFileToBeSaved.name}")
        FileInputStream(videoFileToBeSaved).use { inStream ->
            fileDest.parentFile?.mkdirs()
            FileOutputStream(fileDest).use { outputStream ->
                BufferedOutputStream(outputStream).use { buffStream ->
                    inStream.copyTo(buffStream)
                }
            }
        }

        // The source is deleted only after the copy's streams have closed, so a failed copy throws
        // into the catch and keeps the source.
        if (deleteSource && videoFileToBeSaved.exists()) {
            videoFileToBeSaved.delete()
        }

        // Scanning is asynchronous; true is returned without waiting for the scan callback.
        MediaScannerConnection.scanFile(
            context,
            arrayOf(fileDest.absolutePath),
            arrayOf(StringCipher.decrypt("", ""))
        ) { _, uri ->
            Objects.toString(uri)
        }

        true
    } catch (e: Exception) {
        StringCipher.decrypt("", "")
        false
    }
}

/**
 * 保存视频到相册(Android Q及以上)
 * @param context Context
 * @param videoFile String
 * @param deleteSource Boolean 是否删除原视频
 */
fun saveVideoToMediaStore(context: Context, videoFile: String, deleteSource: Boolean): Boolean {
    return try {
        val resolver = context.contentResolver
        val videoFileTemp = File(videoFile)
        val now = System.currentTimeMillis()
        val videoValues = buildVideoValues(context, videoFileTemp, now)
        val collectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // insert may return null; copyFileToMediaUri then skips, and the later uri!! throws into
        // the catch, giving false.
        val uri = resolver.insert(collectionUri, videoValues)

        copyFileToMediaUri(
            context = context,
            contentResolver = resolver,
            tempFile = videoFileTemp,
            uri = uri,
            deleteSource = deleteSource
        )

        // Values are cleared so that the update below writes only the single column set to 0.
        videoValues.clear()
        videoValues.put(StringCipher.decrypt("", ""), 0)
        resolver.update(uri!!, videoValues, null, null)
        context.sendBroadcast(Intent(StringCipher.decrypt("", ""), uri))
        true
    } catch (e: Exception) {
        StringCipher.decrypt("", "")
        false
    }
}

/**
 * 分享bitmap
 */
fun Bitmap.share(context: Context, title: String? = null) {
    val localBitmap = context.saveBitmapToCache(this)
    // A content URI is needed so the receiving app can read a file under this app's storage.
    val path = FileProvider.getUriForFile(
        context,
        context.packageName + ".fileProvider",
        localBitmap
    )
    val intent = Intent(StringCipher.decrypt("", "")).apply {
        type = StringCipher.decrypt("", "")
        putExtra(StringCipher.decrypt("", ""), path)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    val defaultChooserTitle =
        context.applicationInfo.loadLabel(context.packageManager).toString()
    context.startActivity(
        Intent.createChooser(
            intent,
            title ?: defaultChooserTitle
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )

    // Cleanup is registered after the chooser starts; it only takes effect when context is the
    // Application, per registerCleanupOnActivityDestroy.
    context.registerCleanupOnActivityDestroy(localBitmap)
}


/**
 * 分享Uri
 */
fun Uri.share(
    context: Context,
    cacheFile: File,
    packageName: String? = null,
    title: String? = null
) {
    // The MIME type comes from cacheFile's extension, not from the URI, so the two must describe
    // the same content.
    val mimeType = MimeTypes.fromExtension(cacheFile.extension)
    val intent = Intent(StringCipher.decrypt("", "")).apply {
        // Setting a package limits the intent to that app; null leaves every matching app in the
        // chooser.
        packageName?.let { setPackage(it) }
        type = mimeType
        // Assigning flags replaces any earlier flags rather than adding to them.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra(StringCipher.decrypt("", ""), this@share)
    }
    // The chooser title falls back to the cache file's name without extension.
    context.startActivity(Intent.createChooser(intent, title ?: cacheFile.nameWithoutExtension))
}

/**
 * 分享File
 */
fun File.share(
    context: Context,
    packageName: String? = null,
    title: String? = null
) {
    val uri = FileProvider.getUriForFile(
        context,
        context.packageName + ".fileProvider",
        this
    )
    val mimeType = MimeTypes.fromExtension(extension)
    val intent = Intent(StringCipher.decrypt("", "")).apply {
        packageName?.let { setPackage(it) }
        type = mimeType
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra(StringCipher.decrypt("", ""), uri)
    }
    context.startActivity(Intent.createChooser(intent, title ?: nameWithoutExtension))
}

/**
 * 分享图片
 * @receiver List<File>
 * @param context Context
 * @param packageName String?
 */
fun List<File>.sharePicFiles(context: Context, packageName: String? = null) {
    // Every file must sit under a FileProvider path, or getUriForFile throws and no intent is
    // sent.
    val uris = map { file ->
        FileProvider.getUriForFile(
            context,
            context.packageName + ".fileProvider",
            file
        )
    }
    val intent = Intent(StringCipher.decrypt("", "")).apply {
        packageName?.let { setPackage(it) }
        type = StringCipher.decrypt("", "")
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        // putParcelableArrayListExtra needs an ArrayList, so the mapped list is copied into one.
        putParcelableArrayListExtra(StringCipher.decrypt("", ""), ArrayList(uris))
    }
    context.startActivity(Intent.createChooser(intent, StringCipher.decrypt("", "")))
}

/**
 * 格式化字节大小
 * @receiver Long
 * @param precision Int
 * @param useBinaryPrefix Boolean
 * @return String
 */
fun Long.byteToFitMemorySize(precision: Int = 2, useBinaryPrefix: Boolean = false): String {
    // Both require calls throw IllegalArgumentException for a negative precision or a negative
    // size.
    require(precision >= 0) { StringCipher.decrypt("", "") }
    require(this >= 0) { StringCipher.decrypt("", "") }

    // Thresholds are 1000, 1000000 and 1000000000 in decimal mode, or 1024, 1048576 and 1073741824
    // in binary mode; all fit in Int.
    val kb = 1.toKB(useBinaryPrefix)
    val mb = 1.toMB(useBinaryPrefix)
    val gb = 1.toGB(useBinaryPrefix)

    val kbUnit = if (useBinaryPrefix) StringCipher.decrypt("", "") else StringCipher.decrypt("", "")
    val mbUnit = if (useBinaryPrefix) StringCipher.decrypt("", "") else StringCipher.decrypt("", "")
    val gbUnit = if (useBinaryPrefix) StringCipher.decrypt("", "") else StringCipher.decrypt("", "")

    return when {
        this < kb -> String.format(Locale.getDefault(), StringCipher.decrypt("", ""), this)
        // Example: 1536 with binary units is below one MB, so it becomes 1536 / 1024 = 1.50 with
        // precision 2; in decimal mode it is 1.536, printed as 1.54.
        this < mb -> String.format(Locale.getDefault(), "%.${precision}f%s", this.toDouble() / kb, kbUnit)
        this < gb -> String.format(Locale.getDefault(), "%.${precision}f%s", this.toDouble() / mb, mbUnit)
        else -> String.format(Locale.getDefault(), "%.${precision}f%s", this.toDouble() / gb, gbUnit)
    }
}

/**
 * 分享图片
 * @receiver List<Uri>
 * @param context Context
 * @param packageName String?
 */
fun List<Uri>.sharePicUris(context: Context, packageName: String? = null) {
    val intent = Intent(StringCipher.decrypt("", "")).apply {
        packageName?.let { setPackage(it) }
        type = StringCipher.decrypt("", "")
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        putParcelableArrayListExtra(StringCipher.decrypt("", ""), ArrayList(this@sharePicUris))
    }
    context.startActivity(Intent.createChooser(intent, StringCipher.decrypt("", "")))
}

/**
 * 复制文件到媒体库Uri
 * @param context Context
 * @param contentResolver ContentResolver
 * @param tempFile File
 * @param uri Uri
 * @param deleteSource Boolean
 */
fun copyFileToMediaUri(
    context: Context,
    contentResolver: ContentResolver,
    tempFile: File,
    uri: Uri?,
    deleteSource: Boolean
) {
    // Copies only when the device runs Q or later, the app targets Q or later, and a URI exists;
    // otherwise the method returns with nothing written and the source kept.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q && uri != null) {
        contentResolver.openOutputStream(uri)?.use { outputStream ->
            Files.copy(tempFile.toPath(), outputStream)
        }
        // The source is deleted only after the copy's stream has closed.
        if (deleteSource && tempFile.exists()) tempFile.delete()
    }
}

// 把文件复制到相册
fun File.copyToAlbum(
    context: Context,
    fileName: String,
    relativePath: String?,
    deleteSource: Boolean = true
): Uri? {
    // A missing or unreadable file returns null before any MediaStore row is created.
    if (!canRead() || !exists()) {
        toString()
        return null
    }
    var outputStreamImage: Uri? = null
    FileInputStream(this).use { inputStream ->
        outputStreamImage = inputStream.saveToAlbum(context, fileName, relativePath)
    }
    // The source is kept when deletion was not requested or the save produced no URI; a failed
    // delete still returns the saved URI.
    if (!deleteSource || outputStreamImage == null) return outputStreamImage
    if (exists()) {
        if (delete()) {
            toString()
        } else {
            toString()
        }
    }
    return outputStreamImage
}

// 查找文件显示名称
fun Uri.findFileName(context: Context): String = runCatching {
    // runCatching turns every failure into the empty-string default, including a missing column,
    // where getColumnIndex gives -1 and the read throws.
    context.contentResolver.query(this, arrayOf(StringCipher.decrypt("", "")), null, null, null)?.use {
        val nameIndex = it.getColumnIndex(StringCipher.decrypt("", ""))
        if (it.moveToFirst()) {
            (if (it.isNull(nameIndex)) null else it.getString(nameIndex)) ?: ""
        } else ""
    } ?: ""
}.getOrDefault("")

// 查找文件在SD卡的绝对路径
fun Uri.findAbsolutePath(context: Context): String = runCatching {
    // A URI with the matching scheme is read as a local file; any other scheme is looked up
    // through the resolver.
    if (this.scheme == StringCipher.decrypt("", "")) {
        this.toFile().absolutePath
    } else {
        context.contentResolver.query(this, arrayOf(StringCipher.decrypt("", "")), null, null, null)
            ?.use {
                val dataIndex = it.getColumnIndex(StringCipher.decrypt("", ""))
                // A null cell or an empty cursor gives an empty string.
                if (it.moveToFirst()) it.getString(dataIndex) ?: "" else ""
            } ?: ""
    }
}.getOrDefault("")

// 查找文件大小
fun Uri.findFileSize(context: Context): Long = runCatching {
    // Local-file URIs report File.length(), which is 0 for a missing file; others read a size
    // column, with null or no rows giving 0.
    if (this.scheme == StringCipher.decrypt("", "")) {
        this.toFile().length()
    } else {
        context.contentResolver.query(this, arrayOf(StringCipher.decrypt("", "")), null, null, null)?.use {
            val size = it.getColumnIndex(StringCipher.decrypt("", ""))
            if (it.moveToFirst()) {
                (if (it.isNull(size)) null else it.getLong(size)) ?: 0L
            } else 0L
        } ?: 0L
    }
}.getOrDefault(0L)

/**
 * Marks a saved media entry as done: before Q it writes the output file's length and broadcasts
 * the URI, from Q on it writes 0 to a single column.
 */
fun Uri.finishPending(
    context: Context,
    resolver: ContentResolver,
    outputFile: File?
) {
    val values = ContentValues()
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // The length is written only when a file was handed over, which happens only through the
        // pre-Q path of insertMediaImage.
        outputFile?.let { values.put(StringCipher.decrypt("", ""), outputFile.length()) }
        resolver.update(this, values, null, null)
        context.sendBroadcast(Intent(StringCipher.decrypt("", ""), this))
    } else {
        values.put(StringCipher.decrypt("", ""), 0)
        resolver.update(this, values, null, null)
    }
}

/**
 * Converts milliseconds into whole minutes and seconds; the leftover milliseconds are dropped.
 */
fun Long.formatDuration(): String {
    val totalSeconds = this / 1000
    val minutes = totalSeconds / 60
    // Example: 125000 ms is 125 s, giving 2 minutes and 5 seconds; minutes are not capped, so
    // 3700000 ms gives 61 and 40.
    val seconds = totalSeconds % 60

    return StringCipher.decrypt("", "").format(minutes, seconds)
}

/**
 * These properties use decimal steps of 1000 in Int arithmetic, so 2.GB fits but 3.GB overflows
 * Int.
 */
val Int.BYTE
    get() = this

val Int.KB
    get() = this.BYTE * 1000

val Int.MB
    get() = this.KB * 1000

val Int.GB
    get() = this.MB * 1000

/**
 * Each step multiplies by 1024 in binary mode and by 1000 otherwise, so 1.toGB(true) is
 * 1073741824.
 */
fun Int.toKB(binary: Boolean) =
    this * if (binary) 1024 else 1000

fun Int.toMB(binary: Boolean) =
    this.toKB(binary) * if (binary) 1024 else 1000

fun Int.toGB(binary: Boolean) =
    this.toMB(binary) * if (binary) 1024 else 1000

/**
 * 删除文件
 */
fun File.deleteIfExists(): Boolean {
    // A file that is already absent counts as success; a SecurityException from delete becomes
    // false.
    return !exists() || runCatching { delete() }.getOrDefault(false)
}

/**
 * 创建文件夹
 */
fun File.createOrExistsDir(): Boolean {
    // An existing path that is a regular file returns false, because it cannot serve as a
    // directory.
    return if (exists()) isDirectory else mkdirs()
}

/**
 * 创建文件
 */
fun File.createOrExistsFile(): Boolean {
    if (exists()) {
        return isFile
    }
    val parentFile = parentFile
    // A path with no parent returns false; exceptions thrown by createNewFile reach the caller.
    return parentFile != null && parentFile.createOrExistsDir() && createNewFile()
}

/**
 * 文件夹缓存路径
 */
fun Context.tempCacheFolder(): File {
    // The directory is created on every call, and its creation result is not checked, so callers
    // can still get a path that does not exist.
    return File(baseFolder(), StringCipher.decrypt("", "")).apply {
        createOrExistsDir()
    }
}

fun Context.baseFolder(): File {
    // getExternalFilesDir returns null when external storage is unavailable, so the app's internal
    // files directory is used instead.
    return getExternalFilesDir(null) ?: filesDir
}

/**
 * Matches the whole receiver string case-insensitively; unmatched input gives null, and
 * insertMediaImage then skips the MIME value.
 */
fun String.getMimeType(): String? = when {
    this.equals(StringCipher.decrypt("", ""), true) -> StringCipher.decrypt("", "")
    this.equals(StringCipher.decrypt("", ""), true) || this.equals(StringCipher.decrypt("", ""), true) -> StringCipher.decrypt("", "")
    this.equals(StringCipher.decrypt("", ""), true) -> StringCipher.decrypt("", "")
    this.equals(StringCipher.decrypt("", ""), true) -> StringCipher.decrypt("", "")
    else -> null
}

fun String.getBitmapFormat(): CompressFormat {
    var format: CompressFormat
    when {
        this.equals(StringCipher.decrypt("", ""), true) -> format = CompressFormat.PNG
        this.equals(StringCipher.decrypt("", ""), true) || this.equals(StringCipher.decrypt("", ""), true) -> format = CompressFormat.JPEG
        // Lossless WebP exists only from Android R; older devices use the plain WEBP format.
        this.equals(StringCipher.decrypt("", ""), true) -> format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) CompressFormat.WEBP_LOSSLESS else CompressFormat.WEBP
        else -> format = CompressFormat.PNG
    }
    return format
}

fun Uri.fileName(): String {
    val path = Uri.decode(this.path)
    // When the delimiter is absent, substringAfterLast returns the whole decoded path.
    return path.toString().substringAfterLast(StringCipher.decrypt("", ""))
}

fun buildVideoValues(context: Context, file: File, timestamp: Long): ContentValues {
    val videoValues = ContentValues().apply {
        // The relative directory DCIM/<packageName> is added only from Q on, where MediaStore
        // places the file by that path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(
                StringCipher.decrypt("", ""),
                Environment.DIRECTORY_DCIM + File.separator + context.packageName
            )
        }
        put(StringCipher.decrypt("", ""), file.name)
        put(StringCipher.decrypt("", ""), file.name)
        put(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""))
        // The same timestamp, in milliseconds as given, is written under three keys.
        put(StringCipher.decrypt("", ""), timestamp)
        put(StringCipher.decrypt("", ""), timestamp)
        put(StringCipher.decrypt("", ""), timestamp)
        put(StringCipher.decrypt("", ""), file.length())
    }
    return videoValues
}

fun ContentResolver.insertMediaImage(
    fileName: String,
    relativePath: String?,
    outputFileTaker: FileHolder? = null,
): Uri? {
    val values = ContentValues()
    fileName.getMimeType()?.let { values.put(StringCipher.decrypt("", ""), it) }
    // Time is stored in seconds since the epoch, unlike the milliseconds used by buildVideoValues.
    val time = System.currentTimeMillis() / 1000
    values.put(StringCipher.decrypt("", ""), time)
    values.put(StringCipher.decrypt("", ""), time)
    val collection: Uri
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // From Q on the file goes under Pictures, or Pictures/relativePath when a subpath is
        // given.
        val saveRelativePath = if (relativePath == null) picturesDirName else picturesDirName + "/" + relativePath
        values.put(StringCipher.decrypt("", ""), fileName)
        values.put(StringCipher.decrypt("", ""), saveRelativePath)
        values.put(StringCipher.decrypt("", ""), 1)
        collection = MediaStore.Images.Media.getContentUri(StringCipher.decrypt("", ""))
    } else {
        // Before Q the real file path is chosen here, so the directory must exist or be creatable;
        // otherwise null is returned.
        val target = Environment.getExternalStoragePublicDirectory(picturesDirName)
        val saveDirFile = if (relativePath == null) target else File(target, relativePath)
        if (!saveDirFile.exists() && !saveDirFile.mkdirs()) {
            StringCipher.decrypt("", "")
            return null
        }
        var imageFile = File(saveDirFile, fileName)
        val nameWithoutSuffix = imageFile.nameWithoutExtension
        val suffix = imageFile.extension
        var existsUri = queryMediaImage28(imageFile.absolutePath)
        // 文件已存在时依次尝试 name(1).ext、name(2).ext ...
        var index = 1
        // queryMediaImage28 is non-null when the path exists on disk or has a MediaStore row, so
        // "photo.png" moves on to "photo(1).png", "photo(2).png" and so on until a free name is
        // found.
        while (existsUri != null) {
            imageFile = File(saveDirFile, nameWithoutSuffix + "(" + index + ")." + suffix)
            existsUri = queryMediaImage28(imageFile.absolutePath)
            index++
        }
        values.put(StringCipher.decrypt("", ""), imageFile.name)
        values.put(StringCipher.decrypt("", ""), imageFile.absolutePath)
        // The chosen file is handed back so finishPending can later read its size.
        outputFileTaker?.let { it.file = imageFile }
        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }
    return insert(collection, values)
}

@JvmField
val picturesDirName = Environment.DIRECTORY_PICTURES

@JvmField
val defaultLabel: String = StringCipher.decrypt("", "")
