/* Stand-in for the Sud MGP SDK (tech.sud.mgp:SudMGP, not served): SDK init result. */
package tech.sud.mgp.core;

public interface ISudListenerInitSDK {

    void onSuccess();

    void onFailure(int errCode, String errMsg);
}
