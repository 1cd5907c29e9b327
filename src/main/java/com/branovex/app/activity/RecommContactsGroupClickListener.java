/*
 * Group click handler that returns true, consuming every group tap so the ExpandableListView never
 * expands or collapses a group on click.
 */
package com.branovex.app.activity;

import android.view.View;
import android.widget.ExpandableListView;

class RecommContactsGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final RecommContactsActivity activity;

    RecommContactsGroupClickListener(RecommContactsActivity activity) {
        this.activity = activity;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
