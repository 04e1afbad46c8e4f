/*
 * A body that reports its primary MIME type and writes itself to a stream.
 */
package mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedBody extends TypedContent {
    String getPrimaryType();
    void writeTo(OutputStream outputStream) throws IOException;
}
