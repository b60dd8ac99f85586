package connect.wordgame.adventure.puzzle.data;

/**
 * Per-card flags; every field defaults to false until its setter is called, so a fresh instance is
 * a hidden card with no extra book, item or coin.
 */
public class CardStatus {
    private boolean show;
    //record the card has extra book 记录卡片内含的book卡
    private boolean book;
    //record the card has extra item 记录卡片内含的道具卡
    private boolean light;
    //record the card has extra coin
    private boolean coin;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isBook() {
        return book;
    }

    public void setBook(boolean book) {
        this.book = book;
    }

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public boolean isCoin() {
        return coin;
    }

    public void setCoin(boolean coin) {
        this.coin = coin;
    }
}
