/*
 * Builds a full-screen account and settings panel with libGDX scene2d. The constructor reads the
 * saved avatar, name, login day and login state, lays out each actor, wires its listeners and ends
 * by calling show() to play the entry animation. The fields hold the actors that show(), close(),
 * resetButton() and the update methods reach later. mshGroup, rate and close start away from their
 * resting spots, either 80 pixels lower or off the screen edge, so show() can slide them in.
 * close() slides mshGroup and rate back out and removes the dialog after 0.3 seconds, while banner
 * ads stay hidden for as long as the panel is open.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ArrowKuang;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.aws.ServerUtils;
import connect.wordgame.adventure.puzzle.button.ConnectBtn;
import connect.wordgame.adventure.puzzle.button.HomeSet;
import connect.wordgame.adventure.puzzle.button.SyncButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.CoinGroup;
import connect.wordgame.adventure.puzzle.group.MSHGroup;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * 账号主页面
 */

public class MyHomeDialog extends BaseDialog {

    private Image avatraimg;	//头像
    private Image bottombg;		//背景
    private Label name;			//姓名
    private MSHGroup mshGroup;	//音乐 声效  震动
    private HomeSet rate; 		//评分
    /**
     * Shown only when no account id is set; its click opens the login dialog.
     */
    private ConnectBtn connectBtn;
    /**
     * Shown only when logged in; its click opens the logout dialog, which is handed this dialog.
     */
    private Image connectBtn2;
    /**
     * Shown only when logged in, built from DayData.getLastSyncFacebook() and refreshed by
     * setSyncButton() and LoginSuccess().
     */
    private SyncButton syncButton;
    /**
     * Back button; show() slides it in from the left edge and its click asks the stage to close
     * this dialog.
     */
    private ImageExpand close;

