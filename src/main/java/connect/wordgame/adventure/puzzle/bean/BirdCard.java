/*
 * Holds a card's type, name, unlock level and three reward arrays, and turns a level count into
 * progress along rewardLevel, whose entries act as the lengths of consecutive stages adding up to
 * the finish point.
 */
package connect.wordgame.adventure.puzzle.bean;

public class BirdCard {
    private int type;  //类型
    private String name;
    private int[] rewardType;
    private int unlockLevel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int[] getRewardType() {
        return rewardType;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public void setUnlockLevel(int unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

    public void setRewardType(int[] rewardType) {
        this.rewardType = rewardType;
    }

    public int[] getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int[] rewardNum) {
        this.rewardNum = rewardNum;
    }

    public int[] getRewardLevel() {
        return rewardLevel;
    }

    public void setRewardLevel(int[] rewardLevel) {
        this.rewardLevel = rewardLevel;
    }

    private int[] rewardNum;
    private int[] rewardLevel;


    /**
     * True when position is where a stage starts: with rewardLevel {3,5,2} the starts are 0, 3 and
     * 8, while the end total 10 returns false.
     */
    public boolean isZorePosition(int position){
        int a=0;
        for (int i = 0; i < rewardLevel.length; i++) {
            if(a==position){
                return true;
            }
            a=a+rewardLevel[i];
        }
        return false;
    }

    /**
     * Returns {stage index, progress in that stage, stage length}; with {3,5,2} and level 4 it
     * subtracts 3, stops in stage 1 and returns {1,1,5}, while a level at or past the total
     * returns {rewardType.length-1, last length, last length}. rewardLevel must be non-empty,
     * since its last entry is read first.
     */
    public int[] getProgree(int level){
        int a=rewardType.length-1;
        int nowProgree=rewardLevel[rewardLevel.length-1];
        int totalProgree=rewardLevel[rewardLevel.length-1];
        int temp=level;
        for (int i = 0; i < rewardLevel.length; i++) {
            if(temp>=rewardLevel[i]){
                temp=temp-rewardLevel[i];
            }else{
                nowProgree=temp;
                totalProgree=rewardLevel[i];
                a=i;
                break;
            }

        }
        return new int[]{a,nowProgree,totalProgree};
    }

    /**
     * True once level reaches the sum of all stage lengths; an empty rewardLevel gives a sum of
     * zero.
     */
    public boolean isFinish(int level){
        int a=0;
        for (int i = 0; i < rewardLevel.length; i++) {
            a=a+rewardLevel[i];
        }
        if(level>=a){
            return true;
        }else{
            return false;
        }
    }

}
