/*
 * Groups an invite-code int, an issue type string and a list of Ticket entries, each Ticket
 * holding two strings. Every accessor reads or replaces one field directly, and the list is null
 * until setTickets runs.
 */
package com.pelridor.xchat_core.auth;

import java.io.Serializable;
import java.util.List;

public class TicketInfo implements Serializable {

    /**
     * Ticket is an inner class, not a static one, so creating one needs an enclosing TicketInfo
     * instance. Serializing a Ticket also serializes that enclosing object through the hidden
     * outer reference.
     */
    public class Ticket implements Serializable{
        private String expires_in;
        private String ticket;

        public String getExpires_in() {
            return expires_in;
        }

        public String getTicket() {
            return ticket;
        }

        public void setExpires_in(String expires_in) {
            this.expires_in = expires_in;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }
    private int isInviteCode;
    private String issue_type;
    private List<Ticket> tickets;

    public int getIsInviteCode() {
        return isInviteCode;
    }

    public String getIssue_type() {
        return issue_type;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public void setIsInviteCode(int isInviteCode) {
        this.isInviteCode = isInviteCode;
    }

    public void setIssue_type(String issue_type) {
        this.issue_type = issue_type;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
    }
}
