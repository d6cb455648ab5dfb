/*
 * Runs the activity's plugin methods in the order a game would call them. The test asserts
 * nothing, so it passes unless a call throws. ShadowLog is sent to standard output, so the stubs'
 * log lines show what Unity would receive.
 */
package org.telratro.wazzappssdkunity;

import static org.robolectric.Shadows.shadowOf;

import com.telratro.library.timer.TimerReceiver;
import com.telratro.library.timer.TimerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays a game script's part under Robolectric: what Unity would receive is printed. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		TelratroUnitySDKActivity activity = Robolectric.buildActivity(TelratroUnitySDKActivity.class).setup().get();
		activity.LoadAd(false);
		System.out.println("isAdReady: " + activity.isAdReady());
		activity.ShowAd();
		activity.LoadButton();
		activity.RunButtonAction();
		System.out.println("Button opened: " + shadowOf(activity).getNextStartedActivity());
		activity.SendEvent("level_1");
		activity.SendEvent("shop", "buy", "coins", "100", "gold");

		TimerService.StartService(activity);
		// Under Robolectric a started service is only recorded as an intent; building and creating
		// it from that intent lets it store times before GetTime reads them.
		Robolectric.buildService(TimerService.class, shadowOf(activity).getNextStartedService()).create();
		System.out.println("GetTime: " + TimerReceiver.GetTime(activity));
	}
}
