/*
 * Plays the URL passed through putVedioUrl in a VideoView with standard media controls. The
 * activity is its own completion listener and finishes when playback ends. A missing or empty URL
 * shows a toast and finishes before any layout is set.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.branovex.R;

import cn.egame.terminal.device.ToastUtils;

/**
 * Plays a game's video full screen and closes when it ends; a game without a video closes at once.
 */
public class EgameVedioActivity extends Activity implements MediaPlayer.OnCompletionListener {

	private static final String EXTRA_VEDIO_URL = "vedio_url";

	public static void putVedioUrl(Intent intent, String url) {
		intent.putExtra(EXTRA_VEDIO_URL, url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra(EXTRA_VEDIO_URL);
		if (TextUtils.isEmpty(url)) {
			ToastUtils.showToast(this, R.string.egame_vedio_none);
			finish();
			// finish() does not stop onCreate, so the return is needed to skip setting up the
			// player.
			return;
		}
		setContentView(R.layout.egame_vedio);
		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		// The completion listener is set before start, so even a very short clip closes the
		// screen.
		videoView.setOnCompletionListener(this);
		videoView.setVideoURI(Uri.parse(url));
		videoView.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}
}
