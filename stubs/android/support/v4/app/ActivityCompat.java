// Stand-in for support-v4's android.support.v4.app.ActivityCompat. It replaces (shadows) the
// class of that name in support-v4 r7: it keeps every member r7's ActivityCompat had
// (invalidateOptionsMenu, startActivities, which r7's own TaskStackBuilder calls), implemented on
// the framework, and, as later support libraries do, extends ContextCompat so that
// ActivityCompat.getColor(Context, int), which r7 lacks, is there.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    /**
     * Always true; the library returns false below API 11.
     */
    public static boolean invalidateOptionsMenu(Activity activity) {
        activity.invalidateOptionsMenu();
        return true;
    }

    public static boolean startActivities(Activity activity, Intent[] intents) {
        activity.startActivities(intents);
        return true;
    }
}
