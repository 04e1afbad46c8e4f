/*
 * Options type with no fields or parsing; validation defers to BaseOptions.
 */
package miniapp.options;

import miniappbase.BaseOptions;

public final class PlaceholderOptions extends BaseOptions {
    @Override
    public void validate() {
        super.validate();
    }
}
