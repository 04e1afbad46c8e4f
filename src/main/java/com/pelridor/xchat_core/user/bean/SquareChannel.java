/*
 * Holds a single audit flag, set and read through one plain accessor pair.
 */
package com.pelridor.xchat_core.user.bean;

public class SquareChannel {

    private boolean audit;

    public boolean isAudit() {
        return audit;
    }

    public void setAudit(boolean audit) {
        this.audit = audit;
    }
}
