/*
 * Immutable holder of one Int id and four String fields describing a post.
 */
package com.pelridor.xchat_core.find

data class PostBody(
        val moBarId: Int,
        val title: String,
        val content: String,
        val pics: String,
        val careUids: String
)
