/*
 * Persistent key-value store for game progress, currencies, purchase flags, panel visibility and
 * counters, backed by one libGDX Preferences store opened in init. All state sits in two static
 * fields shared by every caller, so init must run before any other method; until then pref is null
 * and every accessor throws NullPointerException. Each getter reads a single key and falls back to
 * a fixed default when that key was never written. Each setter flushes before returning, so every
 * write persists on its own, and most setters touch a single key. Indexed entries build their key
 * by appending the index to a fixed prefix, giving one independent slot per level, step, bird or
 * offer.
 */
package connect.wordgame.adventure.puzzle.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;

public class UserData {

    /**
     * Name of the preferences store; changing it makes every getter return its defaults, since
     * saved data stays under the old name.
     */
    private static final String userDataName = "USER_DATA_ZEN";
    /**
     * Shared store handle, assigned only by init and null before it runs.
     */
    private static Preferences pref;
    /**
     * Serializer used only by the buy-map save and load pair.
     */
    private static Json json;

    /**
     * 初始化UserData
     */
    public static void init() {
        // Opens the store by name, so values flushed under this name earlier become visible to the
        // getters.
        pref = Gdx.app.getPreferences(userDataName);
        json = new Json();
    }

    /**
     * Generic boolean setter for callers that manage their own keys; the boxed argument is unboxed
     * for putBoolean, so passing null throws NullPointerException.
     */
    public static void setBoolean(String key, Boolean value) {
        pref.putBoolean(key, value);
        pref.flush();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return pref.getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return pref.getString(key, defaultValue);
    }

    /**
     * Despite the parameter name, the argument is the value written, not a fallback.
     */
    public static void putString(String key, String defaultValue) {
        pref.putString(key, defaultValue);
        pref.flush();
    }

    public static int getInteger(String key, int defaultValue) {
        return pref.getInteger(key, defaultValue);
    }

    public static void putInteger(String key, int defaultValue) {
        pref.putInteger(key, defaultValue);
        pref.flush();
    }

    /**
     * Shares the "Guide_" prefix with getGuide and setGuide, so both pairs read and write the same
     * entries; a key "Intro" maps to "Guide_Intro" either way.
     */
    public static boolean showGuide(String key) {
        return pref.getBoolean("Guide_" + key, false);
    }

    public static void setshowGuide(String key, boolean value) {
        pref.putBoolean("Guide_" + key, value);
        pref.flush();
    }

    /**
     * Separate from the per-step "StepSunProgress" keys below; the distinct prefixes keep the two
     * apart.
     */
    public static int getSunProgress() {
        return pref.getInteger("SunProgress", 0);
    }

    public static void setSunProgress(int progress) {
        pref.putInteger("SunProgress", progress);
        pref.flush();
    }

    /**
     * One slot per level: level 3 reads "WordPassProgress3", which is 0 until set.
     */
    public static int getWordPassProgress(int level) {
        return pref.getInteger("WordPassProgress" + level, 0);
    }

    public static void setWordPassProgress(int level, int progress) {
        pref.putInteger("WordPassProgress" + level, progress);
        pref.flush();
    }

    public static boolean getStepSunProgressReset(int step) {
        return pref.getBoolean("StepSunProgress" + step, false);
    }

    public static void setStepSunProgressReset(int step, boolean reset) {
        pref.putBoolean("StepSunProgress" + step, reset);
        pref.flush();
    }

    public static boolean getStepWordPassEnd(int step) {
        return pref.getBoolean("StepWordPassEnd" + step, false);
    }

    public static void setStepWordPassEnd(int step, boolean end) {
        pref.putBoolean("StepWordPassEnd" + step, end);
        pref.flush();
    }

    /**
     * Returns 1, not 0, for a store with no saved level.
     */
    public static int getLevel() {
        return pref.getInteger("Level", 1);
    }

