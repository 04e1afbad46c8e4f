/*
 * Immutable holder of an optional URL, an optional file and a thumbnail flag.
 */
package com.pelridor.xchat_core.bean

import java.io.File

data class UpFileInfo(
    val url: String? = null,
    val file: File? = null,
    val isThumbnail: Boolean = false
)
