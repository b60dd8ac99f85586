/*
 * Snapshot of a level in progress: the level number, the card grid, two word lists, a light count,
 * a leaf count and the bird card. Getters hand back the stored array, lists and card themselves,
 * and setters keep the caller's references, so later changes on either side show through.
 */
package connect.wordgame.adventure.puzzle.bean;

import connect.wordgame.adventure.puzzle.data.CardStatus;

import java.util.List;

public class History {
    private int level;
    private CardStatus[][] cardStatuses;
    private List<String> extraWord;
    private List<String> collectWord;
    private int lightTimes;
    private int leafnum;
    private BirdCard birdCard;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The grid's dimensions are whatever the caller stored; nothing here checks them.
     */
    public CardStatus[][] getCardStatuses() {
        return cardStatuses;
    }

    public void setCardStatuses(CardStatus[][] cardStatuses) {
        this.cardStatuses = cardStatuses;
    }

    public List<String> getExtraWord() {
        return extraWord;
    }

    public void setExtraWord(List<String> extraWord) {
        this.extraWord = extraWord;
    }

    public List<String> getCollectWord() {
        return collectWord;
    }

    public void setCollectWord(List<String> collectWord) {
        this.collectWord = collectWord;
    }

    public int getLightTimes() {
        return lightTimes;
    }

    public void setLightTimes(int lightTimes) {
        this.lightTimes = lightTimes;
    }

    public int getLeafnum() {
        return leafnum;
    }

    public void setLeafnum(int leafnum) {
        this.leafnum = leafnum;
    }

    public BirdCard getBirdCard() {
        return birdCard;
    }

    public void setBirdCard(BirdCard birdCard) {
        this.birdCard = birdCard;
    }
}