    /**
     * Besides the level, adds one to the counters under "BackDayTask0" and "BackDayTask4" in the
     * same flush. Every call counts, even one that repeats the current level, so calling
     * setLevel(5) twice adds 2 to both. These are the same entries getBackDayTask(0) and
     * getBackDayTask(4) read.
     */
    public static void setLevel(int level) {
        pref.putInteger("Level", level);
        pref.putInteger("BackDayTask0", pref.getInteger("BackDayTask0", 0) + 1);
        pref.putInteger("BackDayTask4", pref.getInteger("BackDayTask4", 0) + 1);
        pref.flush();
    }

    /**
     * A store with no saved balance reports 200 coins; only after setCoinNum does a saved value
     * replace that default.
     */
    public static int getCoinNum() {
        return pref.getInteger("CoinNum", 200);
    }

    public static void setCoinNum(int coin) {
        pref.putInteger("CoinNum", coin);
        pref.flush();
    }

    public static int getLeafNum() {
        return pref.getInteger("LeafNum", 0);
    }

    public static void setLeafNum(int leaf) {
        pref.putInteger("LeafNum", leaf);
        pref.flush();
    }

    public static int getHintNum() {
        return pref.getInteger("HintNum", 0);
    }

    public static void setHintNum(int hintNum) {
        pref.putInteger("HintNum", hintNum);
        pref.flush();
    }

    /**
     * The stored keys are "Lightning" and "Rocket", without the Num suffix; code reading the store
     * directly through getPref must use these strings.
     */
    public static int getLightningNum() {
        return pref.getInteger("Lightning", 0);
    }

    public static void setLightningNum(int lightningNum) {
        pref.putInteger("Lightning", lightningNum);
        pref.flush();
    }

    public static int getRocketNum() {
        return pref.getInteger("Rocket", 0);
    }

    public static void setRocketNum(int rocketNum) {
        pref.putInteger("Rocket", rocketNum);
        pref.flush();
    }

    /**
     * setExtraWord writes the key this getter reads; the count, the Pre value and the Step value
     * are three separate keys, with Step defaulting to 1 and the other two to 0.
     */
    public static int getExtraWordNum() {
        return pref.getInteger("ExtraWordNum", 0);
    }

    public static void setExtraWord(int extraWordNum) {
        pref.putInteger("ExtraWordNum", extraWordNum);
        pref.flush();
    }

    public static int getExtraWordNumPre() {
        return pref.getInteger("ExtraWordNumPre", 0);
    }

    public static void setExtraWordPre(int extraWordNum) {
        pref.putInteger("ExtraWordNumPre", extraWordNum);
        pref.flush();
    }

    public static int getExtraWordStep() {
        return pref.getInteger("ExtraWordNumStep", 1);
    }

    public static void setExtraWordStep(int extraWordNumStep) {
        pref.putInteger("ExtraWordNumStep", extraWordNumStep);
        pref.flush();
    }

    /**
     * setOfferBuyt writes this same key. Because the index is appended as digits, an "OfferBuy"
     * key such as "OfferBuy1" can never equal any "OfferBuyLimit" key.
     */
    public static boolean getOfferBuy(int value) {
        return pref.getBoolean("OfferBuy" + value, false);
    }

    public static void setOfferBuyt(int value, boolean m) {
        pref.putBoolean("OfferBuy" + value, m);
        pref.flush();
    }

    public static boolean getOfferBuyLimit(int value) {
        return pref.getBoolean("OfferBuyLimit" + value, false);
    }

    public static void setOfferBuyLimit(int value, boolean m) {
        pref.putBoolean("OfferBuyLimit" + value, m);
        pref.flush();
    }

    public static boolean getGuide(String key) {
        return pref.getBoolean("Guide_" + key, false);
    }

    public static void setGuide(String key, boolean value) {
        pref.putBoolean("Guide_" + key, value);
        pref.flush();
    }

    /**
     * When unset the two background ids fall back to different fixed values, 11 here and 35 for
     * the next id.
     */
    public static int getNowBgId() {
        return pref.getInteger("NowBgId", 11);
    }

