/*
 * Checks under Robolectric that TimerService keeps a time in shared preferences which only rises,
 * and that the boot broadcast starts the service only when it is not already running. The test
 * reads the same preferences file the service writes, and moves time forward in DELAY steps with
 * tick(). Each step advances the main looper so that the service's periodic work runs once. boot()
 * sends the broadcast and then drains the looper so its receiver has run before the test checks.
 */
package com.telratro.library.timer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Opened with the service's own key, so the test reads exactly what the service stores.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(TimerService.PREFS_KEY, Context.MODE_PRIVATE);

	private void tick() {
		// Moves the main looper's clock forward by one DELAY and runs the work that falls due, so
		// elapsedRealtime() rises by DELAY per call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TimerService.DELAY));
	}

	private void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is only queued until the looper idles; without this, no receiver has run
		// when the test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ticksKeepTimeRisingAcrossReboot() {
		ServiceController<TimerService> service = Robolectric.buildService(TimerService.class).create();
		assertEquals(SystemClock.elapsedRealtime(), prefs.getLong(TimerService.PREV_TIME_KEY, -1));

		// A stored time ahead of the clock stands for a reboot, which resets elapsedRealtime. With
		// the clock at t, this is t + 10·DELAY; after one tick the clock is t + DELAY, so GetTime
		// should give (t + 10·DELAY) + (t + DELAY).
		long beforeReboot = SystemClock.elapsedRealtime() + 10 * TimerService.DELAY;
		prefs.edit().putLong(TimerService.PREV_TIME_KEY, beforeReboot).commit();
		tick();
		long now = SystemClock.elapsedRealtime();
		assertEquals(now, prefs.getLong(TimerService.PREV_TIME_KEY, -1));
		assertEquals(beforeReboot, prefs.getLong(TimerService.BASE_TIME_KEY, -1));
		assertEquals(beforeReboot + now, TimerReceiver.GetTime(app));

		// The base stays put once taken, while the previous time keeps following the clock.
		tick();
		assertEquals(beforeReboot, prefs.getLong(TimerService.BASE_TIME_KEY, -1));
		assertEquals(now + TimerService.DELAY, prefs.getLong(TimerService.PREV_TIME_KEY, -1));

		// After destroy the service's updates stop, so another tick leaves the stored time
		// unchanged.
		service.destroy();
		tick();
		assertEquals(now + TimerService.DELAY, prefs.getLong(TimerService.PREV_TIME_KEY, -1));
	}

	@Test
	public void bootStartsServiceUnlessRunning() {
		boot();
		// getNextStartedService removes the intent it returns, so the later assertNull sees only
		// starts from the second boot.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TimerService.class.getName(), started.getComponent().getClassName());

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, TimerService.class);
		// Makes the ActivityManager report TimerService as running, which should stop the next
		// boot from starting it.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
		boot();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
