/*
 * Shows one spin-wheel prize as an icon with a count label under it, in a normal or upgraded state
 * chosen by an int type and a flag. Types 0 to 6 each pick an icon and a pair of counts, and any
 * other type uses the coin1000 icon with 40 or 80. The upgraded count is twice the normal one in
 * every branch and is tinted yellow. upgradeReward switches an instance to the upgraded state
 * once: it saves the flag for the current day and type through DayData, plays a sound, and runs a
 * shrink, swap and grow animation with a spine effect.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class SpinItem extends Group {
    private Image icon;
    private Label4 text;
    /**
     * Selects the prize: 0 hint, 1 and 3 coinone, 2 coin2000, 4 lightning, 5 coin1000, 6 rocket,
     * and coin1000 for anything else. upgradeReward reuses it to choose the new text and as the
     * key it saves in DayData.
     */
    private int type;
    /**
     * True while the doubled count is shown; upgradeReward acts only while it is false.
     */
    private boolean up;

    public SpinItem(int type, boolean up) {
        this.type = type;
        this.up = up;
        // In every branch, the icon's bottom centre sits on the group's origin and the label's top
        // centre sits at (3, 0), so the label hangs just under the icon.
        if(type == 0) {
            icon = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.hint)));
            icon.setSize(61f, 61f);
            icon.setPosition(0, 0, Align.bottom);
            addActor(icon);
            if(up) {
                text = new Label4("×2", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            else {
                text = new Label4("×1", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            // 0.75/0.95 scales the 38-size font to about 0.79. Every branch uses the same scale
            // and position, so only the region, icon size and counts differ.
            text.setFontScale(0.75f/0.95f);
            text.setPosition(3, 0, Align.top);
            addActor(text);
        }
        else if(type == 1) {
            icon = new Image(AssetsUtil.getDialogAtla().findRegion("coinone"));
            icon.setSize(62f, 63f);
            icon.setPosition(0, 0, Align.bottom);
            addActor(icon);
            if(up) {
                text = new Label4("×30", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            else {
                text = new Label4("×15", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            text.setFontScale(0.75f/0.95f);
            text.setPosition(3, 0, Align.top);
            addActor(text);
        }
        else if(type == 2) {
            // Types 2, 5 and the fallback use the shop atlas; the rest use the dialog atlas.
            icon = new Image(AssetsUtil.getShopAtla().findRegion("coin2000"));
            icon.setSize(100.8f, 69.6f);
            icon.setPosition(0, 0, Align.bottom);
            addActor(icon);
            if(up) {
                text = new Label4("×100", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            else {
                text = new Label4("×50", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            text.setFontScale(0.75f/0.95f);
            text.setPosition(3, 0, Align.top);
            addActor(text);
        }
        else if(type == 3) {
            icon = new Image(AssetsUtil.getDialogAtla().findRegion("coinone"));
            icon.setSize(62f, 63f);
            icon.setPosition(0, 0, Align.bottom);
            addActor(icon);
            if(up) {
                text = new Label4("×20", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            else {
                text = new Label4("×10", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            text.setFontScale(0.75f/0.95f);
            text.setPosition(3, 0, Align.top);
            addActor(text);
        }
        else if(type == 4) {
            icon = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.lightning)));
            icon.setSize(61f, 61f);
            icon.setPosition(0, 0, Align.bottom);
            addActor(icon);
            if(up) {
                text = new Label4("×2", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            else {
                text = new Label4("×1", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            text.setFontScale(0.75f/0.95f);
            text.setPosition(3, 0, Align.top);
            addActor(text);
        }
        else if(type == 5) {
            icon = new Image(AssetsUtil.getShopAtla().findRegion("coin1000"));
            icon.setSize(85.850006f, 61.2f);
            icon.setPosition(0, 0, Align.bottom);
            addActor(icon);
            if(up) {
                text = new Label4("×50", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            else {
                text = new Label4("×25", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            text.setFontScale(0.75f/0.95f);
            text.setPosition(3, 0, Align.top);
            addActor(text);
        }
        else if(type == 6) {
            icon = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.rocket)));
            icon.setSize(61f, 61f);
            icon.setPosition(0, 0, Align.bottom);
            addActor(icon);
            if(up) {
                text = new Label4("×6", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            else {
                text = new Label4("×3", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            text.setFontScale(0.75f/0.95f);
            text.setPosition(3, 0, Align.top);
            addActor(text);
        }
        else {
            icon = new Image(AssetsUtil.getShopAtla().findRegion("coin1000"));
            icon.setSize(85.850006f, 61.2f);
            icon.setPosition(0, 0, Align.bottom);
            addActor(icon);
            if(up) {
                text = new Label4("×80", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            else {
                text = new Label4("×40", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            text.setFontScale(0.75f/0.95f);
            text.setPosition(3, 0, Align.top);
            addActor(text);
        }
        // Centring the origin makes the scale pulse in upgradeReward shrink and grow the text
        // about its middle.
        text.setOrigin(Align.center);
        text.setAlignment(Align.center);
        if(up) {
            // Yellow marks an upgraded prize and white a normal one; upgradeReward applies the
            // same yellow.
            text.setColor(1, 0.92941177f, 0.34509805f, 1);
        }
        else {
            text.setColor(1, 1, 1, 1);
        }
    }

    public void upgradeReward() {
        // The early return limits saving, sound and animation to one run per instance. An item
        // built with up = true never runs them.
        if(up)return;
        up = true;
        text.setColor(1, 0.92941177f, 0.34509805f, 1);
        // Persists the upgrade, keyed by the current day and this item's type.
        DayData.setSpinRewardUp(PlatformManager.instance.getNowDay(), type, true);
        SoundPlayer.instance.playsound("audio/spinUpgrade.ogg");
        // The text shrinks to 30% in 0.15 s, and its count is swapped while it is small so the
        // change is masked. It then grows back to full size in 0.15 s.
        text.addAction(Actions.sequence(
                Actions.scaleTo(0.3f, 0.3f, 0.15f, Interpolation.sineIn),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // These values repeat the constructor's upgraded counts for types 1, 2, 3,
                        // 5, 6 and 7. Every other type falls through to ×2, which matches types 0
                        // and 4.
                        if(type == 1) {//金币
                            text.setText("×30");
                        }
                        else if(type == 2) {
                            text.setText("×100");
                        }
                        else if(type == 3) {
                            text.setText("×20");
                        }
                        else if(type == 5) {
                            text.setText("×50");
                        }
                        else if(type == 6) {
                            text.setText("×6");
                        }
                        else if(type == 7) {
                            text.setText("×80");
                        }
                        else {
                            text.setText("×2");
                        }

                        // The effect is added as a child of this group, 170 units below its
                        // origin.
                        MySpineActor shnegji = new MySpineActor("spine/home/shengji_zp.json");
                        addActor(shnegji);
                        shnegji.setAnimation("animation", true);
                        shnegji.setPosition(0, -170);
                        // The animation is set to loop, but the first completion clears the
                        // listener and removes the actor, so the effect plays a single cycle.
                        shnegji.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                            @Override
                            public void complete(AnimationState.TrackEntry entry) {
                                super.complete(entry);

                                shnegji.getAnimationState().clearListeners();
                                shnegji.remove();
                            }
                        });
                    }
                }),
                Actions.scaleTo(1, 1, 0.15f, Interpolation.sineOut)
        ));
    }

    /**
     * The flag starts from the constructor argument and changes only in upgradeReward.
     */
    public boolean isUp() {
        return up;
    }
}
