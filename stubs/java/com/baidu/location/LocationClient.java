package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the old Baidu location client (not the real SDK). It has no positioning of its
 * own: it reports the location that a test or the start sets with setLocation, on the main
 * thread after start(), in the JSON form of the SDK ({"result":{"error":161},"content":{"point":
 * {"x","y"},"radius","addr":{<addrType>:...}}}); with no location set it reports error 167.
 */
public class LocationClient {
	private static String sAddress;
	private static double sX;
	private static double sY;

	private final List<LocationChangedListener> changedListeners = new ArrayList<LocationChangedListener>();
	private final List<ReceiveListener> receiveListeners = new ArrayList<ReceiveListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String coorType = "bd09ll";
	private String addrType = "detail";
	private boolean started;

	public LocationClient(Context context) {
	}

	/** The location every client reports from now on (address, longitude x, latitude y). */
	public static synchronized void setLocation(String address, double x, double y) {
		sAddress = address;
		sX = x;
		sY = y;
	}

	public void openGPS() {
	}

	public void closeGPS() {
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/**
	 * Ignored here, so start() reports only once, whereas the SDK keeps locating at this interval.
	 */
	public void setTimeSpan(int millis) {
	}

	public void addLocationChangedlistener(LocationChangedListener listener) {
		changedListeners.add(listener);
	}

	public void removeLocationChangedLiteners() {
		changedListeners.clear();
	}

	public void addRecerveListener(ReceiveListener listener) {
		receiveListeners.add(listener);
	}

	public void removeReceiveListeners() {
		receiveListeners.clear();
	}

	/** The last location as JSON text. */
	public String getLocation() {
		try {
			JSONObject json = new JSONObject();
			synchronized (LocationClient.class) {
				if (sAddress == null) {
					return json.put("result", new JSONObject().put("error", 167)).toString();
				}
				json.put("result", new JSONObject().put("error", 161));
				json.put("content", new JSONObject()
						.put("point", new JSONObject().put("x", sX).put("y", sY))
						.put("radius", 100)
						.put("coorType", coorType)
						.put("addr", new JSONObject().put(addrType, sAddress)));
			}
			return json.toString();
		} catch (Exception e) {
			return "InternetException";
		}
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (LocationChangedListener l : new ArrayList<LocationChangedListener>(changedListeners)) {
					l.onLocationChanged();
				}
				String location = getLocation();
				for (ReceiveListener l : new ArrayList<ReceiveListener>(receiveListeners)) {
					l.onReceive(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
