/*
 * Reads the device's contacts through the ContactsContract provider and turns those with a usable
 * mobile number into ContactInfo items. For each contact row it runs a second query for that
 * contact's phone rows and takes only the first number. It strips hyphens and spaces from the
 * number and keeps the contact only if checkPhoneNum accepts the result.
 */
package com.branovex.utils.common;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.branovex.beans.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtils {
	/**
	 * Accepts exactly 11 characters starting with "1", so "13800000000" passes, while
	 * "+8613800000000" (14 chars) and "" fail; the digits themselves are not checked.
	 */
	public static boolean checkPhoneNum(String num) {
		if ((num == null) || (num.length() != 11)) {
			return false;
		}
		if (!num.startsWith("1")) {
			return false;
		}
		return true;
	}

	public static List getContactsInfoMation(Context pContext) {
		Cursor mCursor = null;

		List mList = new ArrayList();

		// Contacts with no phone number, or whose number fails the check, are left out, so the
		// list can be shorter than the cursor or empty.
		Cursor cursor = pContext.getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI, null, null, null,
				null);
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					ContactInfo mContactInfo = new ContactInfo();
					String mId = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Data._ID));
					String mName = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
					String mMobile = "";

					if (cursor
							.getInt(cursor
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) == 1) {
						// If the phone query returns no rows, getString throws, the catch swallows
						// it and mMobile stays "", which checkPhoneNum then rejects.
						try {
							mCursor = pContext
									.getContentResolver()
									.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
											null,
											ContactsContract.CommonDataKinds.Phone.CONTACT_ID
													+ " = " + mId, null,
											null);

							// only the first number of the contact is used
							mCursor.moveToFirst();
							String tempMobile = mCursor
									.getString(mCursor
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							mMobile = tempMobile;

						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (mCursor != null) {
								mCursor.close();
								mCursor = null;
							}
						}
					}

					// E.g. "138-0000 0000" becomes "13800000000" after both replacements.
					if (mMobile.contains("-")) {
						mMobile = mMobile.replaceAll("-", "");
					}

					if (mMobile.contains(" ")) {
						mMobile = mMobile.replaceAll(" ", "");
					}

					if (!checkPhoneNum(mMobile)) {
						continue;
					}

					mContactInfo.title = mName;
					mContactInfo.subtitle = mMobile;
					mContactInfo.selected = false;
					mList.add(mContactInfo);
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}

		return mList;
	}
}
