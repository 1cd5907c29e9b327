/*
 * Toggles the selected flag of the tapped contact, then recomputes the select-all icon and the
 * selected count from the activity's contacts list and redraws the list. Returning false leaves
 * the click unconsumed, so the ExpandableListView may still apply its default handling.
 */
package com.branovex.app.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.branovex.beans.ContactInfo;

class RecommContactsChildClickListener implements ExpandableListView.OnChildClickListener {
    final RecommContactsActivity activity;

    RecommContactsChildClickListener(RecommContactsActivity activity) {
        this.activity = activity;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Each getChild call returns the same contact, so the flag is flipped on the adapter's own
        // object.
        if (((ContactInfo) this.activity.adapter.getChild(groupPosition, childPosition)).selected) {
            ((ContactInfo) this.activity.adapter.getChild(groupPosition, childPosition)).selected = false;
        } else {
            ((ContactInfo) this.activity.adapter.getChild(groupPosition, childPosition)).selected = true;
        }
        this.activity.updateSelectState(this.activity.contacts, this.activity.selectAllIcon, this.activity.selectedCountText);
        this.activity.adapter.notifyDataSetChanged();
        return false;
    }
}
