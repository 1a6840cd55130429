/*
 * Mutable holder for one optional File, which starts as null.
 */
package com.solvodor.deepchat.bot.utils.ext

import java.io.File

class FileHolder(
    var file: File? = null
)
