/*
 * Describes content by MIME type, subtype, parameters and length.
 */
package mime;

public interface TypedContent {
    String getMimeType();

    String getSubType();

    String getParameters();

    long getContentLength();
}
