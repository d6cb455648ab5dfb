// Stand-in for the Telratro SDK's interface of an activity that it tracks.
package org.telratro.sdk;

import android.content.Context;

public interface WazzTrackedActivity {
	String getActivityName();

	Context getContext();
}
