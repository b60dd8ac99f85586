package connect.wordgame.adventure.puzzle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by AndroidLauncher while visible; when a network comes up, the server time is asked
 * for again (requestServerTime ignores the call while a request is in flight).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The launcher is null when no instance is alive. Nothing is requested while offline.
        AndroidLauncher launcher = AndroidLauncher.getInstance();
        if (launcher != null && NetWorkUtils.isNetWorkAvailable(context)) {
            launcher.requestServerTime();
        }
    }
}
