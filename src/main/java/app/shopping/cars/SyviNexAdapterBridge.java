package app.shopping.cars;

import com.lorlarel.xbd.ui.me.shopping.adapter.CarAdapter;

/**
 * Item listener handed to the {@link CarAdapter}; holds the owning {@link SyviNexBaseFragment}.
 */
public final class SyviNexAdapterBridge implements CarAdapter.ItemListener {

    /**
     * Final, so a bridge stays bound to one fragment for its whole life.
     */
    public final SyviNexBaseFragment fragment;

    public SyviNexAdapterBridge(SyviNexBaseFragment fragment) {
        this.fragment = fragment;
    }
}
