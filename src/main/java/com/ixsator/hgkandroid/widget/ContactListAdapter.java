/*
 * Groups items under letter headers and implements SectionIndexer, so a fast-scroll index can jump
 * between letters. Sections are worked out once, in the constructor, after sorting. Each distinct
 * section is recorded in first-seen order together with the position where it starts. getView
 * wraps each subclass row in a container with a header TextView and shows the header only where
 * the section changes.
 */
package com.ixsator.hgkandroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter of the indexed list (ContactListViewImpl). The constructor sorts the given list in
 * place with ContactItemComparator, so list positions and the caller's list agree. Each item's
 * section is the first letter of getItemForIndex(), upper-cased ("#" when it is not a letter or
 * is missing); the first row of each section shows the letter above it. Subclasses fill a row
 * (inflated from the given layout) in populateDataForRow.
 */
public abstract class ContactListAdapter extends ArrayAdapter<ContactItemInterface> implements SectionIndexer {
    private int resource;
    /**
     * Parallel lists: the section at index i begins at list position sectionPositions.get(i).
     */
    private List<String> sections = new ArrayList<String>();
    private List<Integer> sectionPositions = new ArrayList<Integer>();

    public ContactListAdapter(Context _context, int _resource, List<ContactItemInterface> _items) {
        super(_context, _resource, _items);
        resource = _resource;
        // Each section is kept once, at its first sorted position. For example, if the sorted
        // items index as "amy", "Bob", "bea", the sections are A at 0 and B at 1, because "bea"
        // upper-cases to B.
        Collections.sort(_items, new ContactItemComparator());
        for (int i = 0; i < _items.size(); i++) {
            String section = getSectionOf(_items.get(i));
            if (!sections.contains(section)) {
                sections.add(section);
                sectionPositions.add(i);
            }
        }
    }

    private static String getSectionOf(ContactItemInterface item) {
        String index = item == null ? null : item.getItemForIndex();
        if (index == null || index.length() == 0) {
            return "#";
        }
        char c = Character.toUpperCase(index.charAt(0));
        // Only ASCII A–Z count as letters; digits, punctuation and other scripts fall into "#".
        // For example, "3d" goes under "#".
        return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : "#";
    }

    /** Fills the row for item; parentView holds the row inflated from the adapter's layout. */
    public abstract void populateDataForRow(View parentView, ContactItemInterface item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout rowView;
        TextView sectionView;
        // A new row is a vertical LinearLayout holding the header and the inflated item. The
        // header is stored as the tag, so a recycled row finds it without a lookup.
        if (convertView == null) {
            rowView = new LinearLayout(getContext());
            rowView.setOrientation(LinearLayout.VERTICAL);
            sectionView = new TextView(getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    getContext().getResources().getDisplayMetrics());
            sectionView.setPadding(pad, pad / 2, pad, pad / 2);
            sectionView.setBackgroundColor(Color.parseColor("#f0f1f3"));
            sectionView.setTextColor(Color.parseColor("#787878"));
            rowView.addView(sectionView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Passing rowView as the parent without attaching it lets the item's own layout params
            // take effect.
            View itemView = LayoutInflater.from(getContext()).inflate(resource, rowView, false);
            rowView.addView(itemView);
            rowView.setTag(sectionView);
        } else {
            rowView = (LinearLayout) convertView;
            sectionView = (TextView) rowView.getTag();
        }
        ContactItemInterface item = getItem(position);
        String section = getSectionOf(item);
        // Recycled rows can arrive with the header in either state, so both branches set its
        // visibility.
        if (position == 0 || !section.equals(getSectionOf(getItem(position - 1)))) {
            sectionView.setText(section);
            sectionView.setVisibility(View.VISIBLE);
        } else {
            sectionView.setVisibility(View.GONE);
        }
        // The subclass receives the wrapper, not the bare item view, and finds its views inside
        // it.
        populateDataForRow(rowView, item, position);
        return rowView;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray(new String[sections.size()]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // With no items the answer is position 0; section indexes out of range are clamped to the
        // first or last section.
        if (sectionPositions.isEmpty()) {
            return 0;
        }
        if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        if (sectionIndex >= sectionPositions.size()) {
            sectionIndex = sectionPositions.size() - 1;
        }
        return sectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        // Maps the item's letter back to its section index; in the example above, the position of
        // "bea" gives 1.
        int index = sections.indexOf(getSectionOf(getItem(position)));
        return index < 0 ? 0 : index;
    }
}
