/*
 * Restarts the timer service on any broadcast it receives. It also reports total elapsed time as
 * the saved base plus the time since boot.
 */
package com.telratro.library.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

public class TimerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	    Log.d(TimerService.class.getSimpleName(), intent.getAction());
	    TimerService.StartService(context);
	}
	
	public static long GetTime(Context context) {
	    final SharedPreferences prefs = context.getSharedPreferences(TimerService.PREFS_KEY, Context.MODE_PRIVATE);
	    final long savedTime = prefs.getLong(TimerService.BASE_TIME_KEY, 0);
	    // Example: a saved base of 5,000 ms and 2,000 ms since boot give 7,000 ms. With no saved
	    // base, the result is just the time since boot.
	    return savedTime + GetSystemTime();
	}
	
	public static long GetSystemTime() {
		return SystemClock.elapsedRealtime();
	}
}
