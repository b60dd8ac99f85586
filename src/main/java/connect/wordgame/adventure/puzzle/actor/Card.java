/*
 * Represents one letter tile of the word grid as a stack of images, a label and spine effects
 * whose visibility switches as the tile goes from hidden to revealed. The tile knows its word
 * index i and letter position j, and it reads the grid and the finished-word flags from GameStage.
 * Revealing one tile through showIn can therefore complete a whole word, bounce its tiles and
 * notify the stage. A hidden tile can carry a coin or a book, which showIn hands to the stage to
 * fly. It can also carry a lightning marker, whose click leads through a chain of LightDialog
 * steps that end in lightningLetters.
 */
package connect.wordgame.adventure.puzzle.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.LightDialog;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.GameStage;

public class Card extends Group {
    /**
     * The flag is set once the letter is revealed. While it is true, showIn returns at once and
     * showCoin and showBook refuse to add a reward.
     */
    private boolean show;
    private Image white;
    private Image skinimg, kuang;
    private Label zimu;
    private Image coin;
    private Image book;
    /**
     * Word index into allCards and position within that word. The dialog chain passes both to
     * lightningLetters.
     */
    private int i, j;
    /**
     * Taken once from gameStage.getCards() in the constructor. showIn reads every tile's show flag
     * through it.
     */
    private Card[][] allCards;
    private GameStage gameStage;
    private Group lightGroup;
    private MySpineActor kuangSpine, lightning, rocketLight;
    private boolean readyshow;
    private float groupx, groupy;
    private float fontSize;
    private ZenWordGame zenWordGame;

