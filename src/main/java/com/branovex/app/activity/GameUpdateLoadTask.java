/*
 * Loads games with pending upgrades off the UI thread and shows them. onPreExecute shows the
 * loading spinner. doInBackground turns each upgrade cursor row into a GameInfo, initialises its
 * status and sorts the list by GameInfo's natural order. onPostExecute rebuilds the adapter and
 * reports the count, as what 3 through HandlerRegistry code 107 and into preferences, as "(n)" or
 * an empty string.
 */
package com.branovex.app.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.GameInfo;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;

class GameUpdateLoadTask extends AsyncTask<String, Integer, ArrayList<GameInfo>> {
    final GameUpdateActivity activity;

    public GameUpdateLoadTask(GameUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<GameInfo> doInBackground(String... params) {
        ArrayList<GameInfo> updateList = new ArrayList<GameInfo>();
        // Without a service or an open database the result is an empty list, shown as "no
        // upgrades" rather than as an error.
        if (activity.updateService != null && activity.updateService.openDatabase().isOpen()) {
            Cursor cursor = null;
            try {
                cursor = activity.updateService.queryUpgradeList();
                if (cursor != null && cursor.getCount() > 0) {
                    // The do/while reads the current row before the first moveToNext, so the
                    // cursor from queryUpgradeList must already sit on a row.
                    do {
                        GameInfo info = new GameInfo(cursor);
                        info.initStatus();
                        updateList.add(info);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // An exception partway through keeps the rows read so far and returns them as a
                // partial list.
                e.printStackTrace();
            } finally {
                // The close is wrapped so a failing close cannot replace the result.
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception ignored) {
                }
            }
        }
        Collections.sort(updateList);
        return updateList;
    }

    @Override
    protected void onPostExecute(ArrayList<GameInfo> result) {
        showUpdateList(result);
        super.onPostExecute(result);
    }

    protected void showUpdateList(ArrayList<GameInfo> result) {
        // Old rows are cleared first; doInBackground never returns null, so the error branch is
        // reached only when a caller passes null.
        activity.adapter.getList().clear();
        if (result != null) {
            int updateNum = result.size();
            Message message = new Message();
            message.what = 3;
            if (updateNum > 0) {
                activity.loadingView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.adapter.getList().addAll(result);
                activity.listView.setAdapter(activity.adapter);
                // Three upgrades give "(3)" and no upgrades give "", and the same string is stored
                // by PreferenceUtil.
                message.obj = "(" + updateNum + ")";
            } else if (updateNum == 0) {
                message.obj = "";
                activity.loadingView.showNoData();
                ((TextView) activity.findViewById(R.id.tv_noData)).setText(R.string.egame_manage_upgrade_no);
                activity.adapter.notifyDataSetChanged();
            }
            HandlerRegistry.forward(107, message);
            // Concatenating with "" turns the message object into its string form.
            PreferenceUtil.setUpdateNum(activity, "" + message.obj);
        } else {
            activity.loadingView.showError();
        }
    }

    @Override
    protected void onPreExecute() {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.showLoading();
        super.onPreExecute();
    }
}
