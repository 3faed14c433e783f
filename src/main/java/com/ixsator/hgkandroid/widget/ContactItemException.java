/*
 * Checked exception that carries an optional message and no further state.
 */
package com.ixsator.hgkandroid.widget;

public class ContactItemException extends Exception {
    public ContactItemException() {
        super();
    }

    public ContactItemException(String msg) {
        super(msg);
    }
}
