package com.ixsator.hgkandroid.model;

/**
 * A verification step passed; the ticket goes to the next step.
 */
public class RegVerifyBean {
    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
