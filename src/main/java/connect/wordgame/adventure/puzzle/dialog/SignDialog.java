/*
 * Shows the daily sign-in screen: a top panel with a 28-day progress bar and four cup milestones,
 * seven day tiles for the week, and Claim / Claim×2 buttons. Week and month progress are read from
 * UserData when the dialog is built. Claiming records today's login, pays the current tile's
 * reward, flies a tick icon to the bar, and stores the advanced counters. The bar is not tweened
 * by actions; draw() grows nowprogress on each frame once the icon lands, then plays any reached
 * cup's animation and closes the dialog after a delay. show() and close() replace the base
 * animations with a staggered pop-in and a shrink-fade that restores banner ads and notifies the
 * listener.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.button.ClickButton2;
import connect.wordgame.adventure.puzzle.button.WatchAdButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.buttonlisten.VideoButtonListener;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.RewardTip;
import connect.wordgame.adventure.puzzle.group.sign.CupGroup2;
import connect.wordgame.adventure.puzzle.group.sign.SignDayItem;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

import java.util.ArrayList;
import java.util.List;

public class SignDialog extends BaseDialog{
	private Image bar;
	/**
	 * This is the index 0..6 of today's tile; after a claim it wraps from 6 back to 0.
	 */
	private int weekIndex;
	private MySpineActor pai;
	private Group top;
	/**
	 * Month progress in days, kept as a float so draw() can move the bar by fractions of a day.
	 */
	private float nowprogress;
	/**
	 * show() pops these in, in order: the top panel, the seven tiles, Claim, then Claim×2.
	 */
	private List<Actor> actorList;
	private CupGroup2 [] cupGroup2;
	private SignDayItem [] signDayItems;
	private Image goldtick;
	private boolean startRun;
	/**
	 * This is the whole-day value the bar animates to, and it can be 28 even when the stored
	 * progress has wrapped to 0.
	 */
	private int targetBar;
	public SignDialog(ZenWordGame game, BaseStage baseStage, BaseDialogListener baseDialogListener) {
		super(game, baseStage);
		this.baseDialogListener =baseDialogListener;
		setSize(GameData.gameWidth,GameData.gameHeight);

		// Banner ads are hidden while the dialog is open; close() shows them again.
		PlatformManager.instance.closeBannerAds();
		setOrigin(Align.center);
		nowprogress = UserData.getSignMonthProgress();
		weekIndex = UserData.getSignWeekProgress();
		actorList=new ArrayList<>();

		PlatformManager.instance.getCoinGroup().showBg(true);

		top = new Group();
		actorList.add(top);
		NinePatch ninePatch=new NinePatch(AssetsUtil.getHomeAtla().findRegion("sign_topbg"),68,68,1,1);
		Image topbg =new Image(ninePatch);
		topbg.setSize(642,280);
		top.setSize(topbg.getWidth(),topbg.getHeight());
		// The panel's bottom sits 260 above screen center; the tiles and buttons below are placed
		// from its y.
		top.setPosition(getWidth()/2,getHeight()/2+260,Align.bottom);
		top.addActor(topbg);

		TextureAtlas.AtlasRegion titleRegion = AssetsUtil.getHomeAtla().findRegion("sign_title");
		Image title = new Image(titleRegion);
		title.setPosition(5, top.getHeight()-25,Align.topLeft);
		top.addActor(title);

		ninePatch = new NinePatch(AssetsUtil.getHomeAtla().findRegion("sign_pro"),22,22,1,1);
		Image bottom = new Image(ninePatch);
		bottom.setSize(480, 32);
		bottom.setPosition(top.getWidth()/2, 50,Align.bottom);
		top.addActor(bottom);

		ninePatch = new NinePatch(AssetsUtil.getHomeAtla().findRegion("sign_bar"),15,15,1,1);
		bar = new Image(ninePatch);
		bar.setPosition(bottom.getX(),bottom.getY(Align.center),Align.left);
		// Width maps 0..28 days onto 30..480 units, e.g. 14 days gives 450*14/28+30 = 255, and 28
		// fills the 480-wide track.
		bar.setSize(450f*nowprogress/28+30,34);
		top.addActor(bar);

		TextureAtlas.AtlasRegion pro = AssetsUtil.getHomeAtla().findRegion("sign_tickgold");
		goldtick = new Image(pro);
		// The gold tick marks the track's left end and is the landing point of the flying icon,
		// where the pai spine plays.
		goldtick.setPosition(bottom.getX(),bottom.getY(Align.center),Align.center);
		top.addActor(goldtick);

		pai = new MySpineActor("spine/dialog/tick_pai.json");
		pai.setPosition(goldtick.getX(Align.center),goldtick.getY(Align.center));
		top.addActor(pai);
		pai.setVisible(false);

		cupGroup2 = new CupGroup2[4];
		for(int i=0;i<cupGroup2.length;i++){
			cupGroup2[i] = new CupGroup2(i);
			// Cups are inset 12 at each end of the track: x = left+12+456*cupday/28, so a cup on
			// day 14 sits at left+240.
			cupGroup2[i].setPosition(bottom.getX()+12+(bottom.getWidth()-24)*cupGroup2[i].getCupday()/28,bottom.getY(Align.center),Align.center);
			top.addActor(cupGroup2[i]);
			boolean plus = false;
			// the next cup still to be reached is the one after the last reached cup
			if(cupGroup2[i].getCupday()>nowprogress)plus = i-1<0||(i>0&&nowprogress>=cupGroup2[i-1].getCupday());
			// Cups whose day has been reached show as earned; plus marks only the next cup still
			// ahead.
			cupGroup2[i].getCup(nowprogress>=cupGroup2[i].getCupday(),plus);
			RewardTip d = cupGroup2[i].getDailyRewardItem();
			top.addActor(d);
			// The reward tip is moved onto the panel, and its own x/y are used as an offset from
			// the cup.
			d.setPosition(cupGroup2[i].getX()+d.getX(),cupGroup2[i].getY()+d.getY());
		}

		signDayItems = new SignDayItem[7];
		for(int i=0;i<signDayItems.length;i++){
			// The arguments are the 1-based day, whether this is today's tile, and whether it
			// comes before today.
			signDayItems[i] = new SignDayItem(i+1,weekIndex==i,i<weekIndex);
			// The first six tiles form a 3-column grid that overlaps by 18: column i%3, row i/3,
			// so i=4 sits at top.x+(w-18), top.y+18-(h-18); the seventh is centered below them.
			if(i<6)signDayItems[i].setPosition(top.getX()+(i%3)*(signDayItems[i].getWidth()-18),top.getY()+18-(i/3)*(signDayItems[i].getHeight()-18),Align.topLeft);
			else {
				signDayItems[i].setPosition(getWidth()/2,top.getY()-signDayItems[i].getHeight()*2+45,Align.top);
			}
			addActor(signDayItems[i]);
			actorList.add(signDayItems[i]);
		}

		ClickButton2 claim = new ClickButton2("buttonbluebg","Claim",280);
		// Claim sits 810 below the panel bottom, and Claim×2 is placed right next to it.
		claim.setPosition(top.getX(),top.getY()-810);
		addActor(claim);
		claim.addListener(new SoundButtonListener(){
			public void clickEffect(InputEvent event, float x, float y) {
				super.clickEffect(event, x, y);
				getGift(false);
			}
		});
		actorList.add(claim);

		WatchAdButton claimx2 = new WatchAdButton("buttongreenbg","Claim×2",354);
		claimx2.setPosition(claim.getRight()+5,claim.getY());
		addActor(claimx2);

		// The panel is added after the tiles and buttons, so it and its cup tips are drawn above
		// them.
		addActor(top);

		claimx2.addListener(new VideoButtonListener(){
			@Override
			public void clickEffect(InputEvent event, float x, float y) {
				super.clickEffect(event, x, y);
				// getGift(true) is passed to the stage's showVideo as the callback, with the tag
				// "login".
				baseStage.showVideo("login", new Runnable() {
					@Override
					public void run() {
						getGift(true);
					}
				});
			}
		});

		actorList.add(claimx2);

		// Back is turned off on the stage, and nothing in this dialog calls setCanBack again.
		baseStage.setCanBack(false);
		show();
	}

	public void getGift(final boolean dou) {

		// This setTouchBack(false) is paired with setTouchBack(true) in close().
		baseStage.setTouchBack(false);
		DayData.setLoginIn(PlatformManager.instance.getNowDay(),true);

		signDayItems[weekIndex].setCollectAction(dou);
		addAction(Actions.delay(0.76f, Actions.run(new Runnable() {
			@Override
			public void run() {
				// weekIndex is only advanced further down, so all three calls refer to the tile
				// just claimed.
				signDayItems[weekIndex].getReward(dou);
				signDayItems[weekIndex].setSelect(false);
				signDayItems[weekIndex].showTick();

				Image icon = new Image(AssetsUtil.getHomeAtla().findRegion("sign_tickgold"));
				icon.setPosition(signDayItems[weekIndex].getX(Align.center),signDayItems[weekIndex].getY(Align.center),Align.center);
				icon.setOrigin(Align.center);
				icon.setScale(0.3f);
				icon.setVisible(false);
				// The icon waits 0.5 s, appears with a sound, pulses to 1.1, then flies in 1/3 s
				// to the gold tick, whose panel-local position is shifted by top's position; when
				// it lands it starts pai and the bar run.
				icon.addAction(Actions.sequence(
						Actions.delay(0.5f),
						Actions.visible(true),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								SoundPlayer.instance.playsound("audio/fly.ogg");
							}
						}),
						Actions.scaleTo(1.1f,1.1f,1/6f, Interpolation.sineOut),
						Actions.scaleTo(1,1,1/6f, Interpolation.sine),
						Actions.parallel(
								Actions.sequence(
										Actions.scaleTo(1.4f,1.4f,0.4f/3, Interpolation.sineOut),
										Actions.scaleTo(1,1,0.2f, Interpolation.sineIn)
								),
								Actions.moveTo(top.getX()+goldtick.getX(),top.getY()+goldtick.getY(),1/3f, Interpolation.sineIn)
						),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								icon.remove();
								pai.setVisible(true);
								pai.setAnimation("animation");
								startRun = true;
							}
						})
				));
				addActor(icon);

				PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());
				// For example, progress 27 gives targetBar 28, which stores 0 to start a new month
				// while the bar still fills; 5 gives 6, stored as 6.
				targetBar = (int) nowprogress+1;
				if(targetBar>27)UserData.setSignMonthProgress(0);
				else UserData.setSignMonthProgress(targetBar);
				weekIndex++;
				weekIndex = weekIndex<=6?weekIndex:0;
				UserData.setSignWeekProgress(weekIndex);
			}
		})));
	}

	@Override
	public void show() {
		// The base entry is skipped and only the inherited black shade fades in; each listed actor
		// starts hidden at half scale and pops in 0.06 s after the one before, so Claim×2 at index
		// 9 starts at 0.54 s.
		black.addAction(Actions.alpha(shadowAlpha,0.2f));
		for(int i=0;i<actorList.size();i++){
			Actor actor =actorList.get(i);
			actor.setVisible(false);
			actor.setScale(0.5f);
			actor.setOrigin(Align.center);
			actor.addAction(Actions.sequence(
					Actions.delay(i*0.06f),
					Actions.visible(true),
					Actions.scaleTo(1,1,0.3f, Interpolation.swingOut)
			));
		}
	}

	@Override
	public void close() {
		// The dialog bounces to 1.05, then shrinks to 0.4 and fades over 0.3 s; the cleanup runs
		// after that, 0.5 s in.
		addAction(Actions.sequence(
				Actions.scaleTo(1.05f,1.05f,0.2f, Interpolation.sineOut),
				Actions.parallel(
						Actions.scaleTo(0.4f,0.4f,0.3f, Interpolation.sineIn),
						Actions.fadeOut(0.3f)
				),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						baseStage.setTouchBack(true);
						PlatformManager.instance.getCoinGroup().showBg(false);
						PlatformManager.instance.showBannerAds(UserData.getLevel());
						remove();
						if(baseDialogListener!=null)baseDialogListener.closed();
					}
				})
		));
		// The shade starts fading at 0.3 s and is removed at 0.5 s, in step with the dialog.
		black.addAction(Actions.sequence(Actions.delay(0.3f),Actions.fadeOut(0.2f), Actions.removeActor()));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(startRun){
			// The bar gains 0.05 day per drawn frame, so one day takes 20 frames whatever the
			// frame time.
			nowprogress+=0.05f;
			if(nowprogress>=targetBar){
				// The overshoot is clamped and the run stops, then each cup on targetBar is
				// animated and handed the next cup, or null for the last one.
				nowprogress = targetBar;
				startRun = false;
				float t = 0.4f;
				for(int i=0;i<cupGroup2.length;i++){
					if(cupGroup2[i].getCupday()==targetBar){
						if(i+1<cupGroup2.length){
							cupGroup2[i].setCupAnimation(cupGroup2[i+1]);
						}else {
							cupGroup2[i].setCupAnimation(null);
						}
						// Each matched cup adds 1 s to the close delay, or 1.72 s for the fourth;
						// reaching the fourth cup closes after 0.4+1.72 = 2.12 s.
						t+=i==3?1.72f:1;
					}
				}

				addAction(Actions.delay(t,Actions.run(new Runnable() {
					@Override
					public void run() {
						baseStage.closeDialog(SignDialog.this);
					}
				})));
			}
			// This is the same day-to-width mapping used when the bar is built.
			bar.setWidth(450f*nowprogress/28+30);
		}
	}
}
