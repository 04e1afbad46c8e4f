/*
 * Gives callers the root View of whatever implements it.
 */
package refresh;

import android.view.View;

public interface ComponentHolder {
    View getView();
}
