/*
 * Feeds an ExpandableListView with contacts grouped under caption headers: groups holds one
 * caption per group, and children holds, at the same index, the list of ContactInfo entries for
 * that group. Group rows show the caption. Child rows show the contact's title and subtitle, plus
 * a check icon chosen from the contact's selected flag. Both lists are kept by reference from the
 * constructor, so children must have an entry for every index of groups.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.activity.RecommContactsActivity;
import com.branovex.beans.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every lookup goes through children.get(groupPosition), so a group index without a matching child
 * list throws.
 */
public class ContactsAdapter extends BaseExpandableListAdapter{

	List groups = new ArrayList();
	List children = new ArrayList();
	private Context context;
	private ContactInfo currentContact;
	private List selectedList = new ArrayList();
	public ContactsAdapter(RecommContactsActivity recommActivity, List group, List child){
		this.context = recommActivity;
		this.groups = group;
		this.children = child;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Two-level lookup: the outer list is picked by group index, then the contact by child
		// index.
		return ((List)this.children.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and hasStableIds returns false, so ids are not tied to
		// particular contacts.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Kept in a field, so after each call it holds the contact of the row drawn most recently.
		currentContact = ((ContactInfo)((List)children.get(groupPosition)).get(childPosition));
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.egame_contacts_list_item, null);

		TextView nameText = (TextView) ll.findViewById(R.id.m_contacts_name);
		nameText.setText(currentContact.title);
		TextView phoneText = (TextView) ll.findViewById(R.id.m_contacts_phone);
		phoneText.setText(currentContact.subtitle);

		final TextView checkIcon = (TextView) ll.findViewById(R.id.m_contacts_icon);
			
			// An unselected contact gets the not-available checkbox background; any selected
			// contact gets the selected one.
			if(currentContact.selected == false){
				checkIcon.setBackgroundResource(R.drawable.egame_checkbox_selected_noavailable);
			}else{
				checkIcon.setBackgroundResource(R.drawable.egame_checkbox_selected);
			}

		
		return ll;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List)this.children.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		RelativeLayout ll = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.egame_share_contact_item_parent, null);
		TextView cap = (TextView) ll.findViewById(R.id.cap);
		// The cast requires every entry of groups to be a CharSequence such as a String, or
		// binding the header throws.
		cap.setText((CharSequence) this.groups.get(groupPosition));
		return ll;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
