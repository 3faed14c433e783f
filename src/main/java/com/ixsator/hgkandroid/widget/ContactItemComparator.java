package com.ixsator.hgkandroid.widget;

import java.util.Comparator;

/**
 * Orders items by their index string; an item with a null index always sorts before the other,
 * even if both are null.
 */
public class ContactItemComparator implements Comparator<ContactItemInterface> {
    @Override
    public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {
        if (lhs.getItemForIndex() != null && rhs.getItemForIndex() != null)
            return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
        else {
            return -1;
        }
    }
}
