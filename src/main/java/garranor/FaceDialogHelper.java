/*
 * Static helper whose registerListener accepts a SingleFaceDialog.DismissListener and leaves it
 * untouched.
 */
package garranor;

public final class FaceDialogHelper {
    public static void registerListener(SingleFaceDialog.DismissListener listener) {
    }
}
