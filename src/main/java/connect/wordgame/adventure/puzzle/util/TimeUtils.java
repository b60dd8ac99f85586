/*
 * Keeps one shared estimate of the server clock as an offset from the device clock: setServerTime
 * records the difference, getServerTime adds it to the current local time, and addOffset2Local
 * shifts it further. Until a server time arrives, plain local time is returned.
 */
package connect.wordgame.adventure.puzzle.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private long serverTime = -1;
    private boolean serverTimeReceived;
    private long offset2Local; // server time - local time.
    public static TimeUtils instance;
    public long getServerTime(){
        if(serverTime == -1){
            return System.currentTimeMillis();
        }
        return System.currentTimeMillis() + offset2Local;
    }
    public void setServerTime(long millis){
        serverTimeReceived = true;
        serverTime = millis;
        offset2Local = millis - System.currentTimeMillis();
    }
    /**
     * Has no visible effect until setServerTime runs, because getServerTime ignores the offset
     * while serverTime is -1.
     */
    public void addOffset2Local(int offset){
        offset2Local += offset;
    }
    public static TimeUtils getInstance(){
        if(instance==null){

            instance = new TimeUtils();
        }

        return instance;
    }
    public boolean isServerTimeReceived(){
        return serverTimeReceived;
    }
    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone.
     */
    public static String starlast(long millisTime)
    {
        Date d=new Date(millisTime);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(d);
    }
}
