/*
 * Stores a MIME type string and splits it at the first slash into primary and sub parts;
 * subclasses supply the remaining TypedBody methods.
 */
package mime;

public abstract class MimeTypeBase implements TypedBody {
    private final String mimeType;
    private final String primaryType;
    private final String subType;

    public MimeTypeBase(String mimeType) {
        if (mimeType == null) {
            throw new IllegalArgumentException("MIME type may not be null");
        } else {
            this.mimeType = mimeType;
            // "text/plain" gives text and plain, "a/b/c" gives a and b/c, and no slash gives the
            // whole string with a null sub type.
            int i = mimeType.indexOf('/');
            if (i != -1) {
                this.primaryType = mimeType.substring(0, i);
                this.subType = mimeType.substring(i + 1);
            } else {
                this.primaryType = mimeType;
                this.subType = null;
            }

        }
    }

    @Override
    public String getMimeType() {
        return this.mimeType;
    }
}
