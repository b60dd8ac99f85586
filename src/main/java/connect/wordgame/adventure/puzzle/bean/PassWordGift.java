/*
 * Plain data holder for one pass reward entry: which reward it is, the cleared-level count it
 * needs, its reward kind and amount, and two int arrays about the pass. Accessors store and return
 * the arrays by reference and never check them.
 */
package connect.wordgame.adventure.puzzle.bean;

public class PassWordGift {
    private int id;  //id表示第几个奖励
    private int levelCnt;  //t通关数量
    private int rewardType;  //奖励的类型
    private int rewardCnt;  //奖励的数量
    /**
     * Nothing here requires passType and passCnt to have the same length.
     */
    private int[] passType;  //pass的类型
    private int [] passCnt;  //pass是第几级别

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

    public int[] getPassType() {
        return passType;
    }

    public void setPassType(int[] passType) {
        this.passType = passType;
    }

    public int[] getPassCnt() {
        return passCnt;
    }

    public void setPassCnt(int[] passCnt) {
        this.passCnt = passCnt;
    }
}
