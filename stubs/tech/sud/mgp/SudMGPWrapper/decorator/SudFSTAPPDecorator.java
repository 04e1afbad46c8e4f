/* Stand-in for Sud's open-source SudMGPWrapper module (not in the tree): app-to-game calls on the loaded game. */
package tech.sud.mgp.SudMGPWrapper.decorator;

import tech.sud.mgp.core.ISudFSTAPP;

public class SudFSTAPPDecorator {

    private ISudFSTAPP fstapp;

    public void setISudFSTAPP(ISudFSTAPP fstapp) {
        this.fstapp = fstapp;
    }

    public void destroyMG() {
        if (fstapp != null) {
            fstapp.destroyMG();
            fstapp = null;
        }
    }

    public void updateCode(String code, ISudFSTAPP.ISudListenerNotifyStateChange listener) {
        if (fstapp != null) {
            fstapp.updateCode(code, listener);
        }
    }

    public void notifyAPPCommonSelfIn(boolean isIn) {
        // Sends only isIn, whereas the module's call also takes a seat index, a random-seat flag
        // and a team id.
        notifyStateChange("app_common_self_in", "{\"isIn\":" + isIn + "}");
    }

    public void notifyAPPCommonSelfReady(boolean isReady) {
        notifyStateChange("app_common_self_ready", "{\"isReady\":" + isReady + "}");
    }

    public void notifyAPPCommonSelfPlaying(boolean isPlaying) {
        notifyStateChange("app_common_self_playing", "{\"isPlaying\":" + isPlaying + "}");
    }

    private void notifyStateChange(String state, String dataJson) {
        if (fstapp != null) {
            fstapp.notifyStateChange(state, dataJson, null);
        }
    }
}
