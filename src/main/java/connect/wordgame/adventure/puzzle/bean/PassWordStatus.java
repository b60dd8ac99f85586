/*
 * Bundles a PassWordGift with its position and progress, filled once through the constructor and
 * adjustable afterwards through setters.
 */
package connect.wordgame.adventure.puzzle.bean;

public class PassWordStatus {
    /**
     * Stores all five values as given: finish is not derived from nowprogress and totalprogress,
     * and nothing keeps nowprogress within totalprogress, so the caller must pass consistent
     * values.
     */
    public PassWordStatus(int index, PassWordGift passWordGift, int nowprogress, int totalprogress, boolean finish) {
        this.index = index;
        this.passWordGift = passWordGift;
        this.nowprogress = nowprogress;
        this.totalprogress = totalprogress;
        this.finish = finish;
    }

    private int index;
    /**
     * Held by reference, so the status sees later changes made to that gift.
     */
    private PassWordGift passWordGift;
    private int nowprogress;
    private int totalprogress;
    private boolean finish;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public PassWordGift getPassWordGift() {
        return passWordGift;
    }

    public void setPassWordGift(PassWordGift passWordGift) {
        this.passWordGift = passWordGift;
    }

    public int getNowprogress() {
        return nowprogress;
    }

    public void setNowprogress(int nowprogress) {
        this.nowprogress = nowprogress;
    }

    public int getTotalprogress() {
        return totalprogress;
    }

    public void setTotalprogress(int totalprogress) {
        this.totalprogress = totalprogress;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
