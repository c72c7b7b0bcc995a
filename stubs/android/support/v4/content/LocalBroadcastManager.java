/*
 * Stand-in for the support library's LocalBroadcastManager: only unregisterReceiver, handed to
 * the application context, which throws IllegalArgumentException for a receiver it does not hold.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;

public class LocalBroadcastManager {

    private final Context context;

    public LocalBroadcastManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        // An unregistered receiver throws; the library ignores it.
        context.unregisterReceiver(receiver);
    }
}
