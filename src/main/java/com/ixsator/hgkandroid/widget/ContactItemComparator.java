package com.ixsator.hgkandroid.widget;

import java.util.Comparator;

/**
 * Orders items by their index string; an item with a null index sorts before one with an index,
 * and two null indexes are equal.
 */
public class ContactItemComparator implements Comparator<ContactItemInterface> {
    @Override
    public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {
        if (lhs.getItemForIndex() != null && rhs.getItemForIndex() != null)
            return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
        else {
            return lhs.getItemForIndex() != null ? 1 : rhs.getItemForIndex() != null ? -1 : 0;
        }
    }
}
