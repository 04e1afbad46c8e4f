package com.pelridor.xchat_core.find.family.bean;

/**
 * A moment in a user's zone topic list: the same fields as MomentInfo.
 */
public class ZoneMomentsInfo extends MomentInfo {
}
