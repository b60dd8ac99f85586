package connect.wordgame.adventure.puzzle;

/**
 * 上传GA埋点
 */
public abstract class FirebaseAnalyticsHelper {
    /**
     * 上传事件
     */
    public abstract void FirebaseAnalytics_log(String eventStr);

    /**
     * ======================上传事件=====================
     */

    /**
     * daily_level_complete，每日挑战关卡完成
     * level  关卡等级
     */
    public abstract void firebaseAnalytics_daily_level_complete(String levelStr);

    /**
     * daily_level_start，每日挑战开始
     * level  关卡等级
     */
    public abstract void firebaseAnalytics_daily_level_start(String levelStr);

    /**
     * lighteing_use 闪电道具使用
     */
    public abstract void firebaseAnalytics_lighteing_use(String lightningStr);

    /**
     * level_complete   具体关卡完成
     * level 关卡等级
     */
    public abstract void firebaseAnalytics_level_complete(String levelStr);

    /**
     * level_start   具体关卡开始
     * level 关卡等级
     */
    public abstract void firebaseAnalytics_level_start(String levelStr);

    /**
     * 以 lvl 为事件名，上传金币、提示、火箭、闪电数量区间
     */
    public abstract void level(String lvl, int coin, int game_hint, int rocket, int Lighting);

    /**
     * hint_use  提示道具使用
     */
    public abstract void firebaseAnalytics_hint_use(String hintStr);

    /**
     * purchase_info   上传付费类型
     */
    public abstract void  purchase_info(String purchase_info);

    /**
     * ads_info       上传广告类型
     */
    public abstract void ads_info(String adsStr);

    /**
     * 支付成功埋点
     */
    public abstract void purchase(float price, String transactionId);
}
