/*
 * Acts as the Unity player activity and forwards its public calls to an advertising object and an
 * analytics singleton, covering interstitial ads, a cross-promotion button and custom events. The
 * advertising object is created only in onCreate, and every ad method reads it. Results come back
 * through two callbacks, which message the Unity object named in GameObject. One sends a close
 * notice, the other a JSON string with the button text and a Base64 PNG image. The button's task
 * is kept from that callback and run later on the UI thread by RunButtonAction.
 */
package org.telratro.wazzappssdkunity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.telratro.sdk.WazzAdvertising;
import org.telratro.sdk.WazzAnalytics;
import org.telratro.sdk.WazzTrackedActivity;
import org.telratro.sdk.advertising.AdCloseDelegate;
import org.telratro.sdk.advertising.SeeAlsoReceiver;
import org.telratro.sdk.api.CustomEvent;

import unnamed.banner_2;

public class TelratroUnitySDKActivity extends UnityPlayerActivity implements WazzTrackedActivity, AdCloseDelegate, SeeAlsoReceiver{
	private final String TAG = "SDK_TELRATRO";
	private WazzAdvertising wazzAdvertising;
	/**
	 * UnitySendMessage finds its receiver by this name, so it must match an object in the running
	 * scene.
	 */
	private String GameObject = "UnityTelratroSDKPlugin";
	/**
	 * Stays null until onSeeAlsoReceived stores a task, and each later button replaces the
	 * previous task.
	 */
	private Runnable seeAlsoAction = null;

	//Завантажити рекламу
	public void LoadAd(boolean adType) {
		Log.i(TAG, "Requesting interstitial...");
		wazzAdvertising.loadAd(adType);
	}
	
	//Завантажити кнопку
	public void LoadButton() {
		Log.i(TAG, "Requesting button...");
		wazzAdvertising.loadSeeAlso(this);
	}

	//Спрацювати кнопці
	public void RunButtonAction() {
		// Posts the stored task to the UI thread; a button must have been received first, since
		// the field starts null.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				seeAlsoAction.run();
			}
		});
	}

	public void ShowAd() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				// The readiness check runs on the UI thread right before showing, so with no ad
				// loaded the call does nothing.
				if (wazzAdvertising.isAdReady())
					wazzAdvertising.showAd(TelratroUnitySDKActivity.this);
			}
		});
	}
	
	/** Логінг подій */
	public void SendEvent(String level){
		// Each overload passes its one to five strings straight to the matching CustomEvent
		// constructor.
		WazzAnalytics.getInstance().sendEvent(new CustomEvent(level));
	}
	public void SendEvent(String group, String key){
		WazzAnalytics.getInstance().sendEvent(new CustomEvent(group, key));
	}
	public void SendEvent(String group, String key, String value) {
		WazzAnalytics.getInstance().sendEvent(new CustomEvent(group, key, value));
	}
	public void SendEvent(String group, String key, String param1, String param2){
		WazzAnalytics.getInstance().sendEvent(new CustomEvent(group, key, param1, param2));
	}
	public void SendEvent(String group, String key, String param1, String param2, String param3){
		WazzAnalytics.getInstance().sendEvent(new CustomEvent(group, key, param1, param2, param3));
	}
		
	/** Перевірка готовності реклами */
	public boolean isAdReady() {
		return wazzAdvertising.isAdReady();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		banner_2.showBanner(this);
		super.onCreate(savedInstanceState);
		final Activity activity = UnityPlayer.currentActivity;
		// wazzAdvertising is assigned only inside this runnable; LoadAd, LoadButton, ShowAd and
		// isAdReady all dereference it.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				//Ініціалізація SDK
				wazzAdvertising = new WazzAdvertising(TelratroUnitySDKActivity.this);
			}
		});
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		Log.i(TAG, "Screen size. Width = " + size.x + "Height = " + size.y);
	}

	@Override
	public void onAdClosed() {
		UnityPlayer.UnitySendMessage(GameObject, "MessageHandler", "ad_closed");
	}

	@Override
	public void onSeeAlsoReceived(String text, Bitmap image, Runnable task) {
		ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 does not change the output. Base64.DEFAULT
		// inserts line breaks into the encoded string.
		image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
		String base64Image = Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
	       
		JSONObject jsonObject = new JSONObject();
		// Each put has its own try, so a failure on the text key still lets the image key be
		// added.
		try {
			jsonObject.put("text", text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("image", base64Image);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If serialisation fails, the Unity side receives the literal jsonError instead of a JSON
		// object with text and image keys.
		String jsonString = "jsonError";
		try {
			jsonString = jsonObject.toString(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityPlayer.UnitySendMessage(GameObject, "ButtonReceiver", jsonString);
		// The task is stored after the message is sent, so RunButtonAction uses the newest
		// button's action.
		this.seeAlsoAction = task;
		Log.i(TAG, "SeeAlso received: " + task.toString());
	}
	
	@Override
	public String getActivityName() {
		// Returns the Unity player class's simple name, not this activity's name.
		return UnityPlayer.class.getSimpleName();
	}

	@Override
	public Context getContext() {
		return this;
	}
}