    public static void setNowBgId(int nowBgId) {
        pref.putInteger("NowBgId", nowBgId);
        pref.flush();
    }

    public static int getNextBgId() {
        return pref.getInteger("NextBgId", 35);
    }

    public static void setNextBgId(int nextBgId) {
        pref.putInteger("NextBgId", nextBgId);
        pref.flush();
    }

    /**
     * getLevelStart and setLevelStar both use the "LevelStart" prefix, so they form a matching
     * pair despite their differing names.
     */
    public static boolean getLevelStart(int level) {
        return pref.getBoolean("LevelStart" + level, false);
    }

    public static void setLevelStar(int level, boolean star) {
        pref.putBoolean("LevelStart" + level, star);
        pref.flush();
    }

    public static int getPackIndex(int level) {
        return pref.getInteger("PackIndex" + level, 0);
    }

    public static void setPackIndex(int level, int progress) {
        pref.putInteger("PackIndex" + level, progress);
        pref.flush();
    }

    public static boolean isObtainSunGift(int index) {
        return pref.getBoolean("SUNGift_" + index, false);
    }

    public static void setObtainSunGift(int index, boolean b) {
        pref.putBoolean("SUNGift_" + index, b);
        pref.flush();
    }

    /**
     * The vip flag picks between two key families. The "_" between level and index keeps pairs
     * apart: level 1 index 12 gives "WPGift1_12" while level 11 index 2 gives "WPGift11_2".
     */
    public static boolean isObtainWPGift(int level, int index, boolean vip) {
        if (vip) {
            return pref.getBoolean("WPGiftVIP" + level + "_" + index, false);
        } else {
            return pref.getBoolean("WPGift" + level + "_" + index, false);
        }
    }

    /**
     * The vip flag must match the one later passed to isObtainWPGift, or the read goes to the
     * other key family and sees false.
     */
    public static void setObtainWPGift(int level, int index, boolean b, boolean vip) {
        if (vip) {
            pref.putBoolean("WPGiftVIP" + level + "_" + index, b);
        } else {
            pref.putBoolean("WPGift" + level + "_" + index, b);
        }
        pref.flush();
    }

    /**
     * pre selects "PiggyCoinsPre", otherwise "PiggyCoinsNow"; the two are independent and both
     * start at 0.
     */
    public static int getPiggyCoins(boolean pre) {
        if (pre) {
            return pref.getInteger("PiggyCoinsPre", 0);
        } else {
            return pref.getInteger("PiggyCoinsNow", 0);
        }
    }

    public static void setPiggyCoins(int num, boolean pre) {
        if (pre) {
            pref.putInteger("PiggyCoinsPre", num);
        } else {
            pref.putInteger("PiggyCoinsNow", num);
        }
        pref.flush();
    }

    /**
     * Defaults to 1 when unset, like getNewPlayerPackIndex and getEnterBirdLevel.
     */
    public static int getPiggyFullLevel() {
        return pref.getInteger("PiggyFullLevel", 1);
    }

    public static void setPiggyFullLevel(int num) {
        pref.putInteger("PiggyFullLevel", num);
        pref.flush();
    }

    /**
     * Week and month sign-in progress are separate keys, both starting at 0.
     */
    public static int getSignWeekProgress() {
        return pref.getInteger("SignWeekProgress", 0);
    }

    public static void setSignWeekProgress(int progress) {
        pref.putInteger("SignWeekProgress", progress);
        pref.flush();
    }

    public static int getSignMonthProgress() {
        return pref.getInteger("SignMonthProgress", 0);
    }

    public static void setSignMonthProgress(int progress) {
        pref.putInteger("SignMonthProgress", progress);
        pref.flush();
    }

    public static boolean getGoldAvatar() {
        return pref.getBoolean("GoldAvatar", false);
    }

    public static void setGoldAvatart(boolean avater) {
        pref.putBoolean("GoldAvatar", avater);
        pref.flush();
    }

