package com.ixsator.hgkandroid.widget;

/**
 * Supplies the index key used for sorting and section headers, and the display text.
 */
public interface ContactItemInterface {
    public String getItemForIndex();    // get item for section header creation and position determination

    public String getDisplayInfo(); // get item for display
}
