/*
 * Reports whether the device has a connected active network; a missing connectivity service, no
 * active network, or any exception, a null context included, all give false.
 */
package connect.wordgame.adventure.puzzle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * Same check as AndroidLauncher.checkNet: an active network that is connected.
     */
    public static boolean isNetWorkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
