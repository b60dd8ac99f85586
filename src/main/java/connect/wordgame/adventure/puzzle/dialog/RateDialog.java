/*
 * Builds a centred rating popup with five star slots: tapping a slot lights every star up to it,
 * and the first tap enables the Rate button. The int index holds how many stars are lit; both the
 * star listeners and the button listener read it. The thankyou flag turns the button into a plain
 * dismiss. With five stars the button calls doodleHelper.rating() and closes. With fewer stars it
 * animates the popup into a thank-you message, and the next press closes it, while a five-star tap
 * also fires particles at both screen edges.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.spine.MyParticleActor;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class RateDialog extends BaseDialog{
    /**
     * Number of lit stars: 0 until the first tap, then starIndex+1 of the last tapped slot, so 1
     * to 5.
     */
    private int index;
    /**
     * Set once a rating below five stars is submitted; after that the button only closes the
     * dialog.
     */
    private boolean thankyou;
    public RateDialog(final ZenWordGame zenWordGame, final BaseStage baseStage, final BaseDialogListener baseDialogListener){
        super(zenWordGame, baseStage);
        this.baseDialogListener = baseDialogListener;

        // The nine-patch keeps 35-unit borders unstretched at 640x560, and the dialog takes the
        // same size, so getWidth()/getHeight() below mean 640 and 560.
        Image bg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"), 35, 35, 35, 35));
        bg.setSize(640, 560);
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        final Label4 title = new Label4("Having Fun", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        title.setAlignment(Align.center);
        title.setColor(0.2f, 0.2f, 0.2f, 1f);
        title.setPosition(getWidth()/2, getHeight()-30, Align.top);
        addActor(title);

        index = 0;
        thankyou = false;

        // Holds all star actors, so the thank-you animation can scale and remove them as one unit;
        // the centred origin makes that scale shrink toward the row's middle.
        starGroup = new Group();
        starGroup.setSize(getWidth(), 110);
        starGroup.setOrigin(Align.center);

        final Label4 label = new Label4("Do you enjoy this game?",  AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        label.setAlignment(Align.center);
        label.setFontScale(0.8947368f);
        label.setColor(0.3529412f, 0.3764706f, 0.4f, 1f);
        label.setPosition(getWidth()/2, 260f, Align.top);
        addActor(label);

        // Starts grey and untouchable, and the first star tap turns it blue and enables it, so
        // nothing can be submitted while index is 0.
        final ClickButton go = new ClickButton("button_grey", "Rate");
        go.setPosition(getWidth()/2, 20, Align.bottom);
        addActor(go);
        go.setOrigin(Align.center);
        go.setTouchable(Touchable.disabled);

        // Half the gap between game width and dialog width; because the dialog is centred on
        // screen at the end of the constructor, local x -deleta and width+deleta fall on the
        // screen's left and right edges.
        float deleta = (GameData.gameWidth-getWidth())/2;
        final MyParticleActor leftParticle = new MyParticleActor("lizi/lihua/lihua");
        leftParticle.setPosition(-deleta, getHeight()/2, Align.center);
        final MyParticleActor rightParticle = new MyParticleActor("lizi/lihua/lihua");
        rightParticle.setPosition(getWidth()+deleta, getHeight()/2, Align.center);
        // Mirrors the right emitter horizontally so it matches the left one.
        rightParticle.getParticleEffect().flipX();

        final Image[] star_bg = new Image[5];
        final Image[] star = new Image[5];
        final MySpineActor[] lizi = new MySpineActor[star.length];
        // Left margin for the row: (640-420-80)/2 = 70, so slot backgrounds start at x 70, 174,
        // 278, 382 and 486 with a 104-unit pitch.
        float ddx = (getWidth()-420-8*10)/2;
        for(int i=0; i<star.length; i++){
            // Fixed copy of the loop counter, so each listener knows which slot it belongs to.
            final int starIndex = i;
            star_bg[i] = new Image(AssetsUtil.getDialogAtla().findRegion("star_bg1"));
            star[i] = new Image(AssetsUtil.getDialogAtla().findRegion("star1"));

            lizi[i] = new MySpineActor("spine/dialog/rate_lizi.json");

            star_bg[i].setPosition(ddx+i*(84+20), starGroup.getHeight()/2, Align.bottomLeft);
            // The lit star and its spine effect sit on the slot centre, 2 units lower, so they
            // cover the empty slot.
            star[i].setPosition(star_bg[i].getX(Align.center), star_bg[i].getY(Align.center)-2, Align.center);
            lizi[i].setPosition(star_bg[i].getX(Align.center), star_bg[i].getY(Align.center)-2, Align.center);
            starGroup.addActor(star_bg[i]);
            starGroup.addActor(star[i]);
            starGroup.addActor(lizi[i]);
            lizi[i].setVisible(false);

            // Only the background takes touches, so a tap on a lit star falls through to the slot
            // listener underneath.
            star[i].setTouchable(Touchable.disabled);
            star[i].setOrigin(Align.center);
            star[i].setVisible(false);
            star_bg[i].addListener(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    SoundPlayer.instance.playsound("audio/button_popout.ogg");
                    // Redraws all five slots: slots up to the tapped one are shown with a short
                    // pulse and later ones are hidden; clearActions first drops any pulse still
                    // running from an earlier tap.
                    for(int i=0;i<star.length;i++){
                        star[i].clearActions();
                        if(i<=starIndex) {
                            // The spine burst plays only for newly lit stars: with index 2 and a
                            // tap on slot 3, slots 2 and 3 burst while slots 0 and 1 only pulse.
                            if((i+1)>index) {
                                lizi[i].setVisible(true);
                                lizi[i].setAnimation("animation");
                            }
                            star[i].setVisible(true);
                            star[i].addAction(Actions.sequence(
                                    Actions.scaleTo(1.1f, 1.1f, 0.1f, Interpolation.sineOut),
                                    Actions.scaleTo(1.0f, 1.0f, 0.1f, Interpolation.sine)
                            ));
                        }else{
                            star[i].setVisible(false);
                        }
                    }
                    // A tap on the last slot (a five-star rating) adds the fireworks sound and
                    // both edge particles.
                    if(starIndex==4){
                        SoundPlayer.instance.playsound("audio/lipao.ogg");
                        leftParticle.start();
                        rightParticle.start();
                    }
                    // index is still 0 only on the very first tap, so the button is switched on
                    // once.
                    if(index==0){
                        go.setRegion("buttonbluebg");
                        go.setTouchable(Touchable.enabled);
                    }
                    // Updated last because the checks above must compare against the previous
                    // count.
                    index=starIndex+1;
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }

        addActor(starGroup);
        starGroup.setPosition(getWidth()/2, 240, Align.bottom);

        final Image close = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        close.setPosition(getWidth()-20, getHeight()-26, Align.topRight);
        close.setOrigin(Align.center);
        addActor(close);
        close.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(RateDialog.this);
            }
        });

        addActor(leftParticle);
        addActor(rightParticle);

        go.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // A press after the thank-you switch just dismisses the dialog.
                if(thankyou){
                    baseStage.closeDialog(RateDialog.this);
                    return;
                }

                // index>4 means all five stars are lit; only then is doodleHelper.rating() called
                // before closing.
                if(index>4){
                    zenWordGame.doodleHelper.rating();
                    baseStage.closeDialog(RateDialog.this);
                }else{
                    // With fewer than five stars the popup becomes a thank-you view instead of
                    // closing; start delays of 0, 0.06, 0.12 and 0.3 s make the pieces animate one
                    // after another.
                    thankyou = true;
                    // The close icon and the star row pop, shrink to zero and remove themselves,
                    // so neither can be tapped again.
                    close.addAction(Actions.sequence(
                            Actions.scaleTo(1.1f, 1.1f, 0.2f),
                            Actions.scaleTo(0f, 0f, 0.2f),
                            Actions.removeActor()
                    ));
                    starGroup.addAction(Actions.sequence(
                            Actions.delay(0.06f),
                            Actions.scaleTo(1.1f, 1.1f, 0.2f),
                            Actions.scaleTo(0f, 0f, 0.2f),
                            Actions.removeActor()
                    ));
                    // The text changes while the title is squashed to 0.15, which hides the swap
                    // before it grows back.
                    title.addAction(Actions.sequence(
                            Actions.scaleTo(1.1f, 1.1f, 0.2f),
                            Actions.scaleTo(0.15f, 0.15f, 0.2f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    title.setText("Thank You");
                                }
                            }),
                            Actions.scaleTo(1.1f, 1.1f, 0.2f),
                            Actions.scaleTo(1f, 1f, 0.2f)
                    ));
                    label.addAction(Actions.sequence(
                            Actions.delay(0.12f),
                            Actions.scaleTo(1.1f, 1.1f, 0.2f),
                            Actions.scaleTo(0.15f, 0.15f, 0.2f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Moved to the vertical centre plus 30, because the star row
                                    // is gone and the new text runs to three lines.
                                    label.setPosition(getWidth()/2, getHeight()/2+30, Align.center);
                                    label.setText("Thanks for your feedback!\nWe will try to make a better\nGame for you!");
                                }
                            }),
                            Actions.scaleTo(1.1f, 1.1f, 0.2f),
                            Actions.scaleTo(1f, 1f, 0.2f)
                    ));
                    // The button shrinks and fades, takes the OK caption while invisible, then
                    // pops back; it stays touchable the whole time, and since thankyou is already
                    // true a press just closes.
                    go.addAction(Actions.sequence(
                            Actions.delay(0.3f),
                            Actions.parallel(
                                    Actions.scaleTo(0.2f, 0.2f, 0.23f),
                                    Actions.fadeOut(0.23f)
                            ),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    go.setText("OK");
                                }
                            }),
                            Actions.parallel(
                                    Actions.sequence(
                                            Actions.scaleTo(1.1f, 1.1f, 0.17f),
                                            Actions.scaleTo(1f, 1f, 0.17f)
                                    ),
                                    Actions.fadeIn(0.17f)
                            )

                    ));
                }
            }
        });

        // Centre on the game area; the particle offsets above depend on this position.
        setPosition(GameData.gameWidth/2, GameData.gameHeight/2, Align.center);

        show();
    }

    /**
     * Assigned early in the constructor, before any listener can read it.
     */
    private Group starGroup;
}
