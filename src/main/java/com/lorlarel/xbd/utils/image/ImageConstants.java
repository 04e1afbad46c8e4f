/*
 * A final class that declares no members.
 */
package com.lorlarel.xbd.utils.image;

public final class ImageConstants {
}
