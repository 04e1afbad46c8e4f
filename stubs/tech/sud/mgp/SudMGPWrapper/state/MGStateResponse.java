/* Stand-in for Sud's open-source SudMGPWrapper module (not in the tree): answer to a game state. */
package tech.sud.mgp.SudMGPWrapper.state;

public class MGStateResponse {
    public int ret_code;
    public String ret_msg;
}
