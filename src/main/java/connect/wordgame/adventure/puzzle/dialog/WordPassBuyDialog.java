/*
 * Presents a purchase offer built around the player's avatar and, after a successful purchase,
 * swaps to a confirmation animation before closing. The constructor builds two groups. The offer
 * group holds a Spine animation, a buy button and a close button, and is added at once. The
 * full-screen confirmation group is attached only inside the billing success callback. The buy
 * flag set in that callback decides which exit path close() takes, and only the purchase path
 * calls the listener.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.SongSpineActor;
import connect.wordgame.adventure.puzzle.spine.SongSpineActor2;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class WordPassBuyDialog extends BaseDialog {

    /**
     * Receives buy() after the confirmation outro has finished; it is used there without a null
     * check, so it must be non-null whenever a purchase can succeed.
     */
    private WordPassBuyListener wordPassBuyListener;

    public WordPassBuyDialog(ZenWordGame game, BaseStage baseStage, WordPassBuyListener wordPassBuyListener) {
        super(game, baseStage);
        this.wordPassBuyListener = wordPassBuyListener;

        // The stored avatar id defaults to 1 and is clamped into 1..MAX_AVATAR, so a stored 0
        // becomes 1 and the atlas lookup is for "avatar1", while a value above the maximum is
        // pulled down to MAX_AVATAR.
        int avatarId = MathUtils.clamp(UserData.getInteger("Avatar_ID", 1), 1, Constants.MAX_AVATAR);

        buy = false;
        mianGroup = new Group();
        mianGroup.setSize(GameData.gameWidth, 900);
        // The dialog takes the offer group's size, game width by 900, so centering the dialog at
        // the end of the constructor also centers the offer on screen.
        setSize(mianGroup.getWidth(), mianGroup.getHeight());
        // A centered origin makes the pop-and-shrink animations scale the offer around its middle
        // rather than its corner.
        mianGroup.setOrigin(Align.center);
        addActor(mianGroup);
        buyGroup = new Group();
        buyGroup.setSize(GameData.gameWidth, GameData.gameHeight);
        // The confirmation group spans the whole screen and is centered on the dialog, so once
        // attached it covers the screen and catches the dismissing tap that is added later.
        buyGroup.setPosition(getWidth() / 2f, getHeight() / 2f,
                Align.center
        );
        buySpine = new SongSpineActor2("spine/dialog/activated.json", new TextureRegion(AssetsUtil.getAvatarAtla().findRegion("avatar" + avatarId)), "touxiang", "touxiang");
        buySpine.setPosition(buyGroup.getWidth() / 2f, buyGroup.getHeight() / 2f);
        buyGroup.addActor(buySpine);
        mainSpine = new SongSpineActor("spine/dialog/wordpass.json", new TextureRegion[]{new TextureRegion(AssetsUtil.getAvatarAtla().findRegion("avatar" + avatarId)), new TextureRegion(AssetsUtil.getAvatarAtla().findRegion("avatar" + avatarId))});
        mianGroup.addActor(mainSpine);
        mainSpine.setPosition(getWidth() / 2f, getHeight() / 2f,
                Align.center
        );
        button = new Image(AssetsUtil.getShopAtla().findRegion("wordpassbuy"));
        button.setPosition(getWidth() / 2f, mainSpine.getY() - 470,
                Align.bottom
        );
        button.setOrigin(Align.center);
        mianGroup.addActor(button);
        button.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                PlatformManager.instance.billingHandler("wordpass", new Runnable() {
                    @Override
                    public void run() {
                        buy = true;
                        // Touch stays disabled through the offer's exit and the confirmation
                        // intro, so neither button can fire again mid-transition; it is re-enabled
                        // when the confirmation intro completes.
                        setTouchable(Touchable.disabled);
                        mianGroup.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.2f),
                                Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.23f, Interpolation.sineIn), Actions.fadeOut(0.23f)),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        black.getColor().a = 0.9f;
                                        // The offer group is detached before the confirmation
                                        // group is attached, so only one set of actors is drawn
                                        // and hit-tested at a time.
                                        mianGroup.remove();
                                        addActor(buyGroup);
                                        buySpine.setAnimation("in");
                                        buySpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                                            @Override
                                            public void complete(AnimationState.TrackEntry entry) {
                                                super.complete(entry);
                                                setTouchable(Touchable.enabled);
                                                // Listeners are cleared before the idle clip starts
                                                // looping, so this handler runs once and the tap
                                                // handler is not added again on later complete
                                                // events.
                                                buySpine.getAnimationState().clearListeners();
                                                buySpine.setAnimation("show", true);
                                                buyGroup.addListener(new InputListener(){
                                                    @Override
                                                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                        baseStage.closeDialog(WordPassBuyDialog.this);
                                                        return super.touchDown(event, x, y, pointer, button);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                })));
                    }
                });
            }


        });
        close = new Image(AssetsUtil.getShopAtla().findRegion("close"));
        close.setPosition(mainSpine.getX() + 320, mainSpine.getY() + 575,
                Align.topRight
        );
        close.setOrigin(Align.center);
        mianGroup.addActor(close);
        close.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(WordPassBuyDialog.this);
            }
        });
        setPosition(GameData.gameWidth / 2f, GameData.gameHeight / 2f,
                Align.center
        );
        show();
    }

    /**
     * All of these are assigned before the constructor's final show() call, which reads mainSpine,
     * close and button.
     */
    private Group mianGroup;
    private SongSpineActor mainSpine;
    private Image close;
    private Image button;
    private Group buyGroup;
    private SongSpineActor2 buySpine;

    /**
     * Set only by the billing success callback; close() reads it to choose between the
     * confirmation outro and the plain shrink-out.
     */
    private boolean buy;


    /**
     * The close button stays hidden until the offer's intro clip completes and the idle clip
     * starts looping. The buy button pops in after 0.4 seconds, growing from 0.3 to 1.1 scale and
     * then settling at 1.
     */
    @Override
    public void show() {
        mainSpine.setAnimation("in");
        close.setVisible(false);
        close.setScale(0.3f);
        mainSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Clearing listeners before switching to the looping clip keeps this handler from
                // firing again on each loop.
                mainSpine.getAnimationState().clearListeners();
                mainSpine.setAnimation("show", true);
                close.addAction(Actions.sequence(Actions.delay(0), Actions.visible(true), Actions.scaleTo(1f, 1f, 0.27f, Interpolation.sineOut)));
            }
        });
        black.addAction(Actions.alpha(shadowAlpha, 0.2f));
        button.setVisible(false);
        button.setScale(0.3f);
        button.addAction(Actions.sequence(Actions.delay(0.4f), Actions.visible(true), Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.scaleTo(1f, 1f, 0.23f)));
    }

    /**
     * Touch is disabled first so taps during either exit animation do nothing. After a purchase
     * the confirmation plays its outro and then notifies the listener. Otherwise the offer group
     * pops to 1.05 and then shrinks to 0.4 while fading, with no listener call. Both paths end by
     * removing the backdrop and the dialog.
     */
    @Override
    public void close() {
        setTouchable(Touchable.disabled);
        if (buy) {
            buySpine.setAnimation("out");
            buySpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    buySpine.getAnimationState().clearListeners();
                    wordPassBuyListener.buy();
                    black.remove();
                    remove();
                }
            });
        } else {
            mianGroup.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.2f),
                    Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.23f, Interpolation.sineIn), Actions.fadeOut(0.23f)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            black.remove();
                            remove();
                        }
                    })));
        }

    }

    /**
     * Callback for a completed purchase, called from close() after the confirmation outro.
     */
    public interface WordPassBuyListener {
        void buy();


    }
}
