/*
 * Holds one shared platform bridge for the game, created by initNew and then wired by init, which
 * must run before any method that uses the date formatter, the game or the helper. Store, ad,
 * login, rating and analytics requests are passed to the DoodleHelper, and most of these calls do
 * nothing when no helper is set. Timestamps for first login and the word pass are read from
 * DayData once, when first needed. Prop rewards are written into UserData counters, or into
 * DayData time windows that are extended while still running. Interstitials are limited by level,
 * ad-free status and a two-minute gap, and a dimmed loading animation plays before each one.
 */
package connect.wordgame.adventure.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.bean.BgDetail;
import connect.wordgame.adventure.puzzle.bean.PassWordGift;
import connect.wordgame.adventure.puzzle.bean.PassWordStatus;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.HistoryUtil2;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.CoinGroup;
import connect.wordgame.adventure.puzzle.group.ImageBg;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;
import connect.wordgame.adventure.puzzle.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PlatformManager {

    /**
     * When null, most forwarding methods skip their call or return false; vibrate also needs it
     * set.
     */
    private DoodleHelper doodleHelper;
    private boolean vibrateEnable;
    /**
     * Server time of the last interstitial from the level-based showInterstitial; the no-argument
     * overload keeps its own pair in showInterstitialTimes2 and showInterstitialLevel2.
     */
    public long showInterstitialTimes;
    /**
     * Set to false at the start of each showInterstitial call and to true only once an ad has been
     * launched.
     */
    public boolean showInterstitial;
    /**
     * Reset to 0 after an ad; any value above 1 lets an ad show before the two-minute gap has
     * passed.
     */
    public int showInterstitialLevel;
    public long showInterstitialTimes2;
    public int showInterstitialLevel2;
    private CoinGroup coinGroup=null;
    public int SDK_INT=21;
    private ImageBg bg=null;
    public static PlatformManager instance;
    private Date date;
    private SimpleDateFormat sdf;
    /**
     * Zero means not yet read, so the getters load these from DayData and keep the result.
     */
    private long wordpassTimes,firstLoginTimes;
    /**
     * Filled from Calendar in init, so selectMonth is zero-based: January is 0.
     */
    public int selectDay;
    public int selectMonth;
    public int selectYear;
    public List<String>lastCollectWord;
    private String sku_ID;
    /**
     * Each callback is held until its success notice arrives, then run once and cleared.
     */
    private Runnable billingRunnable,scribeRunnable;
    public FirebaseAnalyticsHelper firebaseAnalyticsHelper;
    public int videoTimes;
    public ZenWordGame zenWordGame;

    /**
     * Replaces the shared instance; init must be called on the new one before use.
     */
    public static void initNew(){
        instance=new PlatformManager();
    }

    /**
     * Clearing both cached timestamps to 0 makes the next getter read them again from DayData.
     */
    public void init(DoodleHelper doodleHelper, FirebaseAnalyticsHelper firebaseAnalyticsHelper, ZenWordGame zenWordGame){
        this.doodleHelper=doodleHelper;
        this.firebaseAnalyticsHelper=firebaseAnalyticsHelper;
        this.zenWordGame=zenWordGame;
        date=new Date();
        // The one formatter and one Date are shared by getNowDay and getLoginDay, so neither is
        // meant for use from more than one thread.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar= Calendar.getInstance();
        selectDay=calendar.get(Calendar.DAY_OF_MONTH);
        selectMonth=calendar.get(Calendar.MONTH);
        selectYear=calendar.get(Calendar.YEAR);
        firstLoginTimes=0;
        wordpassTimes=0;
        showInterstitial=false;
        showInterstitialLevel=0;
        showInterstitialLevel2=0;
    }

    public String getNowDay(){
        date.setTime(System.currentTimeMillis());
        return sdf.format(date);
    }

    public void setLastCollectWord(List<String> list){
        lastCollectWord=list;
    }

    /**
     * Whole 30-day periods since the word-pass start time, truncated; 65 days elapsed gives 2.
     */
    public int getWordPassStep(){
        return (int) ((System.currentTimeMillis()-getWordPassTimes())/(30*Constants.MILLIS_PER_DAY));
    }

    /**
     * Whole 7-day periods since first login.
     */
    public int getSunCollectStep(){
        // Integer division truncates, so 20 days since first login gives 2.
        return (int) ((System.currentTimeMillis()-getFirstLoginTimes())/(7*Constants.MILLIS_PER_DAY));
    }

    public long getWordPassTimes(){
        // If DayData also returns 0, the value is read again on every call.
        if(wordpassTimes==0){
            wordpassTimes=DayData.getWordPassTimes();
        }
        return wordpassTimes;
    }

    //首次登陆时间
    public long getFirstLoginTimes(){
        if(firstLoginTimes==0){
            firstLoginTimes=DayData.getFirstLoginTimes();
        }
        return firstLoginTimes;
    }

    /**
     * Formats as yyyy-MM-dd and overwrites the shared Date that getNowDay also uses.
     */
    public String getLoginDay(){
        date.setTime(getFirstLoginTimes());
        return sdf.format(date);
    }

    /**
     * The cached background is reused only when both the id and the daily flag match; otherwise a
     * new one is built and cached in its place.
     */
    public ImageBg getBg(int id,boolean load) {
        if(bg!=null&&bg.getId()==id&&bg.isDaily()==load){
            return bg;
        }

        bg=new ImageBg(id,load);
        return bg;
    }

    public void setBg(ImageBg bg){
        this.bg=bg;
    }

    /**
     * The fields must be set before the history load, because its key is built from them.
     */
    public void setSelectData(int year,int month,int day){
        selectYear=year;
        selectMonth=month;
        selectDay=day;
        HistoryUtil2.load(getSelectDayString());
    }
    /**
     * Nothing is zero-padded and the month stays zero-based, so January 5 gives year-0-5.
     */
    public String getSelectDayString(){
        return (selectYear+"-"+selectMonth+"-"+selectDay);
    }

    public void setDoodleHelper(DoodleHelper doodleHelper){
        this.doodleHelper=doodleHelper;
    }

    /**
     * Reads through the static instance rather than this, and the cast assumes the current
     * screen's stage is a BaseStage.
     */
    public BaseStage getBaseStage() {
        if(instance==null||instance.zenWordGame==null){
            return null;
        }
        return (BaseStage) instance.zenWordGame.getScreen().getStage();
    }

    public CoinGroup getCoinGroup(){
        if(coinGroup==null){
            coinGroup=new CoinGroup(zenWordGame);
        }
        return coinGroup;
    }

    /**
     * The old group is removed from its parent first, so only the fresh one stays on the stage.
     */
    public void newCoinGroup(){
        if(coinGroup!=null){
            coinGroup.remove();
            coinGroup=null;
        }
        coinGroup=new CoinGroup(zenWordGame);
    }

    /**
     * Walks the gift tiers, adding up their level counts, until progress falls short of the
     * running total. With tier sizes 3, 5, 4: progress 5 gives index 1, remain 2, tier size 5 and
     * not over. Progress 12 passes every tier, so it returns index 3 (the list size), the last
     * gift, remain 0, size 4 and over set. An empty gift list fails at the first get.
     */
    public PassWordStatus resetProgress(int t){
        int progress=UserData.getWordPassProgress(t);
        List<PassWordGift> gifts=zenWordGame.getCsv().getPassWordGifts();
        int index=0;
        PassWordGift gift=gifts.get(index);
        int cnt=gift.getLevelCnt();
        int remain=progress;
        int tmp=cnt;
        boolean over=false;
        // cnt 为累计关卡数，remain 为超出上一档的进度
        while (progress>=cnt){
            index++;
            remain=progress-cnt;
            if(index<=gifts.size()-1){
                gift=gifts.get(index);
                tmp=gift.getLevelCnt();
                cnt+=gift.getLevelCnt();
            }else{
                over=true;
                break;
            }
        }
        return new PassWordStatus(index,gift,remain,tmp,over);
    }

    public void showLog(String info){
        if(doodleHelper!=null){
            doodleHelper.showLog(info);
        }
    }

    public boolean isNetworkAvailable() {
        if(doodleHelper!=null){
            return doodleHelper.isNetworkAvailable();
        }
        return false;
    }

    /**
     * Each entry is applied through the shared instance; a null count fails on unboxing.
     */
    public void storePropData(HashMap<MyEnum.PropType, Integer> propDict) {
        for(MyEnum.PropType key:propDict.keySet()){
            instance.storePropData(key,propDict.get(key));
        }
    }


    /**
     * For coin, rocket, lightning and hint, n is added to the stored count, so a negative coin n
     * takes coins away. For rocket, lightning and hint a negative n instead grants |n| minutes of
     * timed use. For doublecollect, n is minutes whatever its sign, and for adfree n is days, with
     * 0 meaning permanent. Avatar ignores n.
     */
    public void storePropData(MyEnum.PropType key, int n) {
        if(key== MyEnum.PropType.coin){
            UserData.setCoinNum(UserData.getCoinNum()+n);
        }else if(key==MyEnum.PropType.rocket){
            if(n<0){
                UserData.setShowSalePanel(true);
                long nowTimes=System.currentTimeMillis();
                long propTimes2=DayData.getRocketEndlessTimes(false);
                if(ConvertUtil.inPropLimitTimes(MyEnum.PropType.rocket,nowTimes,propTimes2)){
                    // Now cancels out of the sum, so the new end is the old end plus |n| minutes;
                    // with 10 minutes left and n of -30, the window ends 40 minutes from now.
                    DayData.setRocketEndless(false,nowTimes+(Math.abs(n)*Constants.MILLIS_PER_MINUTE)+(propTimes2-nowTimes));
                }else{
                    // If the window has run out, a new one starts: now goes under the true slot
                    // and the end, |n| minutes later, under false.
                    DayData.setRocketEndless(true,nowTimes);
                    DayData.setRocketEndless(false,nowTimes+Math.abs(n)*Constants.MILLIS_PER_MINUTE);
                }
            }else{
                UserData.setRocketNum(UserData.getRocketNum()+n);
            }
        }else if(key==MyEnum.PropType.lightning){
            if(n<0){
                long nowTimes=System.currentTimeMillis();
                long propTimes2=DayData.getLightningCutTimes(false);
                if(ConvertUtil.inPropLimitTimes(MyEnum.PropType.lightning,nowTimes,propTimes2)){
                    DayData.setLightningCutTimes(false,nowTimes+(Math.abs(n)*Constants.MILLIS_PER_MINUTE)+(propTimes2-nowTimes));
                }else{
                    DayData.setLightningCutTimes(true,nowTimes);
                    DayData.setLightningCutTimes(false,nowTimes+Math.abs(n)*Constants.MILLIS_PER_MINUTE);
                }
            }else{
                UserData.setLightningNum(UserData.getLightningNum()+n);
            }
        }else if(key==MyEnum.PropType.hint){
            if(n<0){
                long nowTimes=System.currentTimeMillis();
                long propTimes2=DayData.getHintCutTimes(false);
                if(ConvertUtil.inPropLimitTimes(MyEnum.PropType.hint,nowTimes,propTimes2)){
                    DayData.setHintCutTimes(false,nowTimes+(Math.abs(n)*Constants.MILLIS_PER_MINUTE)+(propTimes2-nowTimes));
                }else{
                    DayData.setHintCutTimes(true,nowTimes);
                    DayData.setHintCutTimes(false,nowTimes+Math.abs(n)*Constants.MILLIS_PER_MINUTE);
                }
            }else{
                UserData.setHintNum(UserData.getHintNum()+n);
            }
        }else if(key== MyEnum.PropType.adfree){
            // A count of 0 sets the permanent flag, which every ad check reads before any time
            // window.
            if(n==0){
                UserData.setBoolean("ADFREE",true);
            }else{
                // Uses server time, the same clock the ad checks use to test this window.
                long nowTimes=TimeUtils.getInstance().getServerTime();
                long propTimes2=DayData.getADFreeTimes(false);
                if(ConvertUtil.inPropLimitTimes(MyEnum.PropType.adfree,nowTimes,propTimes2)){
                    if(GameData.isDebug){
                        // In debug builds each unit is two minutes, not one day.
                        DayData.setADFreeTimes(false,nowTimes+(Math.abs(n)*1000l*60)*2+(propTimes2-nowTimes));
                    }else {
                        DayData.setADFreeTimes(false, nowTimes + (Math.abs(n) * 1000l * 60 * 60 * 24) + (propTimes2 - nowTimes));
                    }
                }else{
                    DayData.setADFreeTimes(true,nowTimes);
                    if(GameData.isDebug){
                        DayData.setADFreeTimes(false,nowTimes+(Math.abs(n)*1000l*60)*2);
                    }else{
                        DayData.setADFreeTimes(false,nowTimes+Math.abs(n)*60*60*24*1000l);
                    }
                }
            }
        }else if(key==MyEnum.PropType.avatar){
            UserData.setGoldAvatart(true);
        }else if(key==MyEnum.PropType.doublecollect){
            long nowTimes=System.currentTimeMillis();
            long propTimes2=DayData.getDoubleCollectTimes(false);
            if(ConvertUtil.inPropLimitTimes(MyEnum.PropType.doublecollect,nowTimes,propTimes2)){
                DayData.setDoubleCollectTimes(false,nowTimes+(Math.abs(n)*Constants.MILLIS_PER_MINUTE)+(propTimes2-nowTimes));
            }else{
                DayData.setDoubleCollectTimes(true,nowTimes);
                DayData.setDoubleCollectTimes(false,nowTimes+Math.abs(n)*Constants.MILLIS_PER_MINUTE);
            }
        }
    }

    public String getColorByID(int id){
        // Linear scan where the first matching id wins; with no match, the fixed default color is
        // returned.
        for(BgDetail detail:zenWordGame.getCsv().getBgList()){
            if(detail.getId()==id){
                return detail.getLinecolor();
            }
        }
        return "#3ca381";
    }

    /**
     * Below level 31, levels from 1, 6, 11 and 21 onward map to indexes 1 to 4; levels below 1 give 1.
     * From 31 the index cycles every 20 levels, so 31 gives 1, 51 gives 2 and 111 gives 1 again.
     */
    public int getCurrentBackgroundIndex(int level) {
        int idx=1;
        int[] bgLevels = {1, 6, 11, 21};

        // 处理31关之前的特殊逻辑
        for (int i = 0; i < bgLevels.length; i++) {
            // The last threshold has no upper bound, so every level from 21 on gets index 4 here,
            // and the block below replaces that from 31.
            if (level >= bgLevels[i] && (i == bgLevels.length - 1 || level < bgLevels[i + 1])) {
                idx = i + 1; // 背景索引从1开始
                break;
            }
        }

        // 处理31关及以后的逻辑
        if (level >= 31) {

            // 以20关为一个循环
            int cycle = ((level - 31) / 20) % 4 + 1;
            idx = cycle;
        }

        return idx;
    }

    /**
     * True at exactly the levels where getCurrentBackgroundIndex changes value: 6, 11, 21, 31, 51,
     * 71, 91 and so on; level 1 is false.
     */
    public boolean isBackgroundChangeLevel(int level) {
        // 前四个关卡的背景切换
        if (level == 6 || level == 11 || level == 21) {
            return true;
        }

        // 51关及以后，每20关切换一次背景
        if (level == 31 || level == 51 || (level > 51 && (level - 51) % 20 == 0)) {
            return true;
        }

        return false;
    }

    /**
     * func runs at once when no ad is due; when one is due, it runs after the loading animation
     * ends, just before the ad is shown.
     */
    public void showInterstitial(int currentLevel,Runnable func){
        this.showInterstitial=false;
        // Levels below 11 never get an interstitial.
        if(currentLevel<11||UserData.getBoolean("ADFREE",false)){
            func.run();
            return;
        }
        long nowTimes=TimeUtils.getInstance().getServerTime();
        long times=DayData.getADFreeTimes(false);
        if(ConvertUtil.inPropLimitTimes(MyEnum.PropType.adfree,nowTimes,times)){
            func.run();
            return;
        }
        // An ad is due after more than two minutes or once the counter is above 1. If the last ad
        // was 90 seconds ago, counter 1 skips the ad and counter 2 shows it.
        if((nowTimes-showInterstitialTimes)>2*Constants.MILLIS_PER_MINUTE||showInterstitialLevel>1){
            if(!doodleHelper.isInterstitial()){
                func.run();
                return;
            }
            BaseStage baseStage=getBaseStage();
            if(baseStage==null){
                return;
            }
            // A white texture tinted to 85% black covers the whole stage, and back handling stays
            // off until the animation completes.
            Image black=new Image(AssetsUtil.loadTexture("white.png"));
            black.setColor(0,0,0,0.85f);
            black.setSize(baseStage.getWidth(),baseStage.getHeight());
            baseStage.addActor(black);
            baseStage.setCanBack(false);

            MySpineActor load=new MySpineActor("spine/dialog/load.json");
            load.setAnimation("animation");
            load.setPosition(baseStage.getWidth()/2,baseStage.getHeight()/2,Align.center);
            baseStage.addActor(load);

            load.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    load.remove();
                    black.remove();
                    baseStage.setCanBack(true);
                    // Listeners are cleared so this block cannot run again if the animation fires
                    // another complete.
                    load.getAnimationState().clearListeners();
                    func.run();
                    doodleHelper.showInterstitial();
                    // The count is logged only while less3day holds; counts above 30 share one
                    // bucket name.
                    if(ConvertUtil.less3day()){
                        int interstitial_show=UserData.getTotalInterstitialTimes()+1;
                        String info="interstitial_show_";
                        if(interstitial_show>30){
                            info+="20+";
                        }else{
                            info+=interstitial_show;
                        }
                        UserData.setTotalInterstitialTimes(interstitial_show);
                        zenWordGame.firebaseAnalyticsHelper.FirebaseAnalytics_log(info);
                    }
                    // nowTimes was taken before the animation, so the gap is measured from the
                    // request, not from when the ad appears.
                    showInterstitialTimes=nowTimes;
                    showInterstitialLevel=0;
                    showInterstitial=true;
                }
            });
        }else{
            func.run();
            return;
        }
    }


    /**
     * The same gate as the level-based overload, but with no level minimum and no callback, and
     * with separate timestamp and counter fields, so the two gaps do not affect each other.
     */
    public void showInterstitial(){
        this.showInterstitial=false;
        if(UserData.getBoolean("ADFREE",false)){
            return;
        }
        long nowTimes=TimeUtils.getInstance().getServerTime();
        long times=DayData.getADFreeTimes(false);
        if(ConvertUtil.inPropLimitTimes(MyEnum.PropType.adfree,nowTimes,times)){
            return;
        }
        if((nowTimes-showInterstitialTimes2)>2*Constants.MILLIS_PER_MINUTE||showInterstitialLevel2>1){
            if(!doodleHelper.isInterstitial()){
                return;
            }
            BaseStage baseStage=getBaseStage();
            if(baseStage==null){
                return;
            }
            Image black=new Image(AssetsUtil.loadTexture("white.png"));
            black.setColor(0,0,0,0.85f);
            black.setSize(baseStage.getWidth(),baseStage.getHeight());
            baseStage.addActor(black);
            baseStage.setCanBack(false);

            MySpineActor load=new MySpineActor("spine/dialog/load.json");
            load.setAnimation("animation");
            load.setPosition(baseStage.getWidth()/2,baseStage.getHeight()/2,Align.center);
            baseStage.addActor(load);

            load.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    load.remove();
                    black.remove();
                    baseStage.setCanBack(true);
                    load.getAnimationState().clearListeners();
                    doodleHelper.showInterstitial();
                    if(ConvertUtil.less3day()){
                        int interstitial_show=UserData.getTotalInterstitialTimes()+1;
                        String info="interstitial_show_";
                        if(interstitial_show>30){
                            info+="20+";
                        }else{
                            info+=interstitial_show;
                        }
                        UserData.setTotalInterstitialTimes(interstitial_show);
                        zenWordGame.firebaseAnalyticsHelper.FirebaseAnalytics_log(info);
                    }
                    showInterstitialTimes2=nowTimes;
                    showInterstitialLevel2=0;
                    showInterstitial=true;
                }
            });
        }
    }

    /**
     * Level 60 is hard. From 69 to 2198, only levels ending in 9, 0 or 1 are checked: the one of
     * the three around a multiple of ten with the most words is hard. Above 2199, every multiple
     * of ten is hard, and levels 61 to 68 and 2199 are not.
     */
    public boolean isHardLevel(int currentLevel) {
        if(currentLevel==60){
            return true;
        }
        if(currentLevel>68){
            int i=currentLevel%10;
            if(((i==0||i==9||i==1)&&currentLevel<2199)){
                int t=currentLevel/10;
                int targetLevel=0;
                // Rounds to the nearest multiple of ten: 79, 80 and 81 all give 80.
                if(i>=5){
                    targetLevel=(t+1)*10;
                }else{
                    targetLevel=t*10;
                }
                // 取相邻三关中单词数最多的一关
                List<List<String>> list=zenWordGame.getCsv().getLevelList();
                // Level L is at index L - 1, and each count is the row size minus one; the list
                // must reach targetLevel + 1.
                int a=list.get(targetLevel-1-1).size()-1;
                int b=zenWordGame.getCsv().getLevelList().get(targetLevel-1).size()-1;
                int c=list.get(targetLevel+1-1).size()-1;

                // Ties go to the higher level: counts 6, 8, 7 for 79, 80, 81 pick 80, while 5, 5,
                // 5 pick 81.
                if(a>=b){
                    if(a>c){
                        targetLevel=targetLevel-1;
                    }else{
                        targetLevel=targetLevel+1;
                    }
                }else if(b<c){
                    targetLevel=targetLevel+1;
                }
                if(targetLevel==currentLevel){
                    return true;
                }else{
                    return false;
                }
            }

            if(currentLevel>2199){
                if(i==0){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Banners start at level 7 and are skipped under the permanent flag or during an ad-free
     * window.
     */
    public void showBannerAds(int currentLevel) {
        if(doodleHelper!=null&&currentLevel>=7){
            if(UserData.getBoolean("ADFREE",false)){
                return;
            }
            long nowTimes = TimeUtils.getInstance().getServerTime();
            if(ConvertUtil.inPropLimitTimes(MyEnum.PropType.adfree, nowTimes, DayData.getADFreeTimes(false))){
                return;
            }
            doodleHelper.showBanner(true);
        }
    }

    public void closeBannerAds(){
        if(doodleHelper!=null)doodleHelper.showBanner(false);
    }

    /**
     * Debug builds report ready without asking the helper; otherwise videoTimes may equal
     * MAXADSNUMS and still pass.
     */
    public boolean isRewardVideoReady() {
        if (GameData.isDebug){
            return true;
        }
        if(doodleHelper!=null&&instance.videoTimes<=Constants.MAXADSNUMS){
            return doodleHelper.isVideoAdsReady();
        }
        return false;
    }

    public void showRewardedVideoAds() {
        if(doodleHelper!=null){
            doodleHelper.showVideoAds();
        }
    }

    public void rating(){
        if(doodleHelper!=null){
            doodleHelper.rating();
        }
    }

    public void facebookLogin(){
        if(doodleHelper!=null){
            doodleHelper.facebookLogin();
        }
    }

    public void facebookLogout(){
        if(doodleHelper!=null){
            doodleHelper.facebookLogout();
        }
    }

    public boolean checkFacebookTokenValid() {
        if(doodleHelper!=null){
            return doodleHelper.checkFacebookTokenValid();
        }
        return false;
    }

    /**
     * The sku and callback are stored before anything else, so billingSuccess can match them. The
     * store call runs 0.2 seconds later as a stage action, after the loading group is shown;
     * without a BaseStage no purchase is started.
     */
    public void billingHandler(String sku_ID, Runnable runnable) {
        this.sku_ID=sku_ID;
        this.billingRunnable=runnable;
        if(doodleHelper!=null){
            BaseStage baseStage=getBaseStage();
            if(baseStage!=null){
                baseStage.showLoadingGroup(true);
                baseStage.addAction(Actions.delay(0.2f,Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        doodleHelper.billingHandler(sku_ID);
                    }
                })));
            }
        }
    }

    /**
     * Unlike billingHandler, no loading group is shown and no delay is added.
     */
    public void subscribe(String sku_ID, String sku_info, Runnable runnable) {
        this.sku_ID=sku_ID;
        this.scribeRunnable=runnable;
        if(doodleHelper!=null){
            doodleHelper.subscribeHandler(sku_ID, sku_info);
        }
    }

    /**
     * Acts only when the sku matches the last requested one. The callback runs on the libGDX
     * render thread through postRunnable and is cleared afterwards, so a repeated notice finds no
     * callback.
     */
    public void billingSuccess(String sku) {
        if(sku.equals(sku_ID)&billingRunnable!=null){
            Gdx.app.postRunnable(()->{
                BaseStage baseStage=getBaseStage();
                if(baseStage!=null){
                    baseStage.hideLoadingGroup();
                }
                billingRunnable.run();
                billingRunnable=null;
            });
        }
    }

    /**
     * No sku is compared; whatever subscription callback is pending runs once on the render
     * thread.
     */
    public void subscribeSuccess() {
        if(scribeRunnable!=null){
            Gdx.app.postRunnable(()->{
                scribeRunnable.run();
                scribeRunnable=null;
            });
        }
    }

    public void purchaseVerifySuccess(String sku, float price, String currency, String orderID) {
        if(doodleHelper!=null){
            doodleHelper.purchaseVerifySuccess(sku,price,currency,orderID);
        }
    }

    public void vibrate(int time){
        // vibrateEnable starts false, so nothing vibrates until setVibrateEnable(true) is called.
        if(doodleHelper!=null&&vibrateEnable){
            Gdx.input.vibrate(time);
        }
    }

    public void setVibrateEnable(boolean vibrateEnable){
        this.vibrateEnable=vibrateEnable;
    }

    public DoodleHelper getDoodleHelper() {
        return doodleHelper;
    }

    /**
     * Removes the cached background and coin group and clears both fields, so the getters build
     * fresh ones next time; downloaded backgrounds are released as well.
     */
    public void dispose(){
        if(bg!=null){
            bg.remove();
            bg=null;
        }
        ImageBg.disposeDownloaded();
        if(coinGroup!=null){
            coinGroup.remove();
            coinGroup=null;
        }
    }
}
