// Stand-in for the Baidu location SDK: a device stand-in. The position comes from the system
// property "logistic.location" ("lat,lng", default "34.7997,113.6600", Zhengzhou Jinshui district).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String LOCATION_PROPERTY = "logistic.location";
	public static final String DEFAULT_LOCATION = "34.7997,113.6600";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable tick = new Runnable() {
		public void run() {
			String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
			// Whatever coorType and openGps were set, this stub passes the property's numbers
			// through unchanged, while the Baidu SDK returns the fix in the coordinate system
			// chosen by setCoorType.
			BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(tick);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(tick);
	}

	public boolean isStarted() {
		return started;
	}
}
