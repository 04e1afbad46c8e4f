/*
 * Serializable user record holding levels, remark, medal name and URL, leftoverCount and
 * cycleType; every field defaults to an empty string or zero.
 */
package com.pelridor.xchat_core.user.bean

import java.io.Serializable

data class UserExcluInfo(
    val avatar: String = "",
    val charmLevel: Int = 0,
    val experLevel: Int = 0,
    val uid: Long = 0,
    val nick: String = "",
    val userRemark: String = "",
    val leftoverCount: Int = 0,
    val cycleType: Int = 0,
    val medalName: String = "",
    val medalUrl: String = "",
): Serializable
