// Stand-in for the Telratro SDK's listener of a closed ad.
package org.telratro.sdk.advertising;

public interface AdCloseDelegate {
	void onAdClosed();
}
