// Stand-in for the Telratro ad service: no ad network is reached. A load makes an ad ready, a
// show uses it up and closes at once, and a "see also" button is a plain coloured square whose
// task opens the app's store page.
package org.telratro.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import org.telratro.sdk.advertising.AdCloseDelegate;
import org.telratro.sdk.advertising.SeeAlsoReceiver;

public class WazzAdvertising {
	private static final String TAG = "WazzAdvertising";
	private final WazzTrackedActivity activity;
	private boolean adReady;

	public WazzAdvertising(WazzTrackedActivity activity) {
		this.activity = activity;
		Log.i(TAG, "Created for " + activity.getActivityName());
	}

	public void loadAd(boolean adType) {
		adReady = true;
		Log.i(TAG, "Ad loaded, type " + adType);
	}

	public boolean isAdReady() {
		return adReady;
	}

	public void showAd(AdCloseDelegate delegate) {
		adReady = false;
		Log.i(TAG, "Ad shown in " + activity.getActivityName());
		delegate.onAdClosed();
	}

	public void loadSeeAlso(SeeAlsoReceiver receiver) {
		final Context context = activity.getContext();
		Bitmap image = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.BLUE);
		receiver.onSeeAlsoReceived("See also", image, new Runnable() {
			public void run() {
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + context.getPackageName())));
			}
		});
	}
}
