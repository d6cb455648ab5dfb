// Stand-in for the banner ad: no ad service is reached, the banner is only logged.
package unnamed;

import android.app.Activity;
import android.util.Log;

public class banner_2 {
	public static void showBanner(Activity activity) {
		Log.i("banner_2", "Banner shown on " + activity.getClass().getSimpleName());
	}
}