    public static boolean getBackDayGift(int index) {
        return pref.getBoolean("BackDayGift" + index, false);
    }

    public static void setBackDayGift(int index, boolean get) {
        pref.putBoolean("BackDayGift" + index, get);
        pref.flush();
    }

    /**
     * Indices 0 and 4 are also incremented by setLevel, so a value set here for those indices
     * rises again on the next setLevel call.
     */
    public static int getBackDayTask(int index) {
        return pref.getInteger("BackDayTask" + index, 0);
    }

    public static void setBackDayTask(int index, int value) {
        pref.putInteger("BackDayTask" + index, value);
        pref.flush();
    }

    public static boolean getBackTaskGift(int index) {
        return pref.getBoolean("BackTaskGift" + index, false);
    }

    public static void setBackTaskGift(int index, boolean get) {
        pref.putBoolean("BackTaskGift" + index, get);
        pref.flush();
    }

    public static int getNewPlayerPackIndex() {
        return pref.getInteger("NewPlayerPackIndex", 1);
    }

    public static void setNewPlayerPackIndex(int index) {
        pref.putInteger("NewPlayerPackIndex", index);
        pref.flush();
    }

    public static int getSalePanelType() {
        return pref.getInteger("SalePanelType", 0);
    }

    public static void setSalePanelType(int index) {
        pref.putInteger("SalePanelType", index);
        pref.flush();
    }

    /**
     * Serializes the whole map to one JSON string under "BuyMessage"; each save fully replaces
     * what was stored, with no merge.
     */
    public static void saveBuyHashMap(HashMap<String, Float> map) {
        String s = json.toJson(map);
        pref.putString("BuyMessage", s);
        pref.flush();
    }

    public static HashMap<String, Float> loadBuyHashMap() {
        // With nothing saved, the fallback "{}" parses to an empty map rather than null.
        String s = pref.getString("BuyMessage", "{}");
        HashMap<String, Float> map = json.fromJson(HashMap.class, s);
        return map;
    }


    public static boolean getShowNewPack() {
        return pref.getBoolean("ShowNewPack", false);
    }

    public static void setShowNewPack(boolean arg) {
        pref.putBoolean("ShowNewPack", arg);
        pref.flush();
    }

    public static boolean getShowSalePanel() {
        return pref.getBoolean("ShowSalePanel", false);
    }

    public static void setShowSalePanel(boolean arg) {
        pref.putBoolean("ShowSalePanel", arg);
        pref.flush();
    }

    public static boolean getBuyNewPack() {
        return pref.getBoolean("BuyNewPack", false);
    }

    public static void setBuyNewPack(boolean arg) {
        pref.putBoolean("BuyNewPack", arg);
        pref.flush();
    }

    public static boolean getShowWordMaster() {
        return pref.getBoolean("ShowWordMaster", false);
    }

    public static void setShowWordMaster(boolean arg) {
        pref.putBoolean("ShowWordMaster", arg);
        pref.flush();
    }

    public static boolean getShowSpin() {
        return pref.getBoolean("ShowSpin", false);
    }

    public static void setShowSpin(boolean arg) {
        pref.putBoolean("ShowSpin", arg);
        pref.flush();
    }

    /**
     * One flag per level under "ShowWordPassBuy" plus the level; unset levels read false.
     */
    public static boolean getShowWordPassBuy(int level) {
        return pref.getBoolean("ShowWordPassBuy" + level, false);
    }

    public static void setShowWordPassBuy(int level, boolean arg) {
        pref.putBoolean("ShowWordPassBuy" + level, arg);
        pref.flush();
    }

    public static int getNewGetMaxBirdId() {
        return pref.getInteger("NewGetMaxBirdId", 0);
    }

    public static void setNewGetMaxBirdId(int value) {
        pref.putInteger("NewGetMaxBirdId", value);
        pref.flush();
    }

