/*
 * Loads phone contacts on a background thread behind a modal progress dialog, then hands them to
 * the contacts activity. The constructor shows a non-cancelable dialog built on the static
 * RecommContactsActivity.instance, so that instance must be set first. doInBackground delegates to
 * queryContacts. onPostExecute delegates to onContactsLoaded, which runs on the UI thread,
 * dismisses the dialog, and either finishes the screen or appends the results to the shared list
 * and groups them.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.branovex.R;
import com.branovex.app.adapter.ContactsAdapter;
import com.branovex.utils.common.ContactsUtils;

import java.util.List;

import cn.egame.terminal.device.ToastUtils;

class ContactsLoadTask extends AsyncTask<Integer, List, List> {
    final RecommContactsActivity activity;
    private ContactsAdapter adapter;
    /**
     * Same list the activity owns; results are appended to it rather than replacing it.
     */
    List contacts;
    private Context context;
    private ProgressDialog progressDialog;

    public ContactsLoadTask(RecommContactsActivity activity, Context context, List contacts, ContactsAdapter adapter) {
        this.activity = activity;
        this.contacts = contacts;
        this.context = context;
        this.adapter = adapter;
        this.progressDialog = new ProgressDialog(RecommContactsActivity.instance);
        this.progressDialog.setMessage(activity.getString(R.string.egame_please_wait));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    protected List doInBackground(Integer... params) {
        return queryContacts(params);
    }

    public void onPostExecute(List result) {
        onContactsLoaded(result);
    }

    protected List queryContacts(Integer... params) {
        return ContactsUtils.getContactsInfoMation(RecommContactsActivity.instance);
    }

    public void onContactsLoaded(List result) {
        super.onPostExecute(result);
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            // Dismissing can throw if the dialog's window is already gone; the error is printed
            // and loading continues.
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No contacts: a toast is shown and the screen is closed, which requires context to be an
        // Activity.
        if (result.size() == 0) {
            ToastUtils.showToast(this.activity, R.string.egame_contacts_prompt);
            ((Activity) this.context).finish();
            return;
        }
        this.contacts.addAll(result);
        this.activity.groupContacts(this.contacts);
    }
}
