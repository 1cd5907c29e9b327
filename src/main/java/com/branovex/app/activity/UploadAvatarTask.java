/*
 * Reads the picked file whole in the background and posts it, with the session token, as a
 * multipart form. Back on the main thread, it shows the bitmap only if the reply's JSON code is 0.
 */
package com.branovex.app.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.branovex.R;
import com.branovex.config.ApiUrls;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.storage.SessionManager;

/**
 * Uploads a new avatar picture as a multipart form and shows it once the server took it.
 */
class UploadAvatarTask extends AsyncTask {

	final EgameTabMycenterActivity activity;
	private final Bitmap bitmap;
	private final String path;

	UploadAvatarTask(EgameTabMycenterActivity activity, Bitmap bitmap, String path) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.path = path;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			File file = new File(path);
			// The buffer is sized from file.length(), so the whole file is held in memory and
			// in.read repeats until every byte is filled.
			byte[] bytes = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			try {
				int read = 0;
				while (read < bytes.length) {
					read += in.read(bytes, read, bytes.length - read);
				}
			} finally {
				in.close();
			}
			Map<String, String> form = new HashMap<String, String>();
			form.put("access_token", SessionManager.getToken(activity));
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			files.put(activity.stripPackageName(file.getName()), bytes);
			return activity.postMultipart(ApiUrls.getUploadPhotoUrl(activity), form, files);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// The progress is dismissed first, so it goes away whether the upload worked or not. A
		// null result, an unparsable reply or a missing code (read as -1) all fall through to the
		// failure toast.
		activity.dismissProgress();
		try {
			if (result != null && new JSONObject((String) result).optInt("code", -1) == 0) {
				activity.iconView.setImageBitmap(bitmap);
				ToastUtils.showToast(activity, R.string.egame_upload_photo_success);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ToastUtils.showToast(activity, R.string.egame_upload_photo_failed);
	}
}
