/*
 * A final class holding one static method that accepts a medal wear listener.
 */
package gift.dialog;

public final class MedalDialogHelper {

    public static void notifyWorn(MedalDetailDialog.OnWearListener listener) {
    }
}
