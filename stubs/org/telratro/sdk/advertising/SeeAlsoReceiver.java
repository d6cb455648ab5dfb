// Stand-in for the Telratro SDK's receiver of a "see also" button.
package org.telratro.sdk.advertising;

import android.graphics.Bitmap;

public interface SeeAlsoReceiver {
	void onSeeAlsoReceived(String text, Bitmap image, Runnable task);
}
