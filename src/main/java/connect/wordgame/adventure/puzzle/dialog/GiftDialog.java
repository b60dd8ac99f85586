/*
 * Shows a "Free Gift" popup whose content depends on type. With type 1 it shows a gift icon with a
 * looping spine effect, a prompt and an info icon; any other value shows a probability image with
 * a caption. The info icon opens a second GiftDialog of type 2 on top of this one. In both layouts
 * the watch-ad button calls baseStage.showVideo, and the Runnable it passes closes this dialog,
 * removes one more dialog when type is 2, and opens a GiftItemDialog and triggers its reward. The
 * enterPosition value is passed unchanged to showVideo, to the nested GiftDialog and to the
 * GiftItemDialog.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.button.WatchAdButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.buttonlisten.VideoButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class GiftDialog extends BaseDialog {

    public GiftDialog(final ZenWordGame zenWordGame,final BaseStage baseStage, final int type, final String enterPosition,
                      BaseDialogListener baseDialogListener) {
        super(zenWordGame, baseStage);
        this.baseDialogListener = baseDialogListener;
        Image backGround = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"), 35, 35, 35, 35));
        backGround.setSize(640, 744);
        setSize(backGround.getWidth(), backGround.getHeight());
        addActor(backGround);


        Label name = new Label("Free Gift", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        name.setAlignment(1);
        name.setColor(0.2f, 0.2f, 0.2f, 1);
        name.setPosition(getWidth() / 2f, getHeight() - 30, Align.top);
        addActor(name);

        // Only 1 picks the full layout; 2 and every other value get the probability layout, but
        // the extra dialog removal below runs only for exactly 2.
        if (type == 1) {
            Image gift = new Image(AssetsUtil.getDialogAtla().findRegion("gifticon"));
            gift.setPosition(getWidth() / 2f, getHeight() / 2f + 1, Align.center);
            addActor(gift);

            MySpineActor giftBoom = new MySpineActor("spine/dialog/jili_baoxiang.json");
            // No alignment is given, so the spine actor is placed by its own origin, 100 units
            // above the gift image's bottom edge.
            giftBoom.setPosition(getWidth() / 2f, gift.getY() + 100);
            addActor(giftBoom);
            giftBoom.setAnimation("animation", true);


            Label content = new Label("Watch a video for a special gift!",
                    AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            content.setAlignment(Align.center);
            content.setFontScale(0.84210527f);
            content.setColor(0.08627451f, 0.3764706f, 0.64705884f, 1);
            // The prompt's bottom edge is set 50 units above the gift image's bottom y, not above
            // its top.
            content.setPosition(getWidth() / 2f, gift.getY() + 50, Align.bottom);
            addActor(content);


            Image info = new Image(AssetsUtil.getDialogAtla().findRegion("iii"));
            // The info icon is left-anchored 20 units from the panel's left edge and 60 units
            // below its top.
            info.setPosition(20, getHeight() - 60, Align.left);
            info.setOrigin(Align.center);
            addActor(info);

            info.addListener(new SoundButtonListener() {
                @Override
                public void clickEffect(InputEvent event, float x, float y) {
                    super.clickEffect(event, x, y);
                    // The type-2 dialog is shown on top while this one stays open; it gets a null
                    // listener, and that value is handed on.
                    baseStage.showDialog(new GiftDialog(zenWordGame,baseStage,2,enterPosition,null));
                }
            });

        } else {
            Image pro = new Image(AssetsUtil.getDialogAtla().findRegion("probability"));
            pro.setPosition(getWidth() / 2f, getHeight() / 2f+5, Align.center);
            addActor(pro);


            Label content = new Label("Video draws one of these:",
                    AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            content.setAlignment(Align.center);
            content.setFontScale(0.7368421f);
            content.setColor(0.5294118f, 0.5647059f, 0.6f, 1);
            // The caption's bottom edge sits 25 units above the top of the probability image.
            content.setPosition(getWidth() / 2f, pro.getTop() + 25, Align.bottom);
            addActor(content);
        }


        WatchAdButton watchAdButton = new WatchAdButton("buttonbluebg", "Get For Free");
        watchAdButton.setPosition(getWidth() / 2f, 20, Align.bottom);
        addActor(watchAdButton);
        // This button uses VideoButtonListener, while the close icon uses SoundButtonListener.
        watchAdButton.addListener(new VideoButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.showVideo(enterPosition, new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes first, inside the Runnable given to showVideo, so
                        // everything after this runs only when showVideo invokes that callback.
                        baseStage.closeDialog(GiftDialog.this);
                        if (type == 2) {
                            // For type 2, whatever dialog peek() returns right after this one is
                            // closed is removed as well, and the coin group's background is then
                            // hidden.
                            baseStage.removeDialog(baseStage.getDialogStack().peek());
                            PlatformManager.instance.getCoinGroup().showBg(false);
                        }


                        // The follow-up dialog always uses LimitType.normal with the same
                        // enterPosition and a null listener.
                        GiftItemDialog giftItemDialog = new GiftItemDialog(zenWordGame,baseStage, GiftItemDialog.LimitType.normal,enterPosition,null);
                        baseStage.showDialog(giftItemDialog);
                        // getReward(true) is called after showDialog, so it acts on a dialog that
                        // has already been handed to the stage.
                        giftItemDialog.getReward(true);
                    }
                });
            }
        });


        Image close = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        // The close icon's top-right corner sits at (620, 716), 28 units below the top, compared
        // with 26 in the sign-in dialogs.
        close.setPosition(getWidth() - 20, getHeight() - 28, Align.topRight);
        close.setOrigin(Align.center);
        addActor(close);

        close.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(GiftDialog.this);
            }
        });


        // Centring uses the final 640x744 size, and show() is the last step of construction.
        setPosition(GameData.gameWidth / 2f, GameData.gameHeight / 2f, Align.center);
        show();
    }
}