    public static int getEnterBirdLevel() {
        return pref.getInteger("EnterBirdLevel", 1);
    }

    public static void setEnterBirdLevel(int value) {
        pref.putInteger("EnterBirdLevel", value);
        pref.flush();
    }

    /**
     * Per-bird entries: bird 7 uses "BirdIndex7", "BirdUnlock7" and "BirdFinish7", each defaulting
     * independently to 0 or false.
     */
    public static int getBirdIndex(int birdId) {
        return pref.getInteger("BirdIndex" + birdId, 0);
    }

    public static void setBirdIndex(int birdId, int index) {
        pref.putInteger("BirdIndex" + birdId, index);
        pref.flush();
    }

    public static boolean getBirdUnlock(int birdId) {
        return pref.getBoolean("BirdUnlock" + birdId, false);
    }

    public static void setBirdUnlock(int birdId, boolean value) {
        pref.putBoolean("BirdUnlock" + birdId, value);
        pref.flush();
    }

    public static boolean getBirdFinish(int birdId) {
        return pref.getBoolean("BirdFinish" + birdId, false);
    }

    public static void setBirdFinish(int birdId, boolean value) {
        pref.putBoolean("BirdFinish" + birdId, value);
        pref.flush();
    }


    public static String getFBID(){
        return pref.getString("CURFBID","");
    }

    public static void setFBID(String value){
        pref.putString("CURFBID",value);
        pref.flush();
    }


    public static boolean getLoginFacebook(){
        return pref.getBoolean("LoginFacebook",false);
    }

    public static void setLoginFacebook(boolean value){
        pref.putBoolean("LoginFacebook",value);
        pref.flush();
    }

    /**
     * Play and finish counts are stored as plain values; nothing in this class resets them, so any
     * periodic reset happens in the caller.
     */
    public static int getDailyPlayNums() {
        return pref.getInteger("DailyPlayNums",0);
    }

    public static void setDailyPlayNums(int value) {
        pref.putInteger("DailyPlayNums",value);
        pref.flush();
    }

    public static int getDailyFinishNums() {
        return pref.getInteger("DailyFinishNums",0);
    }

    public static void setDailyFinishNums(int value) {
        pref.putInteger("DailyFinishNums",value);
        pref.flush();
    }

    /**
     * Getter and setter are separate calls, so raising a total means a read, an add and a write,
     * with the flush only on the write.
     */
    public static int getTotalVideoShowTimes(){
        return pref.getInteger("TotalVideoShowTimes",0);
    }

    public static void setTotalVideoShowTimes(int value){
        pref.putInteger("TotalVideoShowTimes",value);
        pref.flush();
    }

    public static int getTotalInterstitialTimes(){
        return pref.getInteger("TotalInterstitialTimes",0);
    }

    public static void setTotalInterstitialTimes(int value){
        pref.putInteger("TotalInterstitialTimes",value);
        pref.flush();
    }

    public static int getTransactionAmount(){
        return pref.getInteger("TransactionAmount",0);
    }

    public static void setTransactionAmount(int value){
        pref.putInteger("TransactionAmount",value);
        pref.flush();
    }

    /**
     * Unset levels read false, so a new level reports false until setLevelFirstIn stores a value
     * for it.
     */
    public static boolean getLevelFirstIn(int level) {
        return pref.getBoolean("LevelFirstIn" + level,false);
    }

    public static void setLevelFirstIn(int level, boolean value) {
        pref.putBoolean("LevelFirstIn" + level, value);
        pref.flush();
    }

    public static int getDailyGiftNeedIndex(){
        return pref.getInteger("DailyGiftNeedIndex",0);
    }

    public static void setDailyGiftNeedIndex(int value){
        pref.putInteger("DailyGiftNeedIndex",value);
        pref.flush();
    }

    /**
     * Exposes the shared store itself; writes made through it are not flushed by this class, so
     * the caller must call flush to persist them.
     */
    public static Preferences getPref() {
        return pref;
    }
}
