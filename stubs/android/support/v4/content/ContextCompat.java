// Stand-in for support-v4's android.support.v4.content.ContextCompat (support-v4 r7 has none):
// the one helper the app calls, on the framework's Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * Calls Context.getColor, which needs API 23; the library falls back below 23.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
