/*
 * Snapshot like History but without a level number, leaf count or bird card, adding a day progress
 * count and a day string instead. Accessors pass the array and lists by reference, so edits to a
 * returned list change the saved state.
 */
package connect.wordgame.adventure.puzzle.bean;

import connect.wordgame.adventure.puzzle.data.CardStatus;

import java.util.List;

public class History2 {
    private CardStatus[][] cardStatuses;
    private List<String> extraWord;
    private List<String> collectWord;
    private int lightTimes;
    /**
     * Only stored; nothing here ties it to dayString or bounds it.
     */
    private int dayprogress;
    /**
     * Stays null until setDayString is called, since no constructor sets it.
     */
    private String dayString;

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

    public int getDayprogress() {
        return dayprogress;
    }

    public void setDayprogress(int dayprogress) {
        this.dayprogress = dayprogress;
    }

    public String getDayString() {
        return dayString;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }
}
