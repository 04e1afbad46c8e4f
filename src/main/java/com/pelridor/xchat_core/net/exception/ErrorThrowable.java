/*
 * Checked throwable that carries a string code as its message, such as ROOM_INFO_NULL_ERROR. It
 * extends Throwable rather than Exception, so catch (Exception) does not catch it.
 */
package com.pelridor.xchat_core.net.exception;

public class ErrorThrowable extends Throwable {
    public static final String ROOM_INFO_NULL_ERROR = "50012";
    public ErrorThrowable(@ErrorStr String message) {
        super(message);
    }

    public ErrorThrowable(@ErrorStr String message, Throwable cause) {
        super(message, cause);
    }

    public ErrorThrowable(Throwable cause) {
        super(cause);
    }

    public @interface ErrorStr {}

}
