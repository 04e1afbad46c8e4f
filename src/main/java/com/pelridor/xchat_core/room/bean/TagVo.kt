/*
 * Holds one tag's id and name, with a mutable selection flag.
 */
package com.pelridor.xchat_core.room.bean

data class TagVo(val id :Int, val tagName :String, var selected :Boolean)
