/*
 * Checks the activity's Unity-facing methods through the log lines that the stubs write. Each test
 * gets a fresh activity taken through create, start and resume by setup(). logs() then collects
 * the messages for one tag in the order they were logged. Tag "Unity" holds messages to scene
 * objects, "banner_2" the banner, and "WazzAnalytics" the events.
 */
package org.telratro.wazzappssdkunity;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.util.Base64;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TelratroUnitySDKActivityTest {
	private TelratroUnitySDKActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(TelratroUnitySDKActivity.class).setup().get();
	}

	/**
	 * Keeps only the message text, so assertions can compare lists of strings.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void startShowsBannerAndSetsCurrentActivity() {
		assertSame(activity, UnityPlayer.currentActivity);
		// Exactly one banner line after setup means the banner is shown once during the activity's
		// startup.
		assertEquals(1, logs("banner_2").size());
		assertTrue(logs("SDK_TELRATRO").get(0).startsWith("Screen size. Width = "));
	}

	@Test
	public void loadAdMakesAdReady() {
		assertFalse(activity.isAdReady());
		activity.LoadAd(true);
		assertTrue(activity.isAdReady());
	}

	@Test
	public void showAdTellsUnityItClosed() {
		activity.LoadAd(false);
		activity.ShowAd();
		// The stub ad closes at once, so the close message reaches Unity before ShowAd returns,
		// and the ad is used up.
		assertEquals(List.of("UnityTelratroSDKPlugin.MessageHandler: ad_closed"), logs("Unity"));
		assertFalse(activity.isAdReady());
	}

	@Test
	public void showAdWithNoAdReadySendsNothing() {
		// With no ad loaded, the activity must send Unity nothing at all, not even a close
		// message.
		activity.ShowAd();
		assertTrue(logs("Unity").isEmpty());
	}

	@Test
	public void loadButtonSendsTextAndPng() throws Exception {
		activity.LoadButton();
		String message = logs("Unity").get(0);
		String prefix = "UnityTelratroSDKPlugin.ButtonReceiver: ";
		assertTrue(message.startsWith(prefix));
		JSONObject json = new JSONObject(message.substring(prefix.length()));
		assertFalse(json.getString("text").isEmpty());
		byte[] png = Base64.decode(json.getString("image"), Base64.DEFAULT);
		// Bytes 1 to 3 of every PNG file spell "PNG", so this checks that the image field is a
		// Base64-encoded PNG.
		assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
	}

	@Test
	public void runButtonActionRunsLatestTask() {
		Bitmap image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		final int[] runs = new int[2];
		// Two receipts in a row: only the task of the second should run, so the expected counts
		// are {0, 1}.
		activity.onSeeAlsoReceived("first", image, () -> runs[0]++);
		activity.onSeeAlsoReceived("second", image, () -> runs[1]++);
		activity.RunButtonAction();
		assertArrayEquals(new int[] {0, 1}, runs);
	}

	@Test
	public void sendEventPassesAllStrings() {
		activity.SendEvent("level");
		activity.SendEvent("g", "k");
		activity.SendEvent("g", "k", "v");
		activity.SendEvent("g", "k", "a", "b");
		activity.SendEvent("g", "k", "a", "b", "c");
		// Every arity from one to five strings should produce one event that holds all its strings
		// in order.
		assertEquals(List.of("Event [level]", "Event [g, k]", "Event [g, k, v]", "Event [g, k, a, b]",
				"Event [g, k, a, b, c]"), logs("WazzAnalytics"));
	}
}
