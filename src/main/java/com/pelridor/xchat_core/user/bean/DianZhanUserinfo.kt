/*
 * Serializable user record; every field defaults to an empty string or zero when absent.
 */
package com.pelridor.xchat_core.user.bean

data class DianZhanUserinfo(
    val avatar: String = "",
    val createTime: Long = 0,
    val erbanNo: Int = 0,
    val nick: String = "",
    val uid: Long = 0
) : java.io.Serializable
