/*
 * Declares one callback that reports an action type together with a list position.
 */
package app.cp;

public interface CpActionListener {

    void onCpAction(int type, int position);
}
