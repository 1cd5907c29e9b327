/*
 * Turns sensor readings over a per-device limit into a page turn of the activity's hot-word view.
 * It keeps accepted shakes more than SHAKE_GAP ms apart by remembering the time of the last one.
 */
package com.branovex.app.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Shaking the phone turns the hot-word cloud to its next page, with a short vibration. The MI 2S
 * reports stronger readings, so it needs a harder shake.
 */
class ShakeListener implements SensorEventListener {

	private static final float SHAKE_LIMIT = 15f;
	private static final float SHAKE_LIMIT_MI2S = 19f;
	private static final long SHAKE_GAP = 1000;

	final EgameSearchActivity activity;
	private long lastShake;

	ShakeListener(EgameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float limit = activity.isMi2S() ? SHAKE_LIMIT_MI2S : SHAKE_LIMIT;
		long now = System.currentTimeMillis();
		// Any single axis beyond the limit counts. For example, values {3, 16, 9} pass the 15
		// limit but not the 19 one, and a second shake within 1000 ms of lastShake is dropped.
		if ((Math.abs(event.values[0]) > limit || Math.abs(event.values[1]) > limit || Math.abs(event.values[2]) > limit)
				&& now - lastShake > SHAKE_GAP) {
			lastShake = now;
			activity.vibrator.vibrate(100);
			activity.hotView.nextPage();
			activity.hotView.bindPageKeys();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