    /**
     * listener receives each name and avatar saved through the ProfileDialog opened from the
     * avatar, after this dialog has updated its own widgets.
     */
    public MyHomeDialog(ZenWordGame zenWordGame, BaseStage baseStage, final ProfileDialog.ProfileListener listener) {
        super(zenWordGame, baseStage);
        setSize(GameData.gameWidth, GameData.gameHeight);
        setOrigin(Align.center);

        // Banner ads stay hidden while the dialog is open; close() shows them again for the
        // current level.
        PlatformManager.instance.closeBannerAds();


        Image bgk = new Image(AssetsUtil.getAvatarAtla().findRegion("avatar_bg"));
        bgk.setPosition(getWidth() / 2, getHeight(), Align.top);
        bgk.setOrigin(Align.top);
        addActor(bgk);
        // Scales the background against a 720-pixel-wide layout around its top edge, so on a
        // 1080-wide screen it is drawn at 1.5 times and grows downward from the top.
        bgk.setScale(getWidth() / 720);


        // The nine-patch keeps the 35-pixel side borders and 40-pixel top border unstretched while
        // the panel fills the full width and the screen height minus 492, anchored at the
        // bottom-left corner.
        bottombg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("text_bg"), 35, 35, 40, 1));
        bottombg.setSize(getWidth(), getHeight() - 492);
        addActor(bottombg);

        Label settings = new Label("Settings", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        settings.setAlignment(Align.center);
        settings.setColor(0.0745098f, 0.2666667f, 0.4509804f, 1f);
        settings.setPosition(getWidth() / 2, getHeight() - 25, Align.top);
        addActor(settings);

        // Reads the saved avatar index, defaulting to 1, and clamps it to 1..MAX_AVATAR, so a
        // stored 0 still becomes "avatar1" and a too-large index becomes the last avatar.
        int avatarId = MathUtils.clamp(UserData.getInteger("Avatar_ID", 1), 1, Constants.MAX_AVATAR);
        avatraimg = new Image(AssetsUtil.getAvatarAtla().findRegion("avatar" + avatarId));
        avatraimg.setPosition(getWidth() / 2, getHeight() - 110, Align.top);
        addActor(avatraimg);

        // Replaces the atlas image with the locally stored account picture when one exists.
        updateAvatar(avatarId);

        Image profile = new Image(AssetsUtil.getHomeAtla().findRegion("avatar_my"));
        profile.setPosition(avatraimg.getX(Align.center), avatraimg.getY(Align.center) - 4, Align.center);
        addActor(profile);

        if (UserData.getGoldAvatar()) {
            Image GoldKuang = new Image(AssetsUtil.getDialogAtla().findRegion("border_pass"));
            GoldKuang.setPosition(avatraimg.getX(Align.center), avatraimg.getY(Align.center) + 6, Align.center);
            addActor(GoldKuang);
            // Touch is disabled so taps on the border fall through to the profile image beneath
            // it, which holds the click listener.
            GoldKuang.setTouchable(Touchable.disabled);
        }


        Image editImg = new Image(AssetsUtil.getHomeAtla().findRegion("edit"));
        editImg.setPosition(profile.getRight() - 20, profile.getY() + 20, Align.bottomRight);
        addActor(editImg);
        // Like the gold border, the edit icon ignores touch so the profile image below receives
        // the tap.
        editImg.setTouchable(Touchable.disabled);

        // Falls back to the literal text "null" when no name was saved.
        name = new Label(UserData.getString("USER_NAME", "null"), AssetsUtil.getLabelStyle("font/InterSemiBold48.fnt"));
        name.setAlignment(Align.center);
        name.setPosition(getWidth() / 2, profile.getY() + 10, Align.top);
        addActor(name);

        Group dayGroup = new Group();
        dayGroup.setSize(210, 32);
        addActor(dayGroup);
        dayGroup.setPosition(getWidth() / 2, name.getY() - 10, Align.top);
        Image dateIcon = new Image(AssetsUtil.getHomeAtla().findRegion("dateicon"));
        dayGroup.addActor(dateIcon);
        String date = PlatformManager.instance.getLoginDay();
        String[] dates = date.split("-");


        // Reorders the dash-separated login day from A-B-C into B/C/A; the string needs at least
        // three parts or the array access throws.
        date = dates[1] + "/" + dates[2] + "/" + dates[0];

        Label dayLabel = new Label(date, AssetsUtil.getLabelStyle("font/InterRegular32.fnt"));
        dayLabel.setPosition(dateIcon.getRight() + 12, dateIcon.getY() - 3);
        dayLabel.getColor().a = 0.7f;

        dayGroup.addActor(dayLabel);


        // Tooltip above the date row, hidden until tapped and scaled from its bottom centre by the
        // pop animation; its label repeats the formatted login day.
        final ArrowKuang arrowKuang = new ArrowKuang(false, 430, 94);
        arrowKuang.setPosition(getWidth() / 2, dayGroup.getTop() + 5, Align.bottom);
        addActor(arrowKuang);
        arrowKuang.setVisible(false);
        arrowKuang.setOrigin(arrowKuang.getWidth() / 2, 0);

        Label arrowLabel = new Label("Playing since " + date, AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        arrowLabel.setColor(0.2f, 0.2f, 0.2f, 1f);
        arrowKuang.addActor(arrowLabel);
        arrowLabel.setPosition(arrowKuang.getWidth() / 2, arrowKuang.getHeight() / 2 + 4, Align.center);
        // Touch is disabled so the tooltip never blocks taps on the actors beneath it.
        arrowKuang.setTouchable(Touchable.disabled);
        arrowKuang.setVisible(false);

        dayGroup.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // While the tooltip is already showing, the touch is declined so repeated taps do
                // not restart the animation.
                if (arrowKuang.isVisible()) {
                    return false;
                }
                arrowKuang.setVisible(true);

                arrowKuang.getColor().a = 0;
                arrowKuang.setScale(0.0f);
                // Pops in over 0.25 s with swing and fade, holds for 1.5 s, shrinks and fades over
                // 0.25 s, then hides, so one tap shows it for 2 seconds in all.
                arrowKuang.addAction(sequence(parallel(scaleTo(1, 1, 0.25f, Interpolation.swingOut), fadeIn(0.25f)),
                        delay(1.5f), parallel(scaleTo(0, 0, 0.25f, Interpolation.swingIn), fadeOut(0.25f)),
                        visible(false)));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        profile.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundPlayer.instance.playsound("audio/button_popout.ogg");
                baseStage.showDialog(new ProfileDialog(zenWordGame, baseStage, new ProfileDialog.ProfileListener() {
                    @Override
                    public void save(String name, int avatar) {
                        // The saved avatar is always taken from the atlas here, even when a
                        // locally stored account picture was showing.
                        avatraimg.setDrawable(new TextureRegionDrawable(AssetsUtil.getAvatarAtla().findRegion("avatar" + avatar)));
                        MyHomeDialog.this.name.setText(name);
                        // Re-aligns the name under the profile image after its text changes, then
                        // passes the values on to the constructor's listener.
                        MyHomeDialog.this.name.setPosition(MyHomeDialog.this.getWidth() / 2, profile.getY() + 10, Align.top);
                        listener.save(name, avatar);
                    }
                }));
            }
        });

        // When the group asks for coins, the shared coin group is raised above sibling actors and
        // slid to 20 pixels inside the top-right corner in 0.3 s, and only then is it credited
        // through addCoin.
        mshGroup = new MSHGroup(true, new MSHGroup.CoinsListener() {
            @Override
            public void getCoins() {

                final CoinGroup coinGroup = PlatformManager.instance.getCoinGroup();

                coinGroup.toFront();
                coinGroup.addAction(sequence(moveToAligned(GameData.gameWidth - 20, GameData.gameHeight - 20, Align.topRight, 0.30f, Interpolation.swingOut),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                coinGroup.addCoin(0f, 0.2f);
                            }
                        })));
            }
        });
        // Starts 80 pixels below the spot show() moves it to (35 below the panel top), so the
        // entry animation slides it upward.
        mshGroup.setPosition(getWidth() / 2, bottombg.getHeight() - 35 - 80, Align.top);
        addActor(mshGroup);


        rate = new HomeSet(zenWordGame, baseStage, 0);
        // Placed by its top edge 80 pixels lower than the bottom-edge target used in show();
        // close() sends the bottom edge back down by 80 pixels.
        rate.setPosition(getWidth() / 2, bottombg.getY(Align.top) - 390 - 80, Align.top);
        addActor(rate);
        rate.addListener(new SoundButtonListener(0.95f) {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Opens the rating dialog with no callback.
                baseStage.showDialog(new RateDialog(zenWordGame, baseStage, null));
            }
        });


        connectBtn = new ConnectBtn();
        connectBtn.setPosition(getWidth() / 2, 150, Align.center);
        connectBtn.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.showDialog(new FBLoginDialog(zenWordGame, baseStage));
            }
        });
        addActor(connectBtn);

        connectBtn2 = new Image(AssetsUtil.getDialogAtla().findRegion("logout2"));
        connectBtn2.setPosition(getWidth() - 40, 150, Align.right);
        connectBtn2.setOrigin(Align.center);
        connectBtn2.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.showDialog(new FBLogoutDialog(zenWordGame, baseStage, MyHomeDialog.this));
            }
        });
        addActor(connectBtn2);

        syncButton = new SyncButton(DayData.getLastSyncFacebook());
        syncButton.setPosition(22, 146, Align.left);
        syncButton.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Starts a server fetch; the sync label is refreshed separately through
                // setSyncButton().
                ServerUtils.DBGet3(false);
            }
        });
        addActor(syncButton);


        // An empty account id means not logged in, so only the connect button stays; otherwise
        // only logout and sync remain. show() reads these flags to choose which buttons to
        // animate.
        if (GameData.curId.equals("")) {
            connectBtn2.setVisible(false);
            syncButton.setVisible(false);

        } else {
            connectBtn.setVisible(false);
        }


        Label ppLabel = new Label("Privacy Policy", AssetsUtil.getLabelStyle("font/InterRegular32.fnt"));
        ppLabel.setAlignment(Align.center);
        ppLabel.setFontScale(0.8125f);
        // Sizes the label to its preferred size after the 0.8125 font scale so its touch area
        // matches the smaller text.
        ppLabel.setSize(ppLabel.getPrefWidth(), ppLabel.getPrefHeight());
        ppLabel.setColor(0.5294118f, 0.5647059f, 0.6f, 1f);
        ppLabel.setPosition(25, 27);
        addActor(ppLabel);
        ppLabel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Opens the privacy policy page in the system browser on touch down rather than on
                // click release.
                Gdx.net.openURI("http://www2.puzzle-studio.example/policy.htm");
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        Image lineLeft = new Image(AssetsUtil.loadTexture("white.png"));
        // One-pixel underline as wide as the label text, bottom-centred on it and tinted in the
        // label colour.
        lineLeft.setSize(ppLabel.getPrefWidth(), 1);
        lineLeft.setPosition(ppLabel.getX(Align.center), ppLabel.getY(), Align.bottom);
        lineLeft.setColor(0.5294118f, 0.5647059f, 0.6f, 1f);
        addActor(lineLeft);

        Label tcLabel = new Label("Term & Conditions", AssetsUtil.getLabelStyle("font/InterRegular32.fnt"));
        tcLabel.setAlignment(Align.center);
        tcLabel.setFontScale(0.8125f);
        tcLabel.setSize(tcLabel.getPrefWidth(), tcLabel.getPrefHeight());
        tcLabel.setColor(0.5294118f, 0.5647059f, 0.6f, 1f);
        // Right-aligned mirror of the privacy link, 25 pixels in from the right edge, opening its
        // page on touch down.
        tcLabel.setPosition(getWidth() - 25, 27, Align.bottomRight);
        addActor(tcLabel);
        tcLabel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                Gdx.net.openURI("http://www2.puzzle-studio.example/GalaxyShooter-Terms%20of%20Service.htm");

                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // Underline for the terms label, built the same way as the privacy underline.
        Image linerright = new Image(AssetsUtil.loadTexture("white.png"));
        linerright.setSize(tcLabel.getPrefWidth(), 1);
        linerright.setPosition(tcLabel.getX(Align.center), tcLabel.getY(), Align.bottom);
        linerright.setColor(0.5294118f, 0.5647059f, 0.6f, 1f);
        addActor(linerright);


        close = new ImageExpand(AssetsUtil.getHomeAtla().findRegion("back"),Align.top+Align.left);
        close.setPosition(20, getHeight() - 20, Align.top + Align.left);
        close.setOrigin(Align.center);
        addActor(close);
        close.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(MyHomeDialog.this);
            }
        });

        // Runs the entry animation only after every actor and visibility flag is set up, because
        // show() reads those flags.
        show();
    }

    /**
     * Switches the login-dependent buttons without animation: true shows logout and sync and hides
     * connect, false does the reverse.
     */
    public void resetButton(boolean islogin) {
        connectBtn.setVisible(!islogin);
        connectBtn2.setVisible(islogin);
        syncButton.setVisible(islogin);
    }

    /**
     * Uses the locally stored picture named after GameData.curId when an id is set and the file
     * exists; otherwise it uses the atlas region "avatar" + avatarID. Each call that takes the
     * first branch loads a new Texture from disk.
     */
    public void updateAvatar(int avatarID) {
        if (!GameData.curId.equals("") && Gdx.files.local("facebook_pic/facebook_" + GameData.curId + ".png").exists()) {
            avatraimg.setDrawable(new TextureRegionDrawable(new Texture(Gdx.files.local("facebook_pic/facebook_" + GameData.curId + ".png"))));
        } else {
            avatraimg.setDrawable(new TextureRegionDrawable(AssetsUtil.getAvatarAtla().findRegion("avatar" + avatarID)));
        }
    }

    /**
     * Reloads the name label from saved user data, showing "null" when none is stored; the label
     * is not re-aligned here.
     */
    public void updateName() {
        name.setText(UserData.getString("USER_NAME", "null"));
    }


    /**
     * Calls setPaiziVisi(false) on the connect button, switches to the logged-in buttons and
     * refreshes the sync label.
     */
    public void LoginSuccess() {
        connectBtn.setPaiziVisi(false);
        resetButton(true);
        syncButton.updateSync(DayData.getLastSyncFacebook());
    }

    public void setSyncButton() {
        syncButton.updateSync(DayData.getLastSyncFacebook());
    }

    @Override
    public void show() {
        // Starts the back button with its right edge at x 0, fully off screen, and slides its
        // top-left corner 20 pixels in over 0.3 s.
        close.setPosition(0,getHeight() - 20,Align.topRight);
        close.addAction(Actions.moveToAligned(20, getHeight() - 20, Align.top+Align.left, 0.3f, Interpolation.swingOut));

        mshGroup.addAction(moveToAligned(getWidth() / 2, bottombg.getHeight() - 35, Align.top, 0.3f, Interpolation.swingOut));

        // Rate stays hidden for 0.06 s, then appears and slides up 80 pixels until its bottom edge
        // rests 390 below the panel top.
        rate.setVisible(false);
        rate.addAction(sequence(delay(0.06f), visible(true),
                moveToAligned(getWidth() / 2, bottombg.getY(Align.top) - 390, Align.bottom, 0.3f, Interpolation.swingOut)));

        // Only buttons left visible by the login check animate: each starts hidden at 0.4 scale,
        // reappears after 0.12 s and swings up to full size, while a hidden button stays hidden.
        if (connectBtn.isVisible()) {
            connectBtn.setScale(0.4f);
            connectBtn.setVisible(false);
            connectBtn.addAction(sequence(delay(0.12f), visible(true), scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
        }

        if (connectBtn2.isVisible()) {
            connectBtn2.setScale(0.4f);
            connectBtn2.setVisible(false);
            connectBtn2.addAction(sequence(delay(0.12f), visible(true), scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
        }


        if (syncButton.isVisible()) {
            syncButton.setScale(0.4f);
            syncButton.setVisible(false);
            syncButton.addAction(sequence(delay(0.12f), visible(true), scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
        }

    }

    @Override
    public void close() {
        // Input is blocked during the 0.3 s exit so no button can open another dialog or close
        // this one twice.
        setTouchable(Touchable.disabled);
        // Removes the inherited black actor at once instead of animating it.
        black.remove();

        // Reverses the entry slide: each group drops 80 pixels and fades out over 0.3 s.
        mshGroup.addAction(parallel(moveToAligned(getWidth() / 2, bottombg.getHeight() - 35 - 80, Align.top, 0.3f, Interpolation.sineIn), fadeOut(0.3f)));

        rate.addAction(parallel(moveToAligned(getWidth() / 2, bottombg.getY(Align.top) - 390 - 80, Align.bottom, 0.3f, Interpolation.sineIn), fadeOut(0.3f)));

        // After the 0.3 s exit animations, a LevelStage gets toMian(false), banner ads return for
        // the saved level and the dialog removes itself from the stage.
        addAction(delay(0.3f, run(new Runnable() {
            @Override
            public void run() {
                if (baseStage instanceof LevelStage) {
                    ((LevelStage) baseStage).toMian(false);
                }
                PlatformManager.instance.showBannerAds(UserData.getLevel());
                remove();
            }
        })));

        // Visible buttons shrink to 0.6 while the dialog exits; they are removed along with it
        // rather than faded.
        if (connectBtn.isVisible()) {
            connectBtn.addAction(sequence(scaleTo(0.6f, 0.6f, 0.3f, Interpolation.swingIn)));
        }

        if (syncButton.isVisible()) {
            syncButton.addAction(sequence(scaleTo(0.6f, 0.6f, 0.3f, Interpolation.swingIn)));
        }


        if (connectBtn2.isVisible()) {
            connectBtn2.addAction(sequence(scaleTo(0.6f, 0.6f, 0.3f, Interpolation.swingIn)));
        }


    }

}
