/* Stand-in for the Sud MGP SDK (tech.sud.mgp:SudMGP, not served): app-to-game calls of a loaded game. */
package tech.sud.mgp.core;

import android.view.View;

public interface ISudFSTAPP {

    View getGameView();

    boolean destroyMG();

    void updateCode(String code, ISudListenerNotifyStateChange listener);

    void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener);

    interface ISudListenerNotifyStateChange {
        void onSuccess(String dataJson);

        void onFailure(int retCode, String retMsg);
    }
}
