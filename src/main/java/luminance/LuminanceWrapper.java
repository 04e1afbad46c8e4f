/*
 * ZXing Binarizer that forwards both row and whole-matrix binarization to a HybridBinarizer built
 * on the same luminance source given to the superclass.
 */
package luminance;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

public class LuminanceWrapper extends Binarizer {
    private final HybridBinarizer delegate;

    public LuminanceWrapper(LuminanceSource source) {
        super(source);
        delegate = new HybridBinarizer(source);
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        return delegate.getBlackRow(y, row);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        return delegate.getBlackMatrix();
    }

    /**
     * Returns a new wrapper rather than a bare HybridBinarizer, so binarizers derived from this
     * one keep delegating the same way.
     */
    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new LuminanceWrapper(source);
    }
}
