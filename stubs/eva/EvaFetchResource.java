/* Stand-in for YYEVA's fetch-resource callback (truncated package eva, library not served): fills the
   text and image slots of an effect video. */
package eva;

import android.graphics.Bitmap;

import com.yy.yyeva.mix.EvaSrc;
import com.yy.yyeva.mix.d_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface EvaFetchResource {
    void fetchImage(d_2 resource, Function2<? super Bitmap, ? super EvaSrc.FitType, Unit> result);

    void fetchText(d_2 resource, Function1<? super d_2, Unit> result);

    void releaseResources(List<d_2> resources);
}
