/*
 * Holds one calendar day as a Date, fixed by the constructor.
 */
package com.ixsator.hgkandroid.util;

import java.util.Date;

/**
 * 日历中的一天
 */
public class DateBean {
    private Date date;

    public DateBean(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
