package com.lorlarel.xbd.ui.me.wallet.model;

/**
 * Answer of the Google Pay order request: the server's charge record id, which goes with the
 * purchase as its account id and comes back at verification.
 */
public class PayGetidMoel {

    private String recordId;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
