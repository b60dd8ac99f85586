/*
 * Shows a timed two-card offer: a paid coin card (item1) and a locked free rocket card (item2),
 * with a five-minute countdown in the title. The constructor builds the layout, wires the
 * listeners and calls show() for the entrance animations. Buying item1 through the platform
 * billing callback sets unLock and unlocks item2's button; tapping item2 afterwards sets getReward
 * and plays its reward animation. close() checks those two flags: if the purchase happened but the
 * free card was never claimed, it plays the claim itself and delays the exit animation in
 * close2(), which finally removes the dialog.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.group.cutdowm.Countdown_HM;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static connect.wordgame.adventure.puzzle.data.Constants.promotionPack;
import static connect.wordgame.adventure.puzzle.data.GameData.gameHeight;
import static connect.wordgame.adventure.puzzle.data.GameData.gameWidth;
import static connect.wordgame.adventure.puzzle.data.GameData.offsetGapX;

public class CoinsAddDialog extends BaseDialog {
    /**
     * Invisible tap area across the lower part of the dialog; tapping it closes the dialog, and
     * close() removes it so a pending reward animation cannot be interrupted.
     */
    private Actor actor;

    private Image add1;
    private Image add2;
    private Image and;
    private Label4 detail;
    private Group titleGroup;
    private Group itemGroup;
    private CardItem item1;
    private CardItem item2;
    private ImageExpand close;
    /**
     * Set only in the billing success callback; until then the free card's button ignores taps.
     */
    private boolean unLock;
    /**
     * Set when the player taps the unlocked free card, so close() does not play the claim a second
     * time.
     */
    private boolean getReward;

    public CoinsAddDialog(ZenWordGame game, BaseStage baseStage) {
        super(game, baseStage);
        setSize(gameWidth,gameHeight);
        unLock=false;
        // Target alpha for the background shade, applied by show() as a 0.2 s fade.
        shadowAlpha=0.8f;
        getReward=false;
        titleGroup=new Group();
        titleGroup.setSize(getWidth(),120);
        titleGroup.setOrigin(Align.center);
        // Top edge sits 540 px above the vertical centre; add1 and add2 hang 60 and 120 px below
        // this group's y.
        titleGroup.setPosition(getWidth()/2f,getHeight()/2f+540, Align.top);
        addActor(titleGroup);

        // Turns on the coin display's background while the dialog is open; close2() turns it off
        // again when the dialog removes itself.
        PlatformManager.instance.getCoinGroup().showBg(true);
        MySpineActor timeFx = new MySpineActor("spine/dialog/caidai_red.json");
        timeFx.setPosition(titleGroup.getWidth() / 2f, titleGroup.getHeight() / 2f, Align.center);
        timeFx.getSkeleton().setSkin("coinsrockets");
        timeFx.setAnimation("rest");
        // The deadline is computed at construction, so every new dialog starts a fresh five-minute
        // countdown.
        Countdown_HM tiemCount=new Countdown_HM(System.currentTimeMillis() + (5 * Constants.MILLIS_PER_MINUTE), false, null);
        tiemCount.setPosition(getWidth()/2f,timeFx.getY()-38, Align.top);

        titleGroup.addActor(tiemCount);
        titleGroup.addActor(timeFx);
        add1=new Image(AssetsUtil.getSaleAtla().findRegion("buy11"));
        add1.setPosition(getWidth()/2,titleGroup.getY()-60, Align.top);
        add1.setOrigin(Align.center);
        addActor(add1);
        add2=new Image(AssetsUtil.getSaleAtla().findRegion("buy12"));
        add2.setPosition(getWidth()/2,titleGroup.getY()-120, Align.top);
        add2.setOrigin(Align.center);
        addActor(add2);
        itemGroup=new Group();
        itemGroup.setSize(getWidth(),540);
        itemGroup.setOrigin(Align.center);
        itemGroup.setPosition(getWidth()/2f,getHeight()/2f-90, Align.center);
        addActor(itemGroup);
        // item2 (free rocket card) is added to itemGroup before item1, so item1 is drawn on top
        // while both start stacked at the centre; show() then slides them apart.
        item2=new CardItem(true);
        item2.setPosition(getWidth()/2,itemGroup.getHeight()/2, Align.center);
        itemGroup.addActor(item2);
        // Bottom origin makes the 0.3→1.1→1 scale pop in show() grow upward from the card's base.
        item2.setOrigin(Align.bottom);
        item1=new CardItem(false);
        item1.setPosition(getWidth()/2f,itemGroup.getHeight()/2, Align.center);
        item1.setOrigin(Align.bottom);
        itemGroup.addActor(item1);
        item1.smallButton.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Touch-back stays disabled from the tap until the billing success callback below
                // re-enables it.
                baseStage.setTouchBack(false);
                PlatformManager.instance.billingHandler(promotionPack[1], new Runnable() {
                    @Override
                    public void run() {
                        baseStage.setTouchBack(true);
                        // Setting unLock here is what lets item2's listener, and the auto-claim in
                        // close(), proceed.
                        unLock=true;
                        baseStage.getCoin();
                        // The button shrinks to zero and fades over 0.33 s; only then is it
                        // removed and the check mark played, so the check never overlaps a visible
                        // button.
                        item1.smallButton.addAction(sequence(parallel(scaleTo(0,0,0.33f, Interpolation.swing),fadeOut(0.33f)),Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                item1.smallButton.remove();
                                item1.gou.setAnimation("animation");
                                // Swaps the free card's lock animation and slides its label into
                                // the centred position (see SmallButton.setUnLock).
                                item2.smallButton.setUnLock();
                            }
                        })));
                    }
                });
            }
        });
        item2.smallButton.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Taps before the paid card is bought are ignored.
                if(!unLock){//没有解锁
                    return;
                }
                // Marked before the 0.33 s button animation, so a close during that animation
                // already counts as claimed.
                getReward=true;
                item2.smallButton.addAction(sequence(parallel(scaleTo(0,0,0.33f, Interpolation.swing),fadeOut(0.33f)),run(new Runnable() {
                    @Override
                    public void run() {
                        item2.smallButton.remove();
                        item2.gou.setAnimation("animation");
                        item2.getPropction();
                    }
                })));
            }
        });
        and=new Image(AssetsUtil.getSaleAtla().findRegion("and"));
        // Placed 110 px above itemGroup's centre, between the two cards after they spread out.
        and.setPosition(getWidth()/2,itemGroup.getHeight()/2+110, Align.center);
        and.setOrigin(Align.center);
        itemGroup.addActor(and);

        detail=new Label4("Limited 1 purchase per day", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        detail.setPosition(getWidth()/2,getHeight()/2-410-50, Align.bottom);
        detail.setAlignment(Align.center);
        detail.setFontScale(0.7368421f);
        detail.setOrigin(Align.center);
        addActor(detail);
        actor=new Actor();
        addActor(actor);
        // Height reaches from the dialog's bottom to 40 px above the detail label's top, so the
        // tap area covers only the strip under the cards.
        actor.setSize(getWidth(),detail.getTop()+40);
        close=new ImageExpand(AssetsUtil.getHomeAtla().findRegion("back2"), 10);
        // Final resting spot; show() resets this and slides the button in from off the left edge.
        close.setPosition(24,getHeight()-24,Align.topLeft);
        close.setOrigin(Align.center);
        addActor(close);
        close.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Closing goes through the stage rather than calling close() directly.
                baseStage.closeDialog(CoinsAddDialog.this);
            }
        });
        actor.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                baseStage.closeDialog(CoinsAddDialog.this);
            }
        });
        // Centring needs the size set at the start of the constructor; show() runs last so every
        // actor it animates already exists.
        setPosition(gameWidth/2f,gameHeight/2f,Align.center);
        show();
    }

    @Override
    public void show() {
        black.addAction(Actions.alpha(shadowAlpha,0.2f));

        // Top-right aligned at x = 0 puts the button just off the left edge; the 0.4 s swingOut
        // then slides it to x = 24.
        close.setPosition(0,getHeight()-24,Align.topRight);
        close.addAction(Actions.moveToAligned(24,getHeight()-24f,Align.topLeft,0.4f, Interpolation.swingOut));
        titleGroup.setScale(0.4f);
        titleGroup.addAction(Actions.scaleTo(1,1,0.4f, Interpolation.swingOut));

        item1.setScale(0.3f);
        item2.setScale(0.3f);
        item1.getColor().a=0;
        item2.getColor().a=0;
        // Four parallel tracks: scale pop 0.3→1.1→1 over 0.46 s, a move to the left side that
        // starts at 0.23 s and lands at 0.46 s, an instant 6° tilt with a 0.06 s fade-in, and an
        // endless 15 px bob that begins once the card has landed.
        item1.addAction(Actions.parallel(sequence(Actions.scaleTo(1.1f,1.1f,0.23f, Interpolation.exp5Out),Actions.scaleTo(1,1,0.23f, Interpolation.exp5In)),
                sequence(Actions.delay(0.23f),Actions.moveToAligned(64+offsetGapX,itemGroup.getHeight()/2,Align.left,0.23f, Interpolation.sine)),
                Actions.rotateTo(6),fadeIn(0.06f),
                Actions.delay(0.23f*2,forever(Actions.sequence(Actions.moveBy(0,15,1.2f, Interpolation.sine),Actions.moveBy(0,-15,1.2f, Interpolation.sine))))));
        // Mirrors item1 toward the right edge with a −6° tilt; its bob starts at 0.96 s instead of
        // 0.46 s, so the two cards float out of step.
        item2.addAction(Actions.parallel(sequence(Actions.scaleTo(1.1f,1.1f,0.23f, Interpolation.exp5Out),Actions.scaleTo(1,1,0.23f, Interpolation.exp5In)),
                sequence(Actions.delay(0.23f),Actions.moveToAligned(getWidth()-64-offsetGapX,itemGroup.getHeight()/2,Align.right,0.23f, Interpolation.sine)),
                Actions.rotateTo(-6),fadeIn(0.06f),
                Actions.delay(0.96f,forever(Actions.sequence(Actions.moveBy(0,15,1.2f, Interpolation.sine),Actions.moveBy(0,-15,1.2f, Interpolation.sine))))));

        and.setVisible(false);
        and.setScale(0.2f);
        // The "and" image stays hidden for 0.5 s, then pops 0.2→1.1→1 after the cards have
        // settled.
        and.addAction(sequence(Actions.delay(0.5f),Actions.visible(true),Actions.scaleTo(1.1f,1.1f,0.16f, Interpolation.sineOut),Actions.scaleTo(1,1,0.16f, Interpolation.sine)));

        detail.setVisible(false);
        detail.setScale(0.2f);
        detail.getColor().a=0;
        // This scale sequence and the delayed fade-in on the next line run side by side, both
        // starting at 0.5 s.
        detail.addAction(sequence(Actions.delay(0.5f),Actions.visible(true),Actions.scaleTo(1.1f,1.1f,0.26f, Interpolation.sineOut),Actions.scaleTo(1,1,0.4f, Interpolation.slowFast)));
        detail.addAction(delay(0.5f,fadeIn(0.16f)));

        add1.setVisible(false);
        add1.setScale(0.2f);
        // add1 pops immediately from 0.2; add2 below starts 0.06 s later from 0.6, giving a slight
        // stagger.
        add1.addAction(sequence(Actions.delay(0f),Actions.visible(true),Actions.scaleTo(1.1f,1.1f,0.26f, Interpolation.sineOut),Actions.scaleTo(1,1,0.4f, Interpolation.slowFast)));
        add2.setVisible(false);
        add2.setScale(0.6f);
        add2.addAction(sequence(Actions.delay(0.06f),Actions.visible(true),Actions.scaleTo(1.1f,1.1f,0.26f, Interpolation.sineOut),Actions.scaleTo(1,1,0.4f, Interpolation.slowFast)));
    }

    @Override
    public void close() {
        // Paid but not yet claimed: the claim is played automatically before the exit so the
        // player still sees the free reward.
        if(unLock&&!getReward){
            // Disables the close button, removes the bottom tap area and clears the shade's
            // listeners so another close cannot start while the claim plays.
            close.setTouchable(Touchable.disabled);
            actor.remove();
            black.clearListeners();
            item2.smallButton.setVisible(false);
            item2.gou.setAnimation("animation");
            item2.getPropction();
            // 0.8 s covers the reward animation in getPropction (0.33 s rise plus 0.33 s squash)
            // before the exit animation starts.
            addAction(delay(0.5f+0.3f,run(new Runnable() {
                @Override
                public void run() {
                    close2();
                }
            })));
        }else {
            close2();
        }
    }


    public void close2() {
        // Each piece bounces to 1.1 over 0.2 s, shrinks to 0.4 over 0.3 s, then removes itself, so
        // all of them finish at 0.5 s.
        add1.addAction(sequence(scaleTo(1.1f,1.1f,0.2f, Interpolation.sineOut),scaleTo(0.4f,0.4f,0.3f, Interpolation.sineIn),Actions.removeActor()));
        add2.addAction(sequence(scaleTo(1.1f,1.1f,0.2f, Interpolation.sineOut),scaleTo(0.4f,0.4f,0.3f, Interpolation.sineIn),Actions.removeActor()));
        detail.addAction(sequence(scaleTo(1.1f,1.1f,0.2f, Interpolation.sineOut),scaleTo(0.4f,0.4f,0.3f, Interpolation.sineIn),Actions.removeActor()));
        titleGroup.addAction(sequence(scaleTo(1.1f,1.1f,0.2f, Interpolation.sineOut),scaleTo(0.4f,0.4f,0.3f, Interpolation.sineIn),Actions.removeActor()));
        // itemGroup uses a softer 1.05 bounce; its end removes the whole dialog and turns off the
        // coin background enabled in the constructor.
        itemGroup.addAction(sequence(scaleTo(1.05f,1.05f,0.2f, Interpolation.sineOut),scaleTo(0.4f,0.4f,0.3f, Interpolation.sineIn),run(new Runnable() {
            @Override
            public void run() {
                PlatformManager.instance.getCoinGroup().showBg(false);
                remove();
            }
        })));
        // Shade and close button wait 0.3 s and fade over 0.2 s, ending at the same 0.5 s mark as
        // the other pieces.
        black.addAction(sequence(delay(0.3f),fadeOut(0.2f),Actions.removeActor()));
        close.addAction(sequence(delay(0.3f),fadeOut(0.2f),Actions.removeActor()));
    }


    /**
     * Price or "Free" button at the foot of a card; only the free variant shows the lock
     * animation.
     */
    private class SmallButton extends Group{
        private MySpineActor lock;
        private Label label;
        public SmallButton(boolean s){
            Image bg=new Image(AssetsUtil.getSaleAtla().findRegion("smallbutton"));
            setSize(bg.getWidth(),bg.getHeight());
            setOrigin(Align.center);
            addActor(bg);
            lock=new MySpineActor("spine/dialog/lock.json");
            // Lock sits at x = 85, left of the label; the label is shifted 25 px right of centre
            // to make room for it.
            lock.setPosition(85,getHeight()/2+2,Align.left);
            lock.setAnimation("da1");
            addActor(lock);
            if(s){
                label=new Label("Free", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
                label.setFontScale(0.8333333f);
                label.setPosition(getWidth()/2f+25,getHeight()/2f+6, Align.center);
            }else {
                // The paid button hides the lock and offsets the price label only 10 px.
                lock.setVisible(false);
                label=new Label("$0.99", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
                label.setFontScale(0.8333333f);
                label.setPosition(getWidth()/2f+10,getHeight()/2f+6, Align.center);
            }
            addActor(label);
        }
        /**
         * Plays the unlock animation and, after 0.6 s, slides the label 15 px left, from +25 to
         * +10, the same offset as the paid label.
         */
        public void setUnLock(){
            lock.setAnimation("da");
            label.addAction(delay(0.6f,Actions.moveBy(-15,0,0.2f)));
        }
    }

    /**
     * A 342×562 card whose den flag picks the free rocket ×10 card (blue tint) or the ×500 coin
     * card (red-brown tint); both place the icon over a spine effect at y = 380.
     */
    public class CardItem extends Group{
        SmallButton smallButton;
        MySpineActor gou;
        public CardItem(boolean den){

            if(den){
                // Nine-patch with 55 px fixed side borders and 1 px top and bottom borders, so
                // stretching to 342×562 keeps the side edges sharp.
                Image bg=new Image(new NinePatch(AssetsUtil.getSaleAtla().findRegion("card_bg2"), 55, 55, 1, 1));
                bg.setSize(342,562);
                setSize(bg.getWidth(),bg.getHeight());
                addActor(bg);

                MySpineActor fx = new MySpineActor("spine/dialog/cuxiao_g.json");
                fx.setPosition(getWidth()/2,380, Align.center);
                addActor(fx);
                fx.setAnimation("animation",true);

                Image prop = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.rocket)));
                prop.setSize(110, 110);
                // Centred on the effect's centre, (width/2, 380), so the icon sits inside the
                // looping effect.
                prop.setPosition(fx.getX(Align.center), fx.getY(Align.center), Align.center);
                addActor(prop);

                Image line=new Image(AssetsUtil.getSaleAtla().findRegion("cardline"));
                line.setPosition(getWidth()/2f,193, Align.bottom);
                line.setColor(0.08627451f,0.39215687f,0.69803923f,1);
                addActor(line);

                Label num=new Label("×10", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
                num.setPosition(getWidth()/2,193+57, Align.bottom);
                addActor(num);
                num.setColor(0.08627451f,0.39215687f,0.69803923f,1);
            }else {
                Image bg=new Image(new NinePatch(AssetsUtil.getSaleAtla().findRegion("card_bg1"), 55, 55, 1, 1));
                bg.setSize(342,562);
                setSize(bg.getWidth(),bg.getHeight());
                addActor(bg);

                MySpineActor fx = new MySpineActor("spine/dialog/cuxiao_g.json");
                fx.setPosition(getWidth()/2,380, Align.center);
                addActor(fx);
                fx.setAnimation("animation2",true);

                Image coin = new Image(AssetsUtil.getSaleAtla().findRegion("coin500"));
                coin.setPosition(fx.getX(Align.center), fx.getY(Align.center), Align.center);
                addActor(coin);

                Image line=new Image(AssetsUtil.getSaleAtla().findRegion("cardline"));
                line.setPosition(getWidth()/2f,193, Align.bottom);
                line.setColor(0.6745098f,0.27058825f,0.101960786f,1);
                addActor(line);

                Label num=new Label("×500", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
                num.setPosition(getWidth()/2,193+57, Align.bottom);
                addActor(num);
                num.setColor(0.6745098f,0.27058825f,0.101960786f,1);
            }
            // The button variant follows the card: den = true gives the locked "Free" button.
            smallButton=new SmallButton(den);
            smallButton.setPosition(getWidth()/2f,50, Align.bottom);
            addActor(smallButton);

            // Check-mark spine, skinned per card, is added after the button so it draws over it;
            // its animation is played only on purchase or claim.
            gou=new MySpineActor("spine/dialog/duigou_cuxiao.json");
            if(den){
                gou.getSkeleton().setSkin("lan");
            }else {
                gou.getSkeleton().setSkin("hong");
            }

            addActor(gou);
            gou.setPosition(smallButton.getX(Align.center),smallButton.getY(Align.center), Align.center);
        }

        /**
         * Plays the claim animation only: a temporary rocket image starts over the card's icon at
         * y = 380, rises 80 px over 0.33 s, squashes to 0.8 and back, then is replaced by a glow
         * effect at its final centre, y = 460.
         */
        public void getPropction(){
            Image prop = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.rocket)));
            prop.setSize(110, 110);
            prop.setOrigin(Align.center);
            prop.setPosition(getWidth()/2, 380, Align.center);
            addActor(prop);
            prop.addAction(sequence(Actions.moveBy(0,80,0.33f),Actions.scaleTo(0.8f,0.8f,0.13f, Interpolation.sineOut),Actions.scaleTo(1,1,0.2f, Interpolation.sine),run(new Runnable() {
                @Override
                public void run() {
                    prop.remove();
                    MySpineActor fx = new MySpineActor("spine/dialog/glow_cx.json");
                    fx.setPosition( prop.getX(Align.center),prop.getY(Align.center), Align.center);
                    addActor(fx);
                    fx.setAnimation("animation");
                }
            })));
        }
    }
}
