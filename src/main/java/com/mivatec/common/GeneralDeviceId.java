/*
 * Gives the device one id for the servers. The first call derives a UUID from ANDROID_ID, or makes
 * a random one when ANDROID_ID is empty, and stores it in private settings. Later calls return the
 * stored id unchanged.
 */
package com.mivatec.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's id for the servers: a UUID made from ANDROID_ID (a random one where the device
 * has none), kept in the app's settings so it stays the same across starts.
 */
public class GeneralDeviceId
{
	private static final String PREFS = "general_device_id";
	private static final String KEY = "push_device_uuid";

	/**
	 * synchronized so that two first calls cannot store two different random ids.
	 */
	public static synchronized String getPushDeviceUUID(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = sp.getString(KEY, null);
		if (TextUtils.isEmpty(id))
		{
			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// nameUUIDFromBytes makes an MD5-based UUID, so the same ANDROID_ID always gives the
			// same id; only the random fallback differs between calls.
			id = (TextUtils.isEmpty(androidId) ? UUID.randomUUID()
					: UUID.nameUUIDFromBytes(androidId.getBytes())).toString();
			// commit writes synchronously, so the id is saved before it is returned.
			sp.edit().putString(KEY, id).commit();
		}
		return id;
	}
}
