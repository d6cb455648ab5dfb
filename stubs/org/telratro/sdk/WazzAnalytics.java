// Stand-in for the Telratro analytics service: its server can't be reached, so each event is
// written to the log.
package org.telratro.sdk;

import android.util.Log;

import org.telratro.sdk.api.CustomEvent;

public class WazzAnalytics {
	private static final WazzAnalytics instance = new WazzAnalytics();

	public static WazzAnalytics getInstance() {
		return instance;
	}

	public void sendEvent(CustomEvent event) {
		Log.i("WazzAnalytics", "Event " + event);
	}
}
