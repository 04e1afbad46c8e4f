/* Stand-in for the Sud MGP SDK (tech.sud.mgp:SudMGP, not served): the answer handle of a game state callback. */
package tech.sud.mgp.core;

public interface ISudFSMStateHandle {

    void success(String dataJson);

    void failure(String dataJson);
}
