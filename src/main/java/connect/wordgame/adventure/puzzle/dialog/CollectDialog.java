/*
 * Shows the full-screen bird card collection: a top bar with back and info buttons sits above a
 * scroll pane that holds a two-column grid built from the CSV bird cards. Each card is marked
 * unlocked once the player's level reaches its unlock level. The constructor picks lastI, the card
 * to open on, from progress saved in UserData, then saves the new state so the next visit starts
 * fresh. updateCard scrolls to that card and animates the nearby rows in. close animates the
 * visible cards and the bar out, then removes the dialog, brings back banner ads and notifies the
 * listener.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.bean.BirdCard;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.BirdItem;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;
import connect.wordgame.adventure.puzzle.util.MyScrollPane;

import java.util.ArrayList;
import java.util.List;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class CollectDialog extends BaseDialog {
    private List<BirdItem> birdItems;
    private ImageExpand close;

    /**
     * Index of the card the view opens on; the constructor sets it and updateCard reads it for
     * both the scroll position and the animated range.
     */
    private int lastI;
    private Group top;
    private Label title;
    private MyScrollPane scrollPane;
    /**
     * When true, close skips the listener's closed callback.
     */
    private boolean isBuy;

    public CollectDialog(final ZenWordGame zenWordGame, final BaseStage baseStage) {
        super(zenWordGame, baseStage);

        PlatformManager.instance.closeBannerAds();

        Image whiteImage = new Image(AssetsUtil.loadTexture("white.png"));
        whiteImage.setSize(GameData.gameWidth, GameData.gameHeight);
        // Tints the white texture to a light grey-blue page background.
        whiteImage.setColor(228 / 255f, 232 / 255f, 237 / 255f, 1f);
        addActor(whiteImage);

        this.setSize(GameData.gameWidth, GameData.gameHeight);
        this.setOrigin(Align.center);

        int level = UserData.getLevel();
        int enterBirdLevel = UserData.getEnterBirdLevel();

        top = new Group();
        final Image topImage = new Image(new NinePatch(AssetsUtil.getSaleAtla().findRegion("topbar_bg"), 50, 50, 1, 1));
        topImage.setSize(this.getWidth() + 36, 148);

        top.setSize(this.getWidth(), topImage.getHeight());
        top.setOrigin(Align.top);
        top.addActor(topImage);
        topImage.setPosition(this.getWidth() / 2, 0, Align.bottom);

        // The bar's top edge sits 14 units above the dialog's top, so only its lowest 134 of 148
        // units show.
        top.setPosition(this.getWidth() / 2, this.getHeight() + 14, Align.top);

        title = new Label("Bird Collection", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        title.setAlignment(Align.center);
        title.setPosition(this.getWidth() / 2 - 23, top.getHeight() - 70, Align.center);
        top.addActor(title);

        final ImageExpand i = new ImageExpand(AssetsUtil.getSaleAtla().findRegion("i"), 15);
        i.setPosition(this.getWidth() / 2 + 137, title.getY(Align.center) - 5, Align.left);
        top.addActor(i);
        i.setOrigin(Align.center);
        i.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.showDialog(new CollectIDialog(zenWordGame, baseStage));
            }
        });

        List<BirdCard> birdCards = zenWordGame.getCsv().getBirdCards();

        birdItems = new ArrayList<>();
        Group group = new Group();
        // Each row of two cards takes 466 units, plus 20 of top padding. An odd last card gets a
        // full row: 7 cards give 4*466+20 = 1884.
        group.setSize(getWidth(), (birdCards.size() + 1) / 2 * 466 + 20);

        // This gap sits on both sides of and between the two 330-wide columns; a 720-wide screen
        // gives (720-660)/3 = 20.
        float n = (getWidth() - 330 * 2) / 3.0f;
        lastI = 0;
        for (int i1 = 0; i1 < birdCards.size(); i1++) {
            BirdCard birdCard = birdCards.get(i1);
            // Because later indices overwrite it, this ends as the highest index whose card is
            // unlocked at the current level.
            if (level >= birdCard.getUnlockLevel())
                lastI = i1;
            BirdItem birdItem = new BirdItem(birdCard, !(level < birdCard.getUnlockLevel()));
            // The column comes from parity and the row from index/2, counted down from the group's
            // top; card 3 sits in the right column, row 1, with its top 486 units below the
            // group's top.
            birdItem.setPosition(i1 % 2 * (330 + n) + n, group.getHeight() - 20 - i1 / 2 * 466, Align.topLeft);
            group.addActor(birdItem);
            birdItems.add(birdItem);
        }
        // If the level saved at the last visit already unlocked that card, nothing new has
        // appeared, so that card is not used as the target.
        if (enterBirdLevel >= birdCards.get(lastI).getUnlockLevel()) {
            lastI = 0;
        }
        // This is also reached when only card 0 is unlocked; the stored newest bird id minus one
        // is used instead, clamped at 0.
        if (lastI == 0) {
            lastI = UserData.getNewGetMaxBirdId()-1;
            if (lastI<0)
                lastI=0;
        }

        // Clears the stored id and records this level, so the same cards are not treated as new on
        // the next visit.
        UserData.setNewGetMaxBirdId(0);

        UserData.setEnterBirdLevel(level);
        scrollPane = new MyScrollPane(group);
        // The pane runs from the bottom up to 20 units above the bar's lower edge, so the bar
        // overlaps the list a little.
        scrollPane.setSize(getWidth(), top.getY() + 20);
        addActor(scrollPane);


        close = new ImageExpand(AssetsUtil.getSaleAtla().findRegion("back"), 10);
        close.setPosition(24, top.getHeight() - 35, Align.topLeft);
        close.setOrigin(Align.center);
        top.addActor(close);
        close.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(CollectDialog.this);
            }
        });
        addActor(top);

        // The bar starts one full height higher, off the top, and slides back down over 0.3s.
        top.setY(top.getY() + top.getHeight());
        top.addAction(sequence(Actions.moveBy(0, -top.getHeight(), 0.3f, Interpolation.sineOut)));

        black.setVisible(false);

        // First visit: show the collection tutorial after the cards animate in
        if (!UserData.getBoolean("EnterCollectDialog", false)) {
            UserData.setBoolean("EnterCollectDialog", true);
            // Back input stays off until the tutorial opens one second later, and lastI is forced
            // to 0 so the grid opens at the top.
            baseStage.setTouchBack(false);
            lastI = 0;
            updateCard();
            addAction(Actions.delay(1, Actions.run(new Runnable() {
                @Override
                public void run() {
                    baseStage.setTouchBack(true);
                    baseStage.showDialog(new CollectIDialog(zenWordGame, baseStage));
                }
            })));
        } else {
            updateCard();
        }

    }

    public void updateCard() {
        // Stops any scrolling and lays the pane out first, so the new scroll position is set
        // against current sizes.
        scrollPane.stop();
        scrollPane.validate();
        scrollPane.updateVisualScroll();
        // Puts the row above lastI's row at the top of the view: lastI 5 is in row 2, which gives
        // 466.
        scrollPane.setScrollY((lastI / 2 - 1) * 466);

        // minI is the first card of the row above lastI's row and maxI is the last card two rows
        // below it, so four rows animate; lastI 5 gives cards 2 to 9.
        int minI = 0;
        if (lastI % 2 == 0) {
            minI = lastI - 2;
        } else {
            minI = lastI - 3;
        }
        minI = Math.max(0, minI);
        int maxI = 0;
        if (lastI % 2 == 0) {
            maxI = lastI + 5;
        } else {
            maxI = lastI + 4;
        }
        maxI = Math.min(birdItems.size() - 1, maxI);
        // When the range starts at card 0 it reaches two rows further: lastI 0 gives cards 0 to 7,
        // and lastI 2 gives 0 to 9.
        if (minI == 0) {
            if (lastI % 2 == 0) {
                maxI = lastI + 7;
            } else {
                maxI = lastI + 6;
            }
            maxI = Math.min(birdItems.size() - 1, maxI);
        }

        float sec = 0;
        for (int j = minI; j <= maxI; j++) {
            BirdItem birdItem = birdItems.get(j);
            float y = birdItem.getY();
            // Lower rows start farther below their place, using the absolute row; card 4 is in row
            // 2, starts 160 units down and swings back up while fading in.
            float v = 100 + (j / 2) * 30;
            birdItem.setY(y - v);
            birdItem.getColor().a = 0;
            birdItem.addAction(sequence(delay(sec), parallel(Actions.moveBy(0, v, 0.3f, Interpolation.swingOut), fadeIn(0.3f))));
            // The delay grows only after a right-column card, so both cards in a row rise together
            // and each row follows 0.05s after the one above.
            if (j % 2 == 1)
                sec += 0.05f;
        }

        boolean isLock = false;
        // Calls setLock on every item without stopping at the first true result, and plays the
        // sound at most once.
        for (BirdItem birdItem : birdItems) {

            if (birdItem.setLock()) {
                isLock = true;
            }
        }
        if (isLock) {
            SoundPlayer.instance.playsound("audio/get_short.ogg");
        }


    }


    @Override
    public void close() {
        // Stops touches on the dialog and its children, including the back button, while the exit
        // animation runs.
        setTouchable(Touchable.disabled);
        float sec = 0;
        for (int j = birdItems.size() - 1; j >= 0; j--) {
            BirdItem birdItem = birdItems.get(j);
            Vector2 vector2 = birdItem.localToStageCoordinates(new Vector2(0, 0));
            // Only cards between the bottom of the screen and the top bar, in stage coordinates,
            // are animated. Walking from the last card, the delay grows after each left-column
            // card, so the lowest row leaves first and each row above follows 0.05s later.
            if (vector2.y < top.getY() && vector2.y + birdItem.getHeight() > 0) {
                birdItem.addAction(sequence(delay(sec), parallel(Actions.moveBy(0, -140, 0.3f, Interpolation.sineIn), fadeOut(0.3f))));
                if (j % 2 == 0)
                    sec += 0.05f;
            }
        }

        setTouchable(Touchable.disabled);
        // After the bar slides up and fades over 0.45s, the dialog and its shadow are removed and
        // banner ads return; the listener is told only when isBuy is false, and a LevelStage is
        // also sent back to its main view.
        top.addAction(sequence(delay(0), parallel(Actions.moveBy(0, top.getHeight(), 0.45f, Interpolation.sineIn), fadeOut(0.45f)), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
                black.remove();

                PlatformManager.instance.showBannerAds(UserData.getLevel());
                if (!isBuy && baseDialogListener != null) baseDialogListener.closed();
                if (baseStage instanceof LevelStage) {
                    ((LevelStage) baseStage).toMian(false);
                }
            }
        })));
    }


    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }
}
