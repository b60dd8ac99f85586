/*
 * Builds a reward tile for one kind of prize. The type code picks the icon images, any badge, and
 * the text format of the count, and all of these go inside iconGroup along with the count label.
 * Because the label is a child of iconGroup, any scaling, movement or fade applied to iconGroup
 * also carries the count. After construction, callers can shift or recolour the label, swap it to
 * the precomputed doubled count, pulse it, or play addAnimation, which ends by hiding the whole
 * Item.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class Item extends Group {

    /**
     * Holds every icon plus the count label; its origin is centred so that addAnimation's scale
     * steps grow and shrink about the middle.
     */
    private Group iconGroup;
    private Label4 numLab;
    /**
     * Count text for a doubled reward, filled in by the constructor alongside the normal text;
     * type 8 and any unmatched code leave both strings empty.
     */
    private String doubleStr = "";

    public Item(int type, int num, Color labelColor, float size) {
        String numStr = "";
        iconGroup = new Group();
        iconGroup.setSize(size, size);
        // The Item has no size yet, so getWidth() and getHeight() are zero and iconGroup is
        // centred on (0, 15) relative to the Item's own origin.
        iconGroup.setPosition(getWidth() / 2, (getHeight()) / 2 + 15, Align.center);
        iconGroup.setTouchable(Touchable.disabled);
        iconGroup.setOrigin(Align.center);
        addActor(iconGroup);
        // Types 1–4 and 9 show one icon with a "×N" count, 5–7 add a badge and an "Nm" count, 10
        // uses "N Days", 11 uses "Nm", and 8 shows the current avatar with no count; for example,
        // type 1 with num 50 gives "×50", doubled to "×100".
        if (type == 1) {//coin
            Image coin = new Image(AssetsUtil.getDialogAtla().findRegion("coingift"));
            coin.setOrigin(Align.center);
            // Coin art keeps a fixed 69×50 (83×60 at size 72) instead of the square size, and sits
            // 3 px right of centre.
            coin.setSize(69, 50);
            if (size == 72) {
                coin.setSize(83, 60);
            }
            coin.setPosition(iconGroup.getWidth() / 2 + 3, iconGroup.getHeight() / 2, Align.center);
            iconGroup.addActor(coin);
            numStr = "\u00D7" + num;
            doubleStr = "\u00D7" + num * 2;
        } else if (type == 2) {
            Image hammer = new Image(AssetsUtil.getDialogAtla().findRegion("hintgift"));
            hammer.setSize(size, size);
            hammer.setPosition(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2, Align.center);
            iconGroup.addActor(hammer);
            numStr = "\u00D7" + num;
            doubleStr = "\u00D7" + num * 2;
        } else if (type == 3) {
            Image light = new Image(AssetsUtil.getDialogAtla().findRegion("rocketgift"));
            light.setSize(size, size);
            light.setPosition(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2, Align.center);
            iconGroup.addActor(light);
            numStr = "\u00D7" + num;
            doubleStr = "\u00D7" + num * 2;
        } else if (type == 4) {
            Image bomb = new Image(AssetsUtil.getDialogAtla().findRegion("lightninggift"));
            bomb.setSize(size, size);
            bomb.setPosition(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2, Align.center);
            iconGroup.addActor(bomb);
            numStr = "\u00D7" + num;
            doubleStr = "\u00D7" + num * 2;
        } else if (type == 5) {
            Image hammer2 = new Image(AssetsUtil.getDialogAtla().findRegion("hintgift"));
            hammer2.setSize(size, size);
            hammer2.setPosition(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2, Align.center);
            iconGroup.addActor(hammer2);
            Image discount = new Image(AssetsUtil.getHomeAtla().findRegion("discount20"));
            discount.setSize(size, size);
            iconGroup.addActor(discount);
            // The badge is full icon size, with its top-right corner placed 28 px right of and 20
            // px above the icon's top-right corner, so it overhangs that corner.
            discount.setPosition(hammer2.getRight() + 28, hammer2.getTop() + 20, Align.topRight);
            numStr = "" + num + "m";
            doubleStr = "" + num * 2 + "m";
        } else if (type == 6) {//infinite
            Image light2 = new Image(AssetsUtil.getDialogAtla().findRegion("rocketgift"));
            light2.setSize(size, size);
            light2.setPosition(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2, Align.center);
            iconGroup.addActor(light2);
            Image unlimited = new Image(AssetsUtil.getHomeAtla().findRegion("unlimited2"));
            unlimited.setSize(36, 22);
            iconGroup.addActor(unlimited);
            // The small badge's bottom-left corner sits 4 px right of the icon's horizontal centre
            // and 4 px below the icon's bottom edge.
            unlimited.setPosition(light2.getX(Align.center) + 4, light2.getY() - 4);
            numStr = "" + num + "m";
            doubleStr = "" + num * 2 + "m";
        } else if (type == 7) {
            Image bomb2 = new Image(AssetsUtil.getDialogAtla().findRegion("lightninggift"));
            bomb2.setSize(size, size);
            bomb2.setPosition(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2, Align.center);
            iconGroup.addActor(bomb2);
            Image discount2 = new Image(AssetsUtil.getHomeAtla().findRegion("discount20"));
            iconGroup.addActor(discount2);
            discount2.setSize(size, size);
            discount2.setPosition(bomb2.getRight() + 28, bomb2.getTop() + 20, Align.topRight);
            numStr = "" + num + "m";
            doubleStr = "" + num * 2 + "m";
        } else if (type == 8) {//avatar
            // Stored avatar id, default 1, clamped into 1..MAX_AVATAR so the region name always
            // uses an id in that range; for example, 0 becomes 1.
            int avatarId = UserData.getInteger("Avatar_ID", 1);
            avatarId = MathUtils.clamp(avatarId, 1, Constants.MAX_AVATAR);
            Image avatar = new Image(AssetsUtil.getAvatarAtla().findRegion("avatar" + avatarId));
            // The avatar ignores size and stays fixed at 90×90, 14 px below iconGroup's centre;
            // the border keeps its atlas size and is centred 4 px above the avatar's centre.
            avatar.setSize(90, 90);
            avatar.setPosition(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2 - 14, Align.center);
            iconGroup.addActor(avatar);

            Image border = new Image(AssetsUtil.getShopAtla().findRegion("avatar_border"));
            border.setPosition(avatar.getX(Align.center), avatar.getY(Align.center) + 4, Align.center);
            iconGroup.addActor(border);
        } else if (type == 9) {//book
            Image book = new Image(AssetsUtil.getHomeAtla().findRegion("book"));
            book.setSize(53.1f, 63);
            book.setPosition(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2, Align.center);
            iconGroup.addActor(book);
            numStr = "\u00D7" + num;
            doubleStr = "\u00D7" + num * 2;
        } else if (type == 10) {//noads
            Image noads = new Image(AssetsUtil.getDialogAtla().findRegion("adfree"));
            noads.setSize(size, size);
            noads.setPosition(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2, Align.center);
            iconGroup.addActor(noads);
            numStr = "" + num + " Days";
            doubleStr = "" + num * 2 + " Days";
        } else if (type == 11) {//double
            Image doubleImg = new Image(AssetsUtil.getSaleAtla().findRegion("double"));
            doubleImg.setPosition(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2 + 5, Align.center);
            iconGroup.addActor(doubleImg);
            numStr = "" + num + "m";
            doubleStr = "" + num * 2 + "m";
        }
        // Created after the type branch, so it is added last and draws over the icons.
        numLab = new Label4(numStr, AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        numLab.setAlignment(Align.center);
        if (size == 72) {
            // The two scales equal 32/38 and 28/38, shrinking the 38-size font by 32/38 for size
            // 72 and by 28/38 otherwise.
            numLab.setFontScale(0.84210527f);
        } else {
            numLab.setFontScale(0.7368421f);
        }
        // Bounds come from the scaled preferred size of the first text and are not recomputed by
        // setDoubleLabel; centre alignment keeps replacement text centred on the same point.
        numLab.setSize(numLab.getPrefWidth(), numLab.getPrefHeight());
        numLab.setOrigin(Align.center);
        iconGroup.addActor(numLab);
        numLab.setColor(labelColor);

        if (size == 72) {
            // With the Item unsized, iconGroup's centre Y is 15, so the label's top lands at 0
            // (size 72) or -1 in iconGroup coordinates, at the bottom edge of the centred icons.
            numLab.setPosition(iconGroup.getWidth() / 2, iconGroup.getY(Align.center) - 15, Align.top);
            if (type == 1) {
                // At size 72 only, the coin label moves 3 px left, while the coin image sits 3 px
                // right of centre.
                numLab.setX(numLab.getX() - 3);
            }
        } else {
            numLab.setPosition(iconGroup.getWidth() / 2, iconGroup.getY(Align.center) - 16, Align.top);
        }
    }

    public Item(int type, int num, Color labelColor) {
        // The default icon size of 60 selects the 28/38 font scale and the 16 px label gap.
        this(type, num, labelColor, 60);
    }

    /**
     * The shift is relative: each call adds to the current Y, so repeated calls accumulate.
     */
    public void setLabelOffsetY(float offsetY) {
        numLab.setY(numLab.getY() + offsetY);
    }

    /**
     * Plays the collect sound and a spine burst at iconGroup's centre, then animates iconGroup:
     * 0.13 s shrink to 0.8, 0.13 s swell to 1.6, 0.16 s settle at 1.2, a 0.16 s pause, then 0.33 s
     * rising 45 px while fading, about 0.91 s in all.
     */
    public void addAnimation() {
        SoundPlayer.instance.playsound("audio/get_short.ogg");
        MySpineActor lingquSpine = new MySpineActor("spine/dialog/lingqu_g.json");
        lingquSpine.setPosition(iconGroup.getX(Align.center), iconGroup.getY(Align.center), Align.center);
        addActor(lingquSpine);
        lingquSpine.setAnimation("animation");
        // Brought to the front so the burst draws over iconGroup.
        lingquSpine.toFront();
        iconGroup.addAction(sequence(
                scaleTo(0.8f, 0.8f, 0.13f, Interpolation.sineOut),
                scaleTo(1.6f, 1.6f, 0.13f, Interpolation.sine),
                scaleTo(1.2f, 1.2f, 0.16f, Interpolation.sineIn),
                delay(0.16f),
                parallel(
                        Actions.moveBy(0, 45, 0.33f),
                        fadeOut(0.33f)
                ),
                run(new Runnable() {
                    @Override
                    public void run() {
                        // Hides this whole Item, including the spine actor added above, not just
                        // iconGroup; nothing in this class makes it visible again.
                        setVisible(false);
                    }
                })
        ));
    }

    /**
     * Only the text changes; any colour or scale set earlier stays.
     */
    public void setDoubleLabel() {
        numLab.setText(doubleStr);
    }

    public void scaleLabel() {
        // Each step lasts 1/6 s, so the pulse up to 1.3 and back to 1 takes 1/3 s.
        float delta = 1f / 6f;
        numLab.addAction(sequence(
                scaleTo(1.3f, 1.3f, 1f * delta, Interpolation.sineOut),
                scaleTo(1f, 1f, 1f * delta, Interpolation.sine)
        ));
    }

    /**
     * Replaces the constructor's labelColor; setDoubleLabel does not reset it.
     */
    public void setLabelColor(float r, float g, float b, float a) {
        numLab.setColor(r, g, b, a);
    }
}