    public Card(ZenWordGame zenWordGame, char sz, Color color, float w, int i, int j, GameStage gameStage) {
        this.zenWordGame = zenWordGame;
        this.i = i;
        this.j = j;
        this.gameStage = gameStage;
        allCards = gameStage.getCards();

        Image bg = new Image(AssetsUtil.getGameAtla().findRegion("word_bg"));
        // The background is 140/130 of the tile and is centered below, so it overhangs on every
        // side. For w=130 it is 140 wide and spills 5 pixels all round.
        float ww = 140 * w / 130f;
        bg.setSize(ww, ww);
        addActor(bg);

        white = new Image(AssetsUtil.getGameAtla().findRegion("word_bg_1"));
        white.setSize(w, w);
        setSize(w, w);
        setOrigin(Align.center);
        // Children draw in the order they are added, so the letter, coin, effects and book added
        // later cover the white face and the border.
        addActor(white);
        bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        skinimg = new Image(AssetsUtil.getGameAtla().findRegion("word_bg2"));
        skinimg.setSize(w, w);
        addActor(skinimg);
        skinimg.setColor(color);
        skinimg.setVisible(false);

        kuang = new Image(AssetsUtil.getGameAtla().findRegion("cardborder"));
        kuang.setSize(w, w);
        kuang.setColor(color);
        addActor(kuang);
        kuang.setVisible(false);

        zimu = new Label(sz + "", AssetsUtil.getLabelStyle("font/InterBold106.fnt"));
        zimu.setAlignment(Align.center);
        // All sizes are tuned for a 130-wide tile. The font scale and fontSize follow w/130, so
        // w=65 gives scale 0.5 and fontSize 53.
        float scale = w / 130f;
        zimu.setFontScale(scale);
        fontSize = 106 * w / 130f;
        zimu.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(zimu);
        zimu.setVisible(false);

        coin = new Image(AssetsUtil.getGameAtla().findRegion("coin"));
        coin.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        coin.setOrigin(Align.center);
        coin.setScale(scale);
        addActor(coin);
        coin.setVisible(false);

        lightGroup = new Group();
        lightGroup.setSize(getWidth(), getHeight());
        lightGroup.setOrigin(Align.center);
        addActor(lightGroup);
        lightning = new MySpineActor("spine/game/shandian_chuxian.json");
        lightning.setScale(scale);
        lightning.setOrigin(Align.center);
        lightning.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        lightGroup.addActor(lightning);
        lightGroup.setVisible(false);

        kuangSpine = new MySpineActor("spine/game/tishi_zimu.json");
        kuangSpine.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(kuangSpine);
        kuangSpine.setVisible(false);
        // Each one-shot effect hides itself when its animation completes, so callers only need to
        // show it and start it.
        kuangSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                kuangSpine.setVisible(false);
            }
        });
        kuangSpine.setScale(scale);

        rocketLight = new MySpineActor("spine/game/rocket_fankui.json");
        rocketLight.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(rocketLight);
        rocketLight.setVisible(false);
        rocketLight.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                rocketLight.setVisible(false);
            }
        });
        rocketLight.setScale(scale);

        book = new Image(AssetsUtil.getGameAtla().findRegion("book"));
        book.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        book.setOrigin(Align.center);
        book.setScale(scale);
        addActor(book);
        book.setVisible(false);

        show = false;
    }

    /**
     * Reveals the tile once, pays out any reward it carried, and finishes every word whose tiles
     * are now all shown. Finally it tells the stage which tile appeared. scale is used only for
     * the coin flight.
     */
    public void showIn(float scale) {
        if (show) {
            return;
        }
        // The reward flags must be read before showCardIn, because that call hides the coin and
        // the book.
        boolean showcoin = coin.isVisible();
        boolean showbook = book.isVisible();
        final boolean[] finish = gameStage.getFindAnswer();

        showCardIn();

        if (showcoin) {
            Vector2 coinpos = PlatformManager.instance.getCoinGroup().getCoinImageXY();
            Group flygroup = getParent();
            // The coin count rises by one before the flight. The flight starts at the tile center,
            // with the parent group's position added, and its size uses the coin's current scale.
            UserData.setCoinNum(UserData.getCoinNum() + 1);
            gameStage.coinFly(scale, coin.getWidth() * coin.getScaleX(), coin.getHeight() * coin.getScaleY(), flygroup.getX() + getX(Align.center), flygroup.getY() + getY(Align.center), coinpos.x, coinpos.y);
        }
        if (showbook) {
            // Unlike the coin, the book's start point is the tile center in the parent's
            // coordinates.
            gameStage.bookFly(getX(Align.center), getY(Align.center), getWidth());
        }
        // The loop variables shadow the fields i and j, which is why the call after the loop uses
        // this.i and this.j.
        for (int i = 0; i < finish.length; i++) {
            if (!finish[i]) {
                boolean isFinish = true;
                // A word counts as finished only when every tile in it is shown, including this
                // one now.
                for (int j = 0; j < allCards[i].length; j++) {
                    if (!allCards[i][j].isShow()) {
                        isFinish = false;
                    }
                }
                if (isFinish) {
                    for (int j = 0; j < allCards[i].length; j++) {
                        // Running actions on a tile are dropped first. Any tile other than the
                        // first that has a nonzero scale also gets a 0.1-second ease back to full
                        // size.
                        if (allCards[i][j].getActions().size > 0) {
                            allCards[i][j].clearActions();
                            if (allCards[i][j].getScaleX() != 0 && j != 0) {
                                allCards[i][j].addAction(Actions.scaleTo(1, 1, 0.1f));
                            }
                        }
                        // The bounce is staggered by j*3/30f seconds: tile 0 starts at once and
                        // tile 2 after 0.2 s. Each tile snaps to 1, shrinks to 0.8, grows to 1.06
                        // and settles at 1, taking about 0.53 s.
                        allCards[i][j].addAction(Actions.sequence(Actions.delay(j * 3 / 30f), Actions.scaleTo(1f, 1f), Actions.scaleTo(0.8f, 0.8f, 0.2f, Interpolation.sineOut), Actions.scaleTo(1.06f, 1.06f, 0.2f, Interpolation.sineOut), Actions.scaleTo(1f, 1f, 0.8f / 6f, Interpolation.sine)));
                    }
                    gameStage.finishOneWord(i);
                    // Marking the word here stops later reveals from finishing it again.
                    // scaleLastWord receives the updated flags.
                    finish[i] = true;
                    gameStage.scaleLastWord(finish,true);
                }
            }
        }
        gameStage.showOneCard(this.i, this.j, 1.4f);
    }

    /**
     * Shows only the letter on its colored skin and hides every other layer, including any reward.
     * It pays nothing out and skips the finished-word check, so rocketLight reveals a tile without
     * a coin, a book or a word bounce.
     */
    public void showCardIn() {
        show = true;
        zimu.setVisible(true);
        skinimg.setVisible(true);
        white.setVisible(false);
        kuang.setVisible(false);
        lightGroup.setVisible(false);
        coin.setVisible(false);
        book.setVisible(false);
    }

    public void rocketLight() {
        rocketLight.setVisible(true);
        rocketLight.setAnimation("animation");
        showCardIn();
    }


    /**
     * Pops the coin in unless the tile is already revealed or holds a book. The coin starts at 60%
     * of its current scale, overshoots to 105% in 0.16 s and eases back. With scale 0.5 it goes
     * 0.3, 0.525, 0.5.
     */
    public void showCoin() {
        if(show || book.isVisible()){
            return;
        }
        float scale = coin.getScaleX();
        coin.getColor().a = 1;
        coin.setScale(scale * 0.6f);
        coin.setVisible(true);
        coin.addAction(Actions.sequence(Actions.scaleTo(scale * 1.05f, scale * 1.05f, 0.16f, Interpolation.sineOut), Actions.scaleTo(scale, scale, 0.16f, Interpolation.sineIn)));
    }

    /**
     * Runs the same pop as showCoin but is refused while a coin is shown. Between them, these two
     * methods keep at most one reward on a tile.
     */
    public void showBook() {
        if(show || coin.isVisible()){
            return;
        }
        float scale = book.getScaleX();
        book.setScale(scale * 0.6f);
        book.setVisible(true);
        book.addAction(Actions.sequence(Actions.scaleTo(scale * 1.05f, scale * 1.05f, 0.16f, Interpolation.sineOut), Actions.scaleTo(scale, scale, 0.16f, Interpolation.sineIn)));
    }

    public float getGroupx() {
        return groupx;
    }

    public void setGroupxy(float groupx, float groupy) {
        this.groupx = groupx;
        this.groupy = groupy;
    }

    public float getGroupy() {
        return groupy;
    }

    /**
     * Plays the hint frame once. The completion listener set in the constructor hides it again.
     */
    public void tishiAnimation() {
        kuangSpine.setVisible(true);
        kuangSpine.setAnimation("animation");
    }

    public void showKaung() {
        kuang.setVisible(true);
    }

    public Image getCoin() {
        return coin;
    }

    public Image getBook() {
        return book;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * The intro animation plays once. On completion, the listener clears every listener on that
     * animation state and switches to looping "animation2", so the switch happens only one time.
     */
    public void showLight() {
        lightGroup.setVisible(true);
        lightning.setAnimation("animation");
        lightning.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                lightning.getAnimationState().clearListeners();
                lightning.setAnimation("animation2", true);
            }
        });
        // A click is ignored while the stage reports a leaf flight. If "SelectNoShow" is set, the
        // reward video plays directly, or showNoVideo is called when no video is ready. Otherwise
        // LightDialog step 1 is shown first. Either way, a finished video hides the marker and
        // opens the second dialog.
        lightGroup.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                if(gameStage.isInLeafFly()){
                    return;
                }
                if(UserData.getBoolean("SelectNoShow",false)){
                    if (PlatformManager.instance.isRewardVideoReady()) {
                        gameStage.showVideo("lightning1", new Runnable() {
                            @Override
                            public void run() {
                                lightGroup.setVisible(false);
                                showSecondVideoDialog();
                            }
                        });
                    } else {
                        gameStage.showNoVideo();
                    }
                }else {
                    gameStage.showDialog(new LightDialog(zenWordGame, gameStage, new LightDialog.VideoListener() {
                        @Override
                        public void watchover() {
                            lightGroup.setVisible(false);
                            showSecondVideoDialog();
                        }

                        @Override
                        public void close() {

                        }
                    }, 1));
                }
            }
        });
    }

    public Group getLightGroup() {
        return lightGroup;
    }

    /**
     * Dialog step 2: closing it calls lightningLetters with 1. Finishing its video opens step 3,
     * and closing step 3 calls lightningLetters with 3.
     */
    public void showSecondVideoDialog() {
        gameStage.showDialog(new LightDialog(zenWordGame, gameStage, new LightDialog.VideoListener() {
            @Override
            public void watchover() {
                gameStage.showDialog(new LightDialog(zenWordGame, gameStage, new LightDialog.VideoListener() {
                    @Override
                    public void watchover() {

                    }

                    @Override
                    public void close() {
                        gameStage.lightningLetters(i, j, 3);
                    }
                }, 3));
            }

            @Override
            public void close() {
                gameStage.lightningLetters(i, j, 1);
            }
        }, 2));
    }

    public boolean isReadyshow() {
        return readyshow;
    }

    public void setReadyshow(boolean readyshow) {
        this.readyshow = readyshow;
    }

    public float getFontSize() {
        return fontSize;
    }
}
