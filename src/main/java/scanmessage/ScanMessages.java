/*
 * Distinct integer codes 1 to 6 naming scan-step messages; the private constructor keeps the class
 * from being instantiated.
 */
package scanmessage;

public final class ScanMessages {
    public static final int decode = 1;
    public static final int quit = 2;
    public static final int decodeSucceeded = 3;
    public static final int decodeFailed = 4;
    public static final int restartPreview = 5;
    public static final int returnScanResult = 6;

    private ScanMessages() {
    }
}
