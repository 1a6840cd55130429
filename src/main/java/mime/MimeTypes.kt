package mime

import android.webkit.MimeTypeMap
import java.util.Locale

/** MIME type lookup by file extension, as the file helpers ask for it. */
object MimeTypes {
    /** The MIME type of [extension] (without the dot, any case), or null when none is known. */
    @JvmStatic
    fun fromExtension(extension: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
}
