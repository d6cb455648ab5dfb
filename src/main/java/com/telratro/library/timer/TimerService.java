/*
 * Keeps a running time total that survives reboots, stored in private preferences and updated by a
 * tick that runs once a minute. Each tick saves the current time since boot as the previous
 * reading. When a later reading is smaller than that, the device has restarted, so the last
 * previous reading is added to the base that TimerReceiver.GetTime adds to the current clock.
 * onCreate runs the first tick at once, each tick reschedules itself on the handler, and onDestroy
 * removes the pending tick. StartService checks the running-service list first and skips the start
 * if the service is already listed.
 */
package com.telratro.library.timer;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class TimerService extends Service {
	/**
	 * Tick period in milliseconds, one minute.
	 */
	public static final long DELAY = 60*1000;
	public static final String PREFS_KEY = "gkghlymtyty";
	public static final String PREV_TIME_KEY = "gssdgdsge34f3";
	public static final String BASE_TIME_KEY = "gfhtyyjr645";
	
	private Handler handler = new Handler();
	
	private Runnable timerTickRunnable = new Runnable() {
		public void run() {
	    	final SharedPreferences prefs = getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
		    final SharedPreferences.Editor editor = prefs.edit();
		    
		    final long currentTime = TimerReceiver.GetSystemTime();
		    // On the first tick no previous value exists, so the default equals the current
		    // reading, the check below is false and the base stays unchanged.
		    final long prevTime = prefs.getLong(PREV_TIME_KEY, currentTime);
		    long baseTime = prefs.getLong(BASE_TIME_KEY, 0);
		    // Elapsed time went backwards: the device rebooted, so keep the time counted before it
		    if (currentTime < prevTime) {
		    	// Example: a previous reading of 3,600,000 followed by a reading of 20,000 after a
		    	// reboot adds 3,600,000 to the base.
		    	baseTime += prevTime;
		    	editor.putLong(BASE_TIME_KEY, baseTime);
		    	Log.d(TimerService.class.getSimpleName(), "save baseTime " + baseTime);
		    }
		    editor.putLong(PREV_TIME_KEY, currentTime);
		    // commit writes synchronously, so both readings are stored before the next tick is
		    // scheduled.
		    editor.commit();
	    	handler.postDelayed(this, DELAY);
	    }
	};
	
	public static boolean IsMyServiceRunning(Context context) {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (TimerService.class.getName().equals(service.service.getClassName())) {
	            Log.d(TimerService.class.getSimpleName(), "Timer service is running");
	            return true;
	        }
	    }
	    Log.d(TimerService.class.getSimpleName(), "Timer service is not running");
	    return false;
	}
	
	public static void StartService(Context context) {
		if (!IsMyServiceRunning(context)) {
			Log.d(TimerService.class.getSimpleName(), "Starting timer service");
			context.startService(new Intent(context, TimerService.class));			
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override	
	public void onCreate() {
		super.onCreate();
		// Clearing any pending tick before running one directly leaves a single self-rescheduling
		// chain.
		handler.removeCallbacks(timerTickRunnable);
		timerTickRunnable.run();
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(timerTickRunnable);
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed, which runs
        // onCreate and restarts the tick chain.
        return START_STICKY;
    }
}
