/*
 * Persists per-player counters, timestamps and flags in one libGDX Preferences store, exposed
 * through static getter and setter pairs. init must run first: until then pref is null and every
 * accessor throws NullPointerException. Most keys join a fixed prefix to a caller-supplied day
 * string or index, so each day or slot keeps its own entry, and nothing here removes entries for
 * past days. Each setter flushes at once, so the value survives a restart as soon as the call
 * returns. Some values have two variants chosen by a boolean, which selects a different key.
 */
package connect.wordgame.adventure.puzzle.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class DayData {
    /**
     * Shared by every method and handed out by getPref; assigned only in init.
     */
    private static Preferences pref;
    private static final String userDataName = "DAY_DATA_ZEN";

    public static void init() {
        pref = Gdx.app.getPreferences(userDataName);
    }

    public static long getADFreeTimes(boolean isSvip) {
        // isSvip picks the _S key, otherwise the _E key; the two are independent, and each reads 0
        // until set.
        return isSvip?pref.getLong("ADFreeTimes_S", 0):pref.getLong("ADFreeTimes_E", 0);
    }

    public static void setADFreeTimes(boolean isSvip,long adFreeTimes) {
        if(isSvip){
            pref.putLong("ADFreeTimes_S", adFreeTimes);
        }else{
            pref.putLong("ADFreeTimes_E", adFreeTimes);
        }
        // A put is persisted only by the flush; without it, the value would be lost if the app
        // ended.
        pref.flush();
    }

    public static long getRocketEndlessTimes(boolean isSvip) {
        return isSvip?pref.getLong("RocketEndless_S", 0):pref.getLong("RocketEndless_E", 0);
    }

    /**
     * Writes the RocketEndless keys that getRocketEndlessTimes reads, even though this setter's
     * name drops "Times".
     */
    public static void setRocketEndless(boolean isSvip,long times) {
        if(isSvip){
            pref.putLong("RocketEndless_S", times);
        }else{
            pref.putLong("RocketEndless_E", times);
        }
        pref.flush();
    }

    public static long getLightningCutTimes(boolean isSvip) {
        return isSvip?pref.getLong("LightningCutTimes_S", 0):pref.getLong("LightningCutTimes_E", 0);
    }

    public static void setLightningCutTimes(boolean isSvip,long times) {
        if(isSvip){
            pref.putLong("LightningCutTimes_S", times);
        }else{
            pref.putLong("LightningCutTimes_E", times);
        }
        pref.flush();
    }

    public static long getHintCutTimes(boolean isSvip) {
        return isSvip?pref.getLong("HintCutTimes_S", 0):pref.getLong("HintCutTimes_E", 0);
    }

    public static void setHintCutTimes(boolean isSvip,long times) {
        if(isSvip){
            pref.putLong("HintCutTimes_S", times);
        }else{
            pref.putLong("HintCutTimes_E", times);
        }
        pref.flush();
    }

    public static long getDoubleCollectTimes(boolean isSvip) {
        return isSvip?pref.getLong("DoubleCollectTimes_S", 0):pref.getLong("DoubleCollectTimes_E", 0);
    }

    public static void setDoubleCollectTimes(boolean isSvip,long times) {
        if(isSvip){
            pref.putLong("DoubleCollectTimes_S",times);
        }else{
            pref.putLong("DoubleCollectTimes_E",times);
        }
        pref.flush();
    }

    public static boolean getDayGift(String day) {
        // The day string is appended to the key as given, so each distinct day text has its own
        // entry, defaulting to false.
        return pref.getBoolean("DayGift" + day,false);
    }

    public static void setDayGift(String day,boolean free) {
        pref.putBoolean("DayGift" + day,free);
        pref.flush();
    }

    public static int getDaySpinTimes(String day) {
        // Counters read 0 for a day never written, so the first read on each new day starts from
        // zero without any reset.
        return pref.getInteger("SpinTimes" + day, 0);
    }

    public static void setDaySpinTimes(String day, int index) {
        pref.putInteger("SpinTimes" + day, index);
        pref.flush();
    }

    public static int getDayVideoTimes(String day) {
        return pref.getInteger("DayVideoTimes" + day, 0);
    }

    public static void setDayVideoTimes(String day, int times) {
        pref.putInteger("DayVideoTimes" + day, times);
        pref.flush();
    }

    public static int getDayLevelIndex(String day) {
        // Defaults to -1, not 0, so an unset day can be told apart from level index 0;
        // DailyLevel.load relies on this to decide when to pick a new level.
        return pref.getInteger("DayLevelIndex" + day,-1);
    }

    public static void setDayLevelIndex(String day,int index) {
        pref.putInteger("DayLevelIndex" + day, index);
        pref.flush();
    }

    public static int getDayProgress(String day) {
        return pref.getInteger("DayProgress" + day, 0);
    }

    public static void setDayProgress(String day, int index) {
        pref.putInteger("DayProgress" + day, index);
        pref.flush();
    }

    public static boolean getDayEnter(String day) {
        return pref.getBoolean("DayEnter" + day,false);
    }

    public static void setDayEnter(String day,boolean free) {
        pref.putBoolean("DayEnter" + day, free);
        pref.flush();
    }

    public static int getDialyStarNum(String day) {
        return pref.getInteger("DialyStarNum" + day,0);
    }

    public static void setDialyStarNum(String day,int free) {
        pref.putInteger("DialyStarNum" + day, free);
        pref.flush();
    }

    public static int getLimitHint(String day) {
        // Unlike the other per-day keys, the day comes before the suffix here: day "d" gives key
        // "dLimitHint".
        return pref.getInteger(day+"LimitHint",0);
    }

    public static void setLimitHint(String day,int free) {
        pref.putInteger(day+"LimitHint", free);
        pref.flush();
    }

    public static int getLimitLight(String day) {
        return pref.getInteger(day+"LimitLight",0);
    }

    public static void setLimitLight(String day, int free) {
        pref.putInteger(day+"LimitLight", free);
        pref.flush();
    }

    public static long getWordPassTimes() {
        // This and the next few values use fixed keys with no day part, so the store holds one
        // value of each.
        return pref.getLong("WordPassTimes",0);
    }

    public static void setWordPassTimes(long times) {
        pref.putLong("WordPassTimes", times);
        pref.flush();
    }

    public static long getFirstLoginTimes() {
        return pref.getLong("FirstLoginTimes",0);
    }

    public static void setFirstLoginTimes(long times) {
        pref.putLong("FirstLoginTimes", times);
        pref.flush();
    }

    public static long getReBackTimes() {
        return pref.getLong("ReBackTimes",0);
    }

    public static void setReBackTimes(long times) {
        pref.putLong("ReBackTimes", times);
        pref.flush();
    }

    public static long getLastExitTimes() {
        // A value never written reads as the current time, so a first-run caller measuring time
        // since last exit gets about zero rather than the whole epoch.
        return pref.getLong("LastExitTimes" , System.currentTimeMillis());
    }

    public static void setLastExitTimes(long times) {
        pref.putLong("LastExitTimes", times);
        pref.flush();
    }

    public static long getLastSyncFacebook() {
        // Same default as getLastExitTimes: an unset value reads as now.
        return pref.getLong("LastSyncFacebook" , System.currentTimeMillis());
    }

    public static void setLastSyncFacebook(long times) {
        pref.putLong("LastSyncFacebook", times);
        pref.flush();
    }

    public static boolean getLoginIn(String day) {
        return pref.getBoolean("LoginIn" + day,false);
    }

    public static void setLoginIn(String day,boolean free) {
        pref.putBoolean("LoginIn" + day, free);
        pref.flush();
    }

    public static long getNewPlayerPackBuy() {
        return pref.getLong("NewPlayerPackBuy",0);
    }

    public static void setNewPlayerPackBuy(long free) {
        pref.putLong("NewPlayerPackBuy", free);
        pref.flush();
    }

    public static long getSalePanelTimes(int flag,boolean isCurrent) {
        if(isCurrent){
            // Defaults to 1, not 0. isCurrent chooses between the SalePanelTimes and
            // SalePanelTimes_Start keys for the same flag: flag 2 gives SalePanelTimes2 or
            // SalePanelTimes_Start2.
            return pref.getLong("SalePanelTimes" + flag,1);
        }else{
            return pref.getLong("SalePanelTimes_Start" + flag,1);
        }
    }

    public static void setSalePanelTimes(int flag,long free,boolean isCurrent) {
        if(isCurrent){
            pref.putLong("SalePanelTimes" + flag, free);
        }else{
            pref.putLong("SalePanelTimes_Start" + flag, free);
        }
        pref.flush();
    }

    public static boolean getShowNewPack(String day) {
        return pref.getBoolean("ShowNewPack" + day,false);
    }

    public static void setShowNewPack(String day,boolean free) {
        pref.putBoolean("ShowNewPack" + day, free);
        pref.flush();
    }

    public static boolean getShowNoMoreADS(String day) {
        return pref.getBoolean("ShowNoMoreADS" + day,false);
    }

    public static void setShowNoMoreADS(String day,boolean free) {
        pref.putBoolean("ShowNoMoreADS" + day, free);
        pref.flush();
    }

    public static long getPiggyLeftTimes() {
        return pref.getLong("PiggyLeftTimes" , 0);
    }

    public static void setPiggyLeftTimes(long free) {
        pref.putLong("PiggyLeftTimes", free);
        pref.flush();
    }

    public static int getWordMasterIndex(String day,boolean isCurrent) {
        // isCurrent true reads WordMasterIndex plus the day, and false reads WordMasterPreIndex
        // plus the day; both default to 0.
        if(isCurrent){
            return pref.getInteger("WordMasterIndex" + day, 0);
        }else{
            return pref.getInteger("WordMasterPreIndex" + day, 0);
        }
    }

    public static void setWordMasterIndex(String day,int index,boolean isCurrent) {
        if(isCurrent){
            pref.putInteger("WordMasterIndex" + day, index);
        }else{
            pref.putInteger("WordMasterPreIndex" + day, index);
        }
        pref.flush();
    }

    public static boolean getCoinAddsBuy(String day) {
        return pref.getBoolean("CoinAddsBuy" + day,false);
    }

    public static void setCoinAddsBuy(String day,boolean free) {
        pref.putBoolean("CoinAddsBuy" + day, free);
        pref.flush();
    }

    public static int getDayPassLevels(String day) {
        return pref.getInteger("DayPassLevels" + day, 0);
    }

    public static void setDayPassLevels(String day, int levels) {
        pref.putInteger("DayPassLevels" + day, levels);
        pref.flush();
    }

    public static boolean getEnterDaily(String day) {
        return pref.getBoolean("EnterDaily"+day,false);
    }

    public static void setEnterDaily(String day,boolean free) {
        pref.putBoolean("EnterDaily"+day, free);
        pref.flush();
    }

    public static boolean getPlayDayDaily(String day,int index) {
        // The day and index are joined directly: day "d" and index 3 give key "PlayDayDailyd3".
        return pref.getBoolean("PlayDayDaily"+day + index,false);
    }

    public static void setPlayDayDaily(String day,int index, boolean free) {
        pref.putBoolean("PlayDayDaily"+day + index, free);
        pref.flush();
    }

    public static boolean getSpinRewardUp(String day,int wheelIndex) {
        // The key joins day and wheelIndex the same way, giving one flag per wheel per day.
        return pref.getBoolean("SpinRewardUp"+day + wheelIndex,false);
    }

    public static void setSpinRewardUp(String day,int wheelIndex, boolean free) {
        pref.putBoolean("SpinRewardUp"+day + wheelIndex, free);
        pref.flush();
    }

    public static int getCloseDailyTimes(String day) {
        return pref.getInteger("EnterDaily"+day,0);
    }

    public static void setCloseDailyTimes(String day,int times) {
        pref.putInteger("EnterDaily"+day, times);
        pref.flush();
    }

    public static Preferences getPref(){
        // Returns the shared instance itself; puts made through it are persisted only when some
        // caller flushes.
        return pref;
    }

}
