package app.bill;

import android.os.Bundle;

import com.pelridor.xchat_framework.coremanager.CoreManager;

import bill.BillFragment;

/**
 * A bill page whose records come through a core: the page listens to the core's client events
 * while it exists.
 */
public abstract class CoreEvent extends BillFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreManager.addClient(this);
    }

    @Override
    public void onDestroy() {
        CoreManager.removeClient(this);
        super.onDestroy();
    }
}
