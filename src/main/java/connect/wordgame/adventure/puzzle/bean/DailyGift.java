/*
 * Plain data holder for one daily gift entry: which reward it is, how many cleared levels it
 * needs, the reward kind and amount, and whether a video can double it. Accessors store and return
 * values unchecked.
 */
package connect.wordgame.adventure.puzzle.bean;

public class DailyGift {
    private int id;  //id表示第几个奖励
    private int levelCnt;  //t通关数量
    private int rewardType;  //奖励的类型
    private int rewardCnt;  //奖励的数量
    private  boolean doublevideo; //是否可以观看视屏翻倍

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevelCnt() {
        return levelCnt;
    }

    public void setLevelCnt(int levelCnt) {
        this.levelCnt = levelCnt;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardCnt() {
        return rewardCnt;
    }

    public void setRewardCnt(int rewardCnt) {
        this.rewardCnt = rewardCnt;
    }

    public boolean isDoublevideo() {
        return doublevideo;
    }

    public void setDoublevideo(boolean doublevideo) {
        this.doublevideo = doublevideo;
    }
}
