/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelridor.xchat_core.user.bean;

public final class UserBeanMarker {
}
