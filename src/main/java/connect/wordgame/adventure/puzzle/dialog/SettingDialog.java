/*
 * Builds the settings popup: a nine-patch panel with a title, an MSHGroup strip, a tappable banner
 * group, a top-right close icon and two bottom buttons, all placed relative to the panel size. The
 * panel's height depends on whether the player's level is above 11; at 11 or below it is 200 units
 * shorter and the banner group is hidden. The close icon and Continue only close the dialog on its
 * owning stage, while the left button pops the current screen. The banner's tap behaviour depends
 * on the mode: in normal mode it goes back to the previous screen, otherwise it swaps the current
 * screen for a new normal-mode GameScreen.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.button.ClickButton2;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.DataModel;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.MSHGroup;
import connect.wordgame.adventure.puzzle.screen.GameScreen;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.GameStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

public class SettingDialog extends BaseDialog {
	public SettingDialog(final ZenWordGame zenWordGame, final BaseStage baseStage, MyEnum.GameMode gameMode) {
		super(zenWordGame, baseStage);
		// Level 12 and up gets the taller panel and the visible banner; level 11 and below gets
		// neither.
		boolean showDaily = UserData.getLevel()>11;

		// The 35-unit borders on every side keep the corners of popups_bg unstretched when the
		// panel is resized below.
		NinePatch ninePatch=new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"),35,35,35,35);
		Image bg=new Image(ninePatch);
		if(showDaily) {
			bg.setSize(640, 720);
		}else{
			bg.setSize(640,520);
		}
		// The dialog takes the panel's size, so later positions follow it, e.g. the title at
		// height-30 lands at 690 or 490.
		setSize(bg.getWidth(),bg.getHeight());
		addActor(bg);

		Label title=new Label("Setting", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
		title.setAlignment(Align.center);
		title.setColor(0.2f,0.2f,0.2f,1);
		title.setPosition(getWidth()/2,getHeight()-30,Align.top);
		addActor(title);

		ClickButton2 closeButton;
		// Both labels share the one click handler further down that pops the screen; only the text
		// differs by mode.
		if(gameMode== MyEnum.GameMode.daily){
			closeButton=new ClickButton2("buttonbluebg","Daily",294,7);
		}else {
			closeButton=new ClickButton2("buttonbluebg","Home",294,7);
		}

		closeButton.setPosition(22,18,Align.bottomLeft);
		closeButton.setOrigin(Align.center);
		addActor(closeButton);

		ClickButton2 continueButton=new ClickButton2("buttongreenbg","Continue",294,7);
		continueButton.setPosition(getWidth()-22,16,Align.bottomRight);
		continueButton.setOrigin(Align.center);
		addActor(continueButton);

		Group group = new Group();
		if(gameMode== MyEnum.GameMode.normal) {
			Image bagimg = new Image(AssetsUtil.getDialogAtla().findRegion("settingimg"));
			group.setSize(bagimg.getWidth(), bagimg.getHeight());
			group.addActor(bagimg);
			group.addListener(new SoundButtonListener(0.95f) {
				@Override
				public void clickEffect(InputEvent event, float x, float y) {
					super.clickEffect(event, x, y);

					((GameStage) baseStage).saveHistroy();

					// History is saved first through the owning stage, which this cast requires to
					// be a GameStage, and only then is the screen popped.
					zenWordGame.popScreen();
					// This local shadows the captured stage and holds the stage of whichever
					// screen is on top after the pop.
					BaseStage baseStage = zenWordGame.getScreen().getStage();
					if (baseStage instanceof LevelStage) ((LevelStage) baseStage).showDaily(false);
				}
			});
		}else{
			Image bagimg = new Image(AssetsUtil.getDialogAtla().findRegion("settingimg2"));
			group.setSize(bagimg.getWidth(), bagimg.getHeight());
			group.addActor(bagimg);

			Label levelLabel=new Label(UserData.getLevel()+"", AssetsUtil.getLabelStyle("font/Inter-SemiBold_60_1.fnt"));
			levelLabel.setPosition(group.getWidth()/2,30,Align.bottom);
			group.addActor(levelLabel);

			group.addListener(new SoundButtonListener(0.95f) {
				@Override
				public void clickEffect(InputEvent event, float x, float y) {
					super.clickEffect(event, x, y);
					((GameStage) baseStage).saveHistroy();

					// The current screen is removed from the stack directly, not through
					// popScreen, and the shared mode is set to normal before the new GameScreen is
					// created.
					zenWordGame.getScreenStack().pop();
					DataModel.getInstance().gameMode = MyEnum.GameMode.normal;
					zenWordGame.addScreen(new GameScreen(zenWordGame));
				}
			});
		}
		group.setOrigin(Align.center);
		// The group is placed 175 above the panel bottom even when it ends up hidden.
		group.setPosition(getWidth()/2,175,Align.bottom);
		addActor(group);

		// The looping spine sits at the group's top-center as its child, so it moves and hides
		// with the group.
		MySpineActor mySpineActor = new MySpineActor("spine/dialog/daily_setting.json");
		mySpineActor.setPosition(group.getWidth()/2, group.getHeight());
		group.addActor(mySpineActor);
		mySpineActor.setAnimation("animation",true);

		group.setVisible(showDaily);

		MSHGroup mshGroup = new MSHGroup(false, null);
		// The MSHGroup is placed 128 below the panel top.
		mshGroup.setPosition(getWidth()/2,getHeight()-128,Align.top);
		addActor(mshGroup);

		Image close=new Image(AssetsUtil.getDialogAtla().findRegion("close"));
		close.setPosition(getWidth()-20,getHeight()-26,Align.topRight);
		close.setOrigin(Align.center);
		addActor(close);
		close.addListener(new SoundButtonListener() {
			public void clickEffect(InputEvent event, float x, float y) {
				super.clickEffect(event, x, y);
				// The close icon and Continue do the same thing: hand this dialog back to the
				// stage to close.
				baseStage.closeDialog(SettingDialog.this);
			}
		});

		continueButton.addListener(new SoundButtonListener() {
			public void clickEffect(InputEvent event, float x, float y) {
				super.clickEffect(event, x, y);
				baseStage.closeDialog(SettingDialog.this);
			}
		});

		closeButton.addListener(new SoundButtonListener() {
			public void clickEffect(InputEvent event, float x, float y) {
				super.clickEffect(event, x, y);
				// This pops the current screen without closing the dialog first.
				zenWordGame.popScreen();
			}
		});

		// The dialog is centered in the game area before show() starts.
		setPosition(GameData.gameWidth/2, GameData.gameHeight/2, Align.center);
		show();
	}
}
