/*
 * Builds a full-screen shop dialog: a header bar with four prop counters above a vertically
 * scrolling list of offers. The offers are timed sale panels, weekly packs in a paging carousel, a
 * word-pass entry, a daily gift, and rocket and coin item grids. The constructor records every
 * offer group in `panels` in display order, but first places only a short preview into `scroll`
 * using the top-down cursor `ofderY`. zhangKai later clears `scroll` and lays out all of `panels`.
 * Purchases rebuild the dialog through refreshShop, and the reward methods animate icons flying
 * into the header counters. close plays a staggered exit, then restores the calling stage.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.MyEnum.PropType;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.shop.DayGiftPanel;
import connect.wordgame.adventure.puzzle.group.shop.MoreOffers;
import connect.wordgame.adventure.puzzle.group.shop.OneItemPanel;
import connect.wordgame.adventure.puzzle.group.shop.PagePoint;
import connect.wordgame.adventure.puzzle.group.shop.PropNumPanel;
import connect.wordgame.adventure.puzzle.group.shop.SalePanel;
import connect.wordgame.adventure.puzzle.group.shop.WeeklyPanel;
import connect.wordgame.adventure.puzzle.group.shop.WordPassPanel;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.GameStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;
import connect.wordgame.adventure.puzzle.util.MyScrollPane;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the whole game area; its children are the background, the scroll pane, the header group
 * and any flying reward icons, in that drawing order.
 */
public class ShopDialog extends BaseDialog{
	private Label title;
	/**
	 * Header counters; every reward animation flies its icons to the right edge of one of these.
	 */
	private PropNumPanel hint,rocket,lightning,coin;
	private Image bg;
	/**
	 * top is the header bar group; scroll is the content group held by mianScrollPane, with its
	 * origin at the bottom-left.
	 */
	private Group top,scroll;
	/**
	 * Becomes true once zhangKai has laid out the full list; the more-offers button, refreshShop
	 * and close all branch on it.
	 */
	private boolean showIn;
	/**
	 * Every offer group in top-to-bottom display order; zhangKai places them starting from the
	 * last entry at the bottom.
	 */
	private List<Group>panels;
	/**
	 * Current carousel page, shared by the auto-advance timer actor and the swipe listener.
	 */
	private int index;
	private MoreOffers moreOffers;
	/**
	 * True while a finger is down on the carousel, which pauses auto-advance.
	 */
	private boolean touch;
	private MyScrollPane mianScrollPane;
	private ImageExpand close;
	/**
	 * Set when a weekly pack purchase starts and carried into the replacement dialog by
	 * refreshShop; while true, close does not call baseDialogListener.closed().
	 */
	private boolean isBuy;
	/**
	 * Seconds since the last carousel page change or touch release; the timer actor advances a
	 * page once this passes 10.
	 */
	float addTimes=0;
	/**
	 * Builds the header, then fills `scroll` from the top down, then wires the buttons and starts
	 * the entry animation; it may expand the list immediately if little content was placed.
	 */
	public ShopDialog(final ZenWordGame zenWordGame,BaseStage baseStage,BaseDialogListener listener) {
		super(zenWordGame, baseStage);
		this.baseDialogListener=listener;
		// Banner ads stay hidden while the shop is open; close shows them again.
		PlatformManager.instance.closeBannerAds();

		bg=new Image(AssetsUtil.loadTexture("white.png"));
		bg.setSize(GameData.gameWidth,GameData.gameHeight);
		// Tints the white texture into a light grey-blue backdrop.
		bg.setColor(228/255f, 232/255f, 237/255f, 1);
		addActor(bg);

		setSize(GameData.gameWidth, GameData.gameHeight);
		setOrigin(Align.center);

		isBuy=false;

		top = new Group();
		// Nine-patch with 50px stretch-protected left and right borders; the extra 36px of width
		// pushes both rounded edges 18px past the screen sides once centred.
		Image topBg = new Image(new NinePatch(AssetsUtil.getShopAtla().findRegion("topbar_bg"), 50, 50, 1,1));
		topBg.setSize(getWidth()+36, 218);
		top.setSize(getWidth(), topBg.getHeight());
		top.setOrigin(Align.top);
		top.addActor(topBg);
		topBg.setPosition(getWidth()/2,0,Align.bottom);

		// The header's top edge sits 14px above the dialog top, so part of the bar's upper margin
		// is off-screen.
		top.setPosition(getWidth() / 2, getHeight()+14, Align.top);
		title = new Label("Shop",AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
		title.setAlignment(Align.center);
		title.setPosition(getWidth()/2, top.getHeight()-25,Align.top);
		top.addActor(title);

		rocket = new PropNumPanel(PropType.rocket, UserData.getRocketNum());
		// Counters run left to right with 24px gaps, each positioned from the previous counter's
		// right edge, so this order must be kept.
		rocket.setPosition(GameData.offsetGapX+24, topBg.getY() + 40);

		hint = new PropNumPanel(PropType.hint, UserData.getHintNum());
		hint.setPosition(rocket.getRight() + 24, topBg.getY() + 40);

		lightning = new PropNumPanel(PropType.lightning, UserData.getLightningNum());
		lightning.setPosition(hint.getRight() + 24, topBg.getY() + 40);

		coin = new PropNumPanel(PropType.coin, UserData.getCoinNum());
		coin.setPosition(lightning.getRight() + 24, topBg.getY() + 40);

		top.addActor(coin);
		top.addActor(lightning);
		top.addActor(hint);
		top.addActor(rocket);

		scroll = new Group();
		// The content area reaches 30px above the header's bottom edge, running under the bar.
		scroll.setSize(getWidth(), top.getY()+30);
		panels = new ArrayList<Group>();

		// Top-down layout cursor: each preview element is placed with its top at ofderY, and the
		// cursor then moves below it.
		float ofderY = scroll.getHeight()-30;

		final WeeklyPanel[]weekPanels=new WeeklyPanel[7];
		final List<Group>weekList=new ArrayList<Group>();

		// Holds the current time; it is passed as the middle argument to inPropLimitTimes, between
		// each panel's end and start times.
		long endTimes = System.currentTimeMillis();
		int salePanelType = UserData.getSalePanelType();
		long startTimes2 = DayData.getSalePanelTimes(salePanelType, true);
		long endTimes2 = DayData.getSalePanelTimes(salePanelType, false);
		long startTimes = DayData.getSalePanelTimes(3, true);
		long endTimes3 = DayData.getSalePanelTimes(3, false);

		// Two sale panels are candidates, the user's current sale type and type 3. The one whose
		// start time is earlier goes first. Each is shown only inside its time window and before
		// its buy limit is reached, and it joins both the carousel and the full list.
		if (startTimes > startTimes2) {
			if (ConvertUtil.inPropLimitTimes(endTimes2, endTimes, startTimes2)&&!UserData.getOfferBuyLimit(salePanelType)) {
				SalePanel salePanel = new SalePanel(salePanelType, endTimes2, startTimes2,this);
				weekList.add(salePanel);
				panels.add(salePanel);
			}

			if (ConvertUtil.inPropLimitTimes(endTimes3, endTimes, startTimes)&&!UserData.getOfferBuyLimit(3)) {
				SalePanel salePanel = new SalePanel(3, endTimes3, startTimes, this);
				weekList.add(salePanel);
				panels.add(salePanel);
			}
		} else {
			if (ConvertUtil.inPropLimitTimes(endTimes3, endTimes, startTimes)&&!UserData.getOfferBuyLimit(3)) {
				SalePanel salePanel = new SalePanel(3, endTimes3, startTimes, this);
				weekList.add(salePanel);
				panels.add(salePanel);
			}

			if (ConvertUtil.inPropLimitTimes(endTimes2, endTimes, startTimes2)&&!UserData.getOfferBuyLimit(salePanelType)) {
				SalePanel salePanel = new SalePanel(salePanelType, endTimes2, startTimes2, this);
				weekList.add(salePanel);
				panels.add(salePanel);
			}
		}

		// Seven weekly packs; each price button marks a purchase in progress and bills
		// Constants.normalPack at that pack's index, and the success callback rebuilds the dialog
		// through refreshShop.
		for(int i=0;i<7;i++){
			// Per-iteration copy so each listener bills its own pack index.
			int index2=i;
			weekPanels[i]=new WeeklyPanel(i);
			weekPanels[i].priceButton.addListener(new SoundButtonListener(){
				@Override
				public void clickEffect(InputEvent event, float x, float y) {
					super.clickEffect(event, x, y);
					final ShopDialog shopDialog = ShopDialog.this;
					shopDialog.isBuy = true;
					PlatformManager.instance
							.billingHandler(Constants.normalPack[index2], new Runnable() {
								@Override
								public void run() {
									refreshShop();
								}
							});
				}
			});
		}

		// Packs 5 and 6 come first in the full list, then packs 0 to 4, each skipped once
		// getOfferBuy reports it bought.
		if(!UserData.getOfferBuy(5)){
			panels.add(weekPanels[5]);
		}
		if(!UserData.getOfferBuy(6)){
			panels.add(weekPanels[6]);
		}
		for(int i=0;i<5;i++){
			if(!UserData.getOfferBuy(i)){
				panels.add(weekPanels[i]);
			}
		}

		// Carousel pages are any sale panels, then unbought packs 5 and 6, topped up from packs 0
		// to 4 until there are at least two pages. For example, with no sales and packs 5 and 6
		// bought, the first two unbought packs among 0 to 4 become the pages.
		if(panels.contains(weekPanels[5])){
			weekList.add(weekPanels[5]);
		}
		if(panels.contains(weekPanels[6])){
			weekList.add(weekPanels[6]);
		}
		if(weekList.size()<2){
			for(int i=0;i<5;i++){
				if(panels.contains(weekPanels[i])){
					weekList.add(weekPanels[i]);
				}
				if(weekList.size()>=2){
					break;
				}
			}
		}
		// With no pages at all, the carousel, page dots, timer and swipe handling are all skipped.
		if(weekList.size()>0){
			final Group weekGroup=new Group();
			// One screen width per page, with each page's panel centred at the middle of its slot.
			weekGroup.setSize(getWidth()*weekList.size(), 280);
			for(int i=0;i<weekList.size();i++){
				Group group=weekList.get(i);
				group.setPosition(getWidth()/2+getWidth()*i, 0,Align.bottom);
				weekGroup.addActor(group);
			}
			final MyScrollPane weekScroll=new MyScrollPane(weekGroup);
			weekScroll.setSize(getWidth(), weekGroup.getHeight());
			scroll.addActor(weekScroll);
			weekScroll.setPosition(getWidth()/2, ofderY,Align.top);

			index=0;
			// Dot indicator with one dot per carousel page.
			final PagePoint pagePoint=new PagePoint(weekList.size(),0);
			pagePoint.setPosition(getWidth()/2, weekScroll.getY()-10,Align.top);
			scroll.addActor(pagePoint);
			pagePoint.setIndex(index);
			// Moves the cursor below the page dots.
			ofderY=pagePoint.getY()-10;
			touch=false;
			// Invisible actor used as a per-frame timer; every 10 seconds without a touch it
			// advances one page, wrapping from the last page back to 0, and scrolls to offset
			// index × pane width.
			addActor(new Actor(){
				@Override
				public void act(float delta) {
					super.act(delta);
					addTimes+=delta;
					if(addTimes>10&&!touch){
						if(index==weekList.size()-1){
							index=0;
						}else{
							index++;
						}
						weekScroll.stop();
						weekScroll.validate();
						weekScroll.updateVisualScroll();
						weekScroll.setScrollX(index*weekScroll.getWidth());
						pagePoint.setIndex(index);
						addTimes=0;
					}
				}
			});
			// Keeps other listeners' touch focus when a drag starts, so this pane's own touchUp
			// below still arrives and snaps to a page.
			weekScroll.setCancelTouchFocus(false);
			weekScroll.addListener(new InputListener(){
				private float startScrollX;
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
										 int pointer, int button) {
					startScrollX=weekScroll.getScrollX();
					touch=true;
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
									int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					touch=false;
					addTimes=0;
					// Swipe snap: a drag of more than a tenth of the width moves one page in that
					// direction, clamped to the first and last page. For example, on a 720px-wide
					// dialog, dragging 80px left from page 0 moves to page 1.
					if(weekScroll.getScrollX()-startScrollX>getWidth()/10){
						index++;
						index = Math.min(weekList.size()-1,index);
					}
					if(weekScroll.getScrollX()-startScrollX<-getWidth()/10){
						index--;
						index = Math.max(0,index);
					}
					weekScroll.stop();
					weekScroll.validate();
					weekScroll.updateVisualScroll();
					// Dialog width equals pane width, so this offset shows exactly one page.
					weekScroll.setScrollX(index*getWidth());
					pagePoint.setIndex(index);
				}
			});
		}
		// Word-pass entry appears when the flag for the current pass step is unset and the level
		// is above 50.
		if (!UserData.getBoolean("WordPass"+PlatformManager.instance.getWordPassStep(),false)&&UserData.getLevel()>50) {
			WordPassPanel wordPassPanel=new WordPassPanel();
			// In the full list it is inserted just before pack 5, or else before pack 6, or else
			// appended.
			int index3 = panels.indexOf(weekPanels[5]);
			if(index3 != -1){
				panels.add(index3, wordPassPanel);
			}else{
				index3 = panels.indexOf(weekPanels[6]);
				if(index3 != -1){
					panels.add(index3, wordPassPanel);
				}else{
					panels.add(wordPassPanel);
				}
			}
			wordPassPanel.setPosition(getWidth()/2, ofderY-10,Align.top);
			scroll.addActor(wordPassPanel);
			// Tapping the panel opens the word-pass dialog with false, and the activate button
			// opens it with true; both refresh the level-stage icon and the counters when that
			// dialog closes.
			wordPassPanel.addListener(new SoundButtonListener(0.95f){
				@Override
				public void clickEffect(InputEvent event, float x, float y) {
					super.clickEffect(event, x, y);
					baseStage.showDialog(new WordPassMainDialog(zenWordGame, baseStage, false, ShopDialog.this, new BaseDialogListener(){
						@Override
						public void closed() {
							if(baseStage instanceof LevelStage){
								((LevelStage)baseStage).getWordPassIcon().update();
							}
							updatePropNum();
						}

					}));
				}
			});
			wordPassPanel.getActivateButton().addListener(new SoundButtonListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
										 int pointer, int button) {
					// Stops propagation so the tap on the button does not also reach the panel's
					// own listener and open a second dialog.
					event.stop();
					return super.touchDown(event, x, y, pointer, button);
				}
				@Override
				public void clickEffect(InputEvent event, float x, float y) {
					super.clickEffect(event, x, y);
					baseStage.showDialog(new WordPassMainDialog(zenWordGame, baseStage, true, ShopDialog.this, new BaseDialogListener(){
						@Override
						public void closed() {
							if(baseStage instanceof LevelStage){
								((LevelStage)baseStage).getWordPassIcon().update();
							}
							updatePropNum();
						}
					}));
				}
			});
			ofderY=wordPassPanel.getY()-15;
		}
		// The daily gift panel appears only while today's gift is unclaimed.
		if(!DayData.getDayGift(PlatformManager.instance.getNowDay())){
			final DayGiftPanel dayGiftPanel = new DayGiftPanel();
			dayGiftPanel.setPosition(getWidth()/2, ofderY,Align.top);
			scroll.addActor(dayGiftPanel);
			panels.add(dayGiftPanel);
			ofderY=dayGiftPanel.getY()-20;
			dayGiftPanel.addListener(new SoundButtonListener(0.95f){
				@Override
				public void clickEffect(InputEvent event, float x, float y) {
					super.clickEffect(event, x, y);

					// Ignores taps once the gift has been opened.
					if(dayGiftPanel.isOpen()){
						return;
					}

					dayGiftPanel.setOpen(true);
					dayGiftPanel.getCover().setAnimation("animation2");
					SoundPlayer.instance.playsound("audio/shopTicket.ogg");
					// When the opening animation completes, the day is marked as claimed, the
					// reward is written to UserData right away, and then icons fly to the matching
					// counter.
					dayGiftPanel.getCover().getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
						@Override
						public void complete(AnimationState.TrackEntry entry) {
							super.complete(entry);
							final Image copyicon = dayGiftPanel.getCopyicon();
							dayGiftPanel.scaleAction();
							DayData.setDayGift(PlatformManager.instance.getNowDay(), true);
							// Icons start at the copy icon's position converted to stage
							// coordinates.
							Vector2 gapVector = dayGiftPanel.localToStageCoordinates(new Vector2(copyicon.getX(), copyicon.getY()));
							final PropType propType = dayGiftPanel.getPropType();
							SoundPlayer.instance.playsound("audio/get.ogg");
							final Image[]icons;
							// At most five flying icons: a reward of 3 gives 3 icons, and a reward
							// of 20 gives 5.
							if(dayGiftPanel.getNum()>4){
								icons=new Image[5];
							}else{
								icons=new Image[dayGiftPanel.getNum()];
							}
							for(int j=0;j<icons.length;j++){
								if (propType == PropType.coin) {
									icons[j]=new Image(AssetsUtil.getDialogAtla().findRegion("coinone"));
								}else{
									icons[j]=new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(propType)));
								}
								icons[j].setSize(60, 60);
								icons[j].setOrigin(Align.center);
								icons[j].setPosition(gapVector.x, gapVector.y);
								addActor(icons[j]);
								icons[j].setVisible(false);
								icons[j].getColor().a=0f;
							}
							// Storage already holds the new total while the counter display
							// catches up as icons land. The step passed to setAddnum is 1 for
							// rewards up to 5, else num / 5 (20 gives 4, 12 gives 2).
							if(propType==PropType.hint){
								final int starthint=UserData.getHintNum();
								UserData.setHintNum(starthint+dayGiftPanel.getNum());
								int addNum = 1;
								if (dayGiftPanel.getNum() > 5) {
									addNum = dayGiftPanel.getNum() / 5;
								}
								hint.setAddnum(addNum);
								for(int j=0;j<icons.length;j++){
									int k=j;
									// Icon j appears after 0.8 s plus j × 0.1 s, fades in over
									// 2/30 s, and flies for 17/30 s to 23px inside the counter's
									// right edge, swelling to 1.1 and then shrinking to 0.67. The
									// target adds top's position because the counter is a child of
									// top.
									icons[j].addAction(Actions.sequence(
											Actions.delay((j*3)/30f + 0.8f),
											Actions.visible(true),
											Actions.parallel(Actions.fadeIn(2/30f),
													Actions.moveToAligned(top.getX() + hint.getRight() - 23, top.getY() + hint.getY(Align.center), Align.center, 17/30f, Interpolation.sineIn),
													Actions.sequence(
															Actions.scaleTo(1.10f, 1.10f,5/30f,Interpolation.sineOut),
															Actions.scaleTo(0.67f, 0.67f,12/30f,Interpolation.sineIn))),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													icons[k].remove();

													// The last icon to land sets the counter to the
													// exact total instead of stepping, so any
													// integer-division remainder is absorbed.
													if (k == icons.length - 1) {
														hint.updatePropNum(starthint + dayGiftPanel.getNum());
													} else {
														hint.addPropNum();
													}
													// The first icon to land starts the counter
													// animation once.
													if(k==0){
														hint.addAnimation(dayGiftPanel.getNum());
													}
													SoundPlayer.instance.playsound("audio/add.ogg");
												}
											})));
								}
							}
							// Same sequence as the hint case, aimed at the coin counter.
							if(propType==PropType.coin){
								final int startcoin=UserData.getCoinNum();

								UserData.setCoinNum(startcoin+dayGiftPanel.getNum());
								int addNum = 1;
								if (dayGiftPanel.getNum() > 5) {
									addNum = dayGiftPanel.getNum() / 5;
								}
								coin.setAddnum(addNum);
								for(int j=0;j<icons.length;j++){
									int k=j;
									icons[j].addAction(Actions.sequence(
											Actions.delay((j*3)/30f + 0.8f),
											Actions.visible(true),
											Actions.parallel(Actions.fadeIn(2/30f),
													Actions.moveToAligned(top.getX() + coin.getRight() - 23, top.getY() + coin.getY(Align.center),Align.center, 17/30f, Interpolation.sineIn),
													Actions.sequence(
															Actions.scaleTo(1.10f, 1.10f,5/30f,Interpolation.sineOut),
															Actions.scaleTo(0.67f, 0.67f,12/30f,Interpolation.sineIn))),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													icons[k].remove();

													if (k == icons.length - 1) {
														coin.updatePropNum(startcoin + dayGiftPanel.getNum());
													} else {
														coin.addPropNum();
													}
													if(k==0){
														coin.addAnimation(dayGiftPanel.getNum());
													}
													SoundPlayer.instance.playsound("audio/add.ogg");
												}
											})));
								}
							}
							// Same sequence, aimed at the rocket counter.
							if(propType==PropType.rocket){
								final int startrocket=UserData.getRocketNum();
								UserData.setRocketNum(startrocket+dayGiftPanel.getNum());
								int addNum = 1;
								if (dayGiftPanel.getNum() > 5) {
									addNum = dayGiftPanel.getNum() / 5;
								}
								rocket.setAddnum(addNum);
								for(int j=0;j<icons.length;j++){
									int k=j;
									icons[j].addAction(Actions.sequence(
											Actions.delay((j*3)/30f + 0.8f),
											Actions.visible(true),
											Actions.parallel(Actions.fadeIn(2/30f),
													Actions.moveToAligned(top.getX() + rocket.getRight() - 23, top.getY() + rocket.getY(Align.center), Align.center, 17/30f, Interpolation.sineIn),
													Actions.sequence(
															Actions.scaleTo(1.10f, 1.10f,5/30f,Interpolation.sineOut),
															Actions.scaleTo(0.67f, 0.67f,12/30f,Interpolation.sineIn))),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													icons[k].remove();
													if (k == icons.length - 1) {
														rocket.updatePropNum(startrocket + dayGiftPanel.getNum());
													} else {
														rocket.addPropNum();
													}

													if(k==0){
														rocket.addAnimation(dayGiftPanel.getNum());
													}
													SoundPlayer.instance.playsound("audio/add.ogg");
												}
											})));
								}
							}
							// Same sequence, aimed at the lightning counter.
							if(propType==PropType.lightning){
								final int startlight=UserData.getLightningNum();
								UserData.setLightningNum(startlight+dayGiftPanel.getNum());
								int addNum = 1;
								if (dayGiftPanel.getNum() > 5) {
									addNum = dayGiftPanel.getNum() / 5;
								}
								lightning.setAddnum(addNum);
								for(int j=0;j<icons.length;j++){
									int k=j;
									icons[j].addAction(Actions.sequence(
											Actions.delay((j*3)/30f + 0.8f),
											Actions.visible(true),
											Actions.parallel(Actions.fadeIn(2/30f),
													Actions.moveToAligned(top.getX() + lightning.getRight() - 23, top.getY() + lightning.getY(Align.center),Align.center, 17/30f, Interpolation.sineIn),
													Actions.sequence(
															Actions.scaleTo(1.10f, 1.10f,5/30f,Interpolation.sineOut),
															Actions.scaleTo(0.67f, 0.67f,12/30f,Interpolation.sineIn))),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													icons[k].remove();
													if (k == icons.length - 1) {
														lightning.updatePropNum(startlight + dayGiftPanel.getNum());
													} else {
														lightning.addPropNum();
													}

													if(k==0){
														lightning.addAnimation(dayGiftPanel.getNum());
													}
													SoundPlayer.instance.playsound("audio/add.ogg");
												}
											})));
								}
							}
						}
					});
				}
			});
		}
		// Panels 0 to 2 fill the rocket grid, and panels 3 to 8 fill two rows of three in the coin
		// grid.
		final OneItemPanel[]panelsitems=new OneItemPanel[9];
		for(int i=0;i<9;i++){
			panelsitems[i]=new OneItemPanel(i,this);
		}
		// Left edge that centres three columns with 18px gaps: for a 720px width and 200px panels,
		// (720 − 600 − 36) / 2 = 42.
		float firstX=(getWidth()-panelsitems[1].getWidth()*3-18*2)/2;

		Image rocket_title=new Image(AssetsUtil.getShopAtla().findRegion("rocket_title"));
		Image gold_title=new Image(AssetsUtil.getShopAtla().findRegion("gold_title"));
		Group containRockets=new Group();
		containRockets.setSize(getWidth(), panelsitems[1].getHeight()+82);
		containRockets.addActor(rocket_title);
		rocket_title.setPosition(getWidth()/2, containRockets.getHeight()-26,Align.top);
		for(int i=0;i<3;i++){
			// Rows start 82px below the container top, leaving room for the title image.
			panelsitems[i].setPosition(firstX+(panelsitems[i].getWidth()+18)*i, containRockets.getHeight()-82,Align.topLeft);
			containRockets.addActor(panelsitems[i]);
		}
		panels.add(containRockets);
		Group containGolds=new Group();
		containGolds.setSize(getWidth(), (panelsitems[1].getHeight()+10)*2+82);
		containGolds.addActor(gold_title);
		gold_title.setPosition(getWidth()/2, containGolds.getHeight()-26,Align.top);
		for(int i=3;i<9;i++){
			// Column is i % 3 and row is (i − 3) / 3, with rows 10px apart; for example, i = 7
			// lands in column 1, row 1.
			panelsitems[i].setPosition(firstX+(panelsitems[i].getWidth()+18)*(i%3), containGolds.getHeight()-82-(((i-3)/3)*(panelsitems[i].getHeight()+10)),Align.topLeft);
			containGolds.addActor(panelsitems[i]);
		}
		panels.add(containGolds);
		
		float moreOffersY=ofderY;
		// When the cursor is above 415px, a preview row of items 1, 4 and 8 is shown. These are
		// separate instances not held in panels, so zhangKai drops them when it clears scroll.
		if(ofderY-120>295){
			final OneItemPanel panel0=new OneItemPanel(1,this);
			scroll.addActor(panel0);
			panel0.setPosition(firstX, ofderY-5, Align.topLeft);

			final OneItemPanel panel1=new OneItemPanel(4,this);
			scroll.addActor(panel1);
			panel1.setPosition(firstX+panel1.getWidth()+18, ofderY-5, Align.topLeft);

			final OneItemPanel panel2=new OneItemPanel(8,this);
			scroll.addActor(panel2);
			panel2.setPosition(firstX+panel2.getWidth()*2+18*2, ofderY-5, Align.topLeft);

			// The more-offers button goes under the preview row, or directly under the cursor when
			// there is no preview row.
			moreOffersY=panel2.getY()-20;
		}
		moreOffers=new MoreOffers();
		moreOffers.setPosition(getWidth()/2, moreOffersY-10,Align.top);
		scroll.addActor(moreOffers);
		
		mianScrollPane=new MyScrollPane(scroll);
		mianScrollPane.setSize(getWidth(), scroll.getHeight());
		addActor(mianScrollPane);
		// The pane's top matches scroll's height, so the preview starts right under the header.
		mianScrollPane.setPosition(getWidth()/2, top.getY()+30,Align.top);
		// The header is added after the pane so it draws over scrolled content.
		addActor(top);
		// The first tap expands the list; later taps do nothing once it is expanded.
		moreOffers.addListener(new SoundButtonListener(){
			@Override
			public void clickEffect(InputEvent event, float x, float y) {
				super.clickEffect(event, x, y);
				if(showIn){
					return;
				}
				zhangKai();
			}
		});
		
		close = new ImageExpand(AssetsUtil.getShopAtla().findRegion("back"),10);
		close.setPosition(20, top.getHeight() - 25, Align.topLeft);
		close.setOrigin(Align.center);
		top.addActor(close);
		
		close.addListener(new SoundButtonListener(){
			@Override
			public void clickEffect(InputEvent event, float x, float y) {
				super.clickEffect(event, x, y);
				baseStage.closeDialog(ShopDialog.this);
			}
		});
		
		//动画
		black.getColor().a=0;
		// Entry animation: the header starts one height higher and slides down over 0.3 s.
		top.setY(top.getY()+top.getHeight());
		top.addAction(Actions.sequence(Actions.moveBy(0, -top.getHeight(), 0.3f, Interpolation.sineOut)));
		Array<Actor> children = scroll.getChildren();
		// Each preview child is dropped by 100 + 30i px and swings back over 0.3 + 0.05i s, so
		// later children arrive later.
		for(int i=0;i<children.size;i++){
			Actor actor =  children.get(i);
			actor.addAction(Actions.sequence(Actions.moveBy(0, -100-i*30,0),
					Actions.moveBy(0, 100+i*30, i * 0.05f+0.3f,Interpolation.swingOut)));
		}
		// If less than 164px of the cursor's range has been used, the preview is nearly empty and
		// the full list is shown at once.
		if(ofderY>=scroll.getHeight()-30-164){
			zhangKai();
		}
	}

	/**
	 * Removes this dialog without an exit animation and shows a fresh instance with the same
	 * listener, carrying isBuy and the expanded state over so the rebuilt offers reflect the new
	 * purchase state.
	 */
	public void refreshShop() {
		baseStage.removeDialog(this);
		ShopDialog shopDialog = new ShopDialog(zenWordGame, baseStage, baseDialogListener);
		shopDialog.setName("ShopDialog");
		shopDialog.setBuy(isBuy);
		baseStage.showDialog(shopDialog);
		if(showIn){
			shopDialog.zhangKai();
		}
	}

	// Lays out every offer panel in the scroll list
	public void zhangKai(){
		// The flag is set first so the more-offers listener and close see the expanded state.
		showIn=true;
		moreOffers.show(true);
		// Clearing drops the preview row, the carousel pane, the page dots and the more-offers
		// button from the content.
		scroll.clearChildren();
		float height=0;
		// Runs from the last panel to the first, adding each group's height plus a 15px gap and
		// placing its top at the running total. For heights 300 then 200, panel 1 has its top at
		// 215 and panel 0 has its top at 530, giving a content height of 560.
		for(int i=panels.size()-1;i>=0;i--){
			Group group = panels.get(i);
			group.setVisible(true);
			// In scene2d, adding a child takes it out of its previous parent, so sale and weekly
			// panels leave the carousel here.
			scroll.addActor(group);
			// Cancels any entry animation before the slide-in below.
			group.clearActions();
			height+=group.getHeight()+15;
			group.setPosition(getWidth()/2, height,Align.top);
		}

		for(int i=0;i<panels.size();i++){
			Actor actor =panels.get(i);
			actor.addAction(Actions.sequence(Actions.moveBy(0, -100-i*30,0),
					Actions.moveBy(0, 100+i*30, i * 0.05f+0.2f,Interpolation.swingOut)));
		}
		
		scroll.setHeight(height+30);

		mianScrollPane.setActor(scroll);
		// a is the header's resting bottom edge. The pane is as tall as the content up to a + 30,
		// and its top sits at a + 30, so short lists do not scroll and long ones run 30px under
		// the header.
		float a=getHeight()+14-top.getHeight();
		if(scroll.getHeight()<a+30){
			mianScrollPane.setHeight(scroll.getHeight());
		}else{
			mianScrollPane.setHeight(a+30);
		}
		
		mianScrollPane.setPosition(getWidth()/2, a+30,Align.top);
	}
	/**
	 * Plays the reward animation for each nonzero amount in the order coin, rocket, hint,
	 * lightning; UserData must already hold the new totals, because each animation treats the
	 * stored count as the final value.
	 */
	public void resetPropNum(int isHintNum,int isRocketNum,int isLightNum,int isCoinNum){
		if (isCoinNum != 0)
			addCoinsAction(isCoinNum);
		if (isRocketNum != 0)
			addRocketAction(isRocketNum);
		if (isHintNum != 0)
			addHintAction(isHintNum);
		if (isLightNum != 0)
			addLightAction(isLightNum);
	}
	/**
	 * Sets all four counters straight from UserData, with no animation.
	 */
	public void updatePropNum(){
		hint.updatePropNum(UserData.getHintNum());
		rocket.updatePropNum(UserData.getRocketNum());
		lightning.updatePropNum(UserData.getLightningNum());
		coin.updatePropNum(UserData.getCoinNum());
	}
    /**
     * Stage touch is blocked until the coin animation completes. The shared coin group is set
     * straight to the stored total, while this dialog's counter starts at the total minus num,
     * clamped at 0.
     */
    public void addCoinsAction(int num) {
		final int reallyNum = UserData.getCoinNum();
		baseStage.setTouchBack(false);
		PlatformManager.instance.getCoinGroup().updateText(reallyNum);
		final MySpineActor spineActor = new MySpineActor("spine/game/jinbi_shouji.json");
		SoundPlayer.instance.playsound("audio/coin.ogg");
		spineActor.setPosition(getWidth() / 2, getHeight() - 642);
		addActor(spineActor);
		spineActor.setAnimation("animation2");
		coin.updatePropNum(Math.max(reallyNum - num, 0 ));
		// Step is num / 5 but at least 1: 3 coins gives 1, and 50 gives 10.
		coin.setAddnum(Math.max(num / 5,1));
		for (int i=0;i<5;i++) {
			final int k=i;
			// Five counter steps 0.05 s apart starting at 1.1 s; the fifth writes the exact stored
			// total.
			spineActor.addAction(Actions.delay(i * 0.05f + 1.1f,Actions.run(new Runnable() {
				@Override
				public void run() {
					if(k==4){
						coin.updatePropNum(reallyNum);
					}else{
						coin.addPropNum();
					}
				}
			})));
		}
		// Re-enables stage touch and removes the spine actor once its animation completes.
		spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				baseStage.setTouchBack(true);
				spineActor.getAnimationState().clearListeners();
				spineActor.remove();
			}
		});
		// Throwaway actor that times three short vibrations at 34/30, 38/30 and 42/30 s, then
		// removes itself.
		final Actor actor = new Actor();
		addActor(actor);
		
		actor.addAction(Actions.sequence(
				Actions.delay(34 / 30f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						PlatformManager.instance.vibrate(20);
					}
				}),
				Actions.delay(4 / 30f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						PlatformManager.instance.vibrate(20);
					}
				})
				,Actions.delay(4 / 30f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						actor.remove();
						PlatformManager.instance.vibrate(20);
					}
				})
				));
	}

	/**
	 * Shows the lightning counter at the stored total minus num, then flies one icon for num ≤ 1
	 * or five icons otherwise.
	 */
	public void addLightAction(int num) {
		final int reallyNum = UserData.getLightningNum();
		lightning.updatePropNum(Math.max(0, reallyNum - num));
		int forNum = 1;
		if (num > 1) {
			forNum = 5;
		}
		lightning.setAddnum(Math.max(1, num / 5));
		// Icon k waits k × 0.12 s, so k = 0 flies first and k = forNum − 1 lands last.
		for(int i=forNum-1;i>=0;i--){
			final int k=i;
			final Image icon=new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(PropType.lightning)));
			icon.setSize(68, 68);
			icon.setOrigin(Align.center);
			icon.setScale(0.3f);
			icon.setVisible(false);
			addActor(icon);
			icon.setPosition(getWidth()/2+50, getHeight()/2-40, Align.center);
			// Target y uses the header's resting Y, not its current Y, so it stays correct while
			// the header is still sliding in.
			final Vector2 vector2=new Vector2(top.getX()+lightning.getRight()-23,getHeight()+14-top.getHeight()+lightning.getY(Align.center));
			final int finalForNum = forNum;
			// Each icon eases 1% toward the target while swelling to 1.2, then pulls back to 3%
			// beyond its start on the far side (a lerp of −0.03), then flies to the counter while
			// shrinking to 0.62. The start positions are read when the action is built.
			icon.addAction(Actions.sequence(Actions.delay(k*3/25f),
					Actions.visible(true),
					Actions.parallel(
							Actions.moveToAligned(MathUtils.lerp(icon.getX(Align.center), vector2.x, 0.01f),MathUtils.lerp(icon.getY(Align.center), vector2.y, 0.01f),Align.center,4/15f,Interpolation.sine),
							Actions.scaleTo(1.2f, 1.2f, 5/30f, Interpolation.sineOut)),
					Actions.moveToAligned(MathUtils.lerp(icon.getX(Align.center), vector2.x, -0.03f),MathUtils.lerp(icon.getY(Align.center), vector2.y, -0.03f),Align.center,4/15f,Interpolation.sine),
					Actions.parallel(
							Actions.moveToAligned(vector2.x,vector2.y,Align.center,7/15f,Interpolation.sine),
							Actions.scaleTo(0.62f, 0.62f, 7/15f, Interpolation.sineIn)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							icon.remove();
							// The last icon to land writes the exact total; earlier icons step the
							// counter.
							if(k == finalForNum -1)
								lightning.updatePropNum(reallyNum);
							else
								lightning.addPropNum();
							// The k = 0 icon lands first and starts the counter animation, passing
							// the icon count.
							if(k==0){
								lightning.addAnimation(finalForNum);
							}
						}
					})
			));
		}
	}

	/**
	 * Same flight as addLightAction, starting from the dialog centre and aimed at the hint
	 * counter.
	 */
	public void addHintAction(int num) {
		final int reallyNum = UserData.getHintNum();
		hint.updatePropNum(Math.max(0, reallyNum - num));
		int forNum = 1;
		if (num > 1) {
			forNum = 5;
		}
		hint.setAddnum(Math.max(1, num / 5));
		for(int i=forNum-1;i>=0;i--){
			final int k=i;
			final Image icon=new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(PropType.hint)));
			icon.setSize(68, 68);
			icon.setOrigin(Align.center);
			icon.setScale(0.3f);
			icon.setVisible(false);
			addActor(icon);
			icon.setPosition(getWidth()/2, getHeight()/2, Align.center);
			final Vector2 vector2=new Vector2(top.getX()+hint.getRight()-23,getHeight()+14-top.getHeight() + hint.getY(Align.center));
			final int finalForNum = forNum;
			icon.addAction(Actions.sequence(Actions.delay(k*3/25f),
					Actions.visible(true),
					Actions.parallel(
							Actions.moveToAligned(MathUtils.lerp(icon.getX(Align.center), vector2.x, 0.01f),MathUtils.lerp(icon.getY(Align.center), vector2.y, 0.01f),Align.center,4/15f,Interpolation.sine),
							Actions.scaleTo(1.2f, 1.2f, 5/30f, Interpolation.sineOut)),
					Actions.moveToAligned(MathUtils.lerp(icon.getX(Align.center), vector2.x, -0.03f),MathUtils.lerp(icon.getY(Align.center), vector2.y, -0.03f),Align.center,4/15f,Interpolation.sine),
					Actions.parallel(
							Actions.moveToAligned(vector2.x,vector2.y,Align.center,7/15f,Interpolation.sine),
							Actions.scaleTo(0.62f, 0.62f, 7/15f, Interpolation.sineIn)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							icon.remove();
							if(k == finalForNum -1)
								hint.updatePropNum(reallyNum);
							else
								hint.addPropNum();

							if(k==0){
								hint.addAnimation(finalForNum);
							}
						}
					})
			));
		}
	}

	/**
	 * Positive num behaves like the other reward methods. Negative num flies one icon with an
	 * unlimited badge and leaves the counter value unchanged. Zero flies one plain icon and only
	 * triggers the counter animation.
	 */
	public void addRocketAction(int num) {
		final int reallyNum = UserData.getRocketNum();
		if(num>0){
			rocket.updatePropNum(Math.max(0, reallyNum - num));
			rocket.setAddnum(Math.max(1, num / 5));
		}
		int forNum = 1;
		if (num > 1) {
			forNum = 5;
		}
		for(int i=forNum-1;i>=0;i--){
			final int k=i;
			final Image icon=new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(PropType.rocket)));
			icon.setSize(68, 68);
			icon.setOrigin(Align.center);
			icon.setScale(0.3f);
			icon.setVisible(false);
			addActor(icon);
			icon.setPosition(getWidth()/2-50, getHeight()/2-40, Align.center);
			final Vector2 vector2=new Vector2(top.getX()+rocket.getRight()-23,getHeight()+14-top.getHeight() + rocket.getY(Align.center));
			// Badge that copies the icon's scale and follows its position every frame, so it
			// travels with the icon.
			final Image small = new Image(AssetsUtil.getHomeAtla().findRegion("unlimited2")){
				@Override
				public void act(float delta) {
					super.act(delta);
					setScale(icon.getScaleX());
					setPosition(icon.getX(Align.center)+4, icon.getY()-4);
				}
			};
			small.setSize(36,22);
			small.setPosition(icon.getX(Align.center)+4,icon.getY()-4);
			// The origin is set so the badge scales about the icon's centre rather than its own
			// corner.
			small.setOrigin(icon.getX(Align.center) - small.getX(), icon.getY(Align.center) - small.getY());
			small.setScale(icon.getScaleX());
			if(num<0)
				addActor(small);
			final int finalForNum = forNum;
			icon.addAction(Actions.sequence(Actions.delay(k*3/25f),
					Actions.visible(true),
					Actions.parallel(
							Actions.moveToAligned(MathUtils.lerp(icon.getX(Align.center), vector2.x, 0.01f),MathUtils.lerp(icon.getY(Align.center), vector2.y, 0.01f),Align.center,4/15f,Interpolation.sineOut),
							Actions.scaleTo(1.2f, 1.2f, 5/30f, Interpolation.sineOut)),
					Actions.moveToAligned(MathUtils.lerp(icon.getX(Align.center), vector2.x, -0.03f),MathUtils.lerp(icon.getY(Align.center), vector2.y, -0.03f),Align.center,4/15f,Interpolation.sine),
					Actions.parallel(
							Actions.moveToAligned(vector2.x,vector2.y,Align.center,7/15f,Interpolation.sine),
							Actions.scaleTo(0.62f, 0.62f, 7/15f, Interpolation.sineIn)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							small.remove();
							icon.remove();
							// The counter is only stepped for positive amounts, matching the
							// pre-set value above.
							if(num>0){
								if(k == finalForNum -1)
									rocket.updatePropNum(reallyNum);
								else
									rocket.addPropNum();
							}
							if(k==0){
								rocket.addAnimation(finalForNum);
							}
						}
					})
			));
		}
	}
	@Override
	public void close() {
		setTouchable(Touchable.disabled);
		Array<Actor> children = scroll.getChildren();
		float timeAdd=0;
		// Only children whose stage position overlaps the area below the header are animated, each
		// staggered 0.05 s later. Before expansion, children sit top-down, so reverse order starts
		// at the bottom. After expansion, child 0 is the bottom panel, so forward order also
		// starts at the bottom.
		if(!showIn){
			for(int i=children.size-1;i>=0;i--){
				Actor actor =  children.get(i);
				Vector2 vector2=actor.localToStageCoordinates(new Vector2(0,0));
				if(vector2.y<top.getY()&&vector2.y+actor.getHeight()>0){
					actor.addAction(Actions.sequence(
							Actions.delay(timeAdd),
							Actions.parallel(
									Actions.moveBy(0, -100, 0.2f,Interpolation.sineIn),
									Actions.fadeOut(0.2f))
					));
					timeAdd+=0.05f;
				}
			}
		}else{
			for(int i=0;i<children.size;i++){
				Actor actor =  children.get(i);
				Vector2 vector2=actor.localToStageCoordinates(new Vector2(0,0));
				if(vector2.y<top.getY()&&vector2.y+actor.getHeight()>0){
					actor.addAction(Actions.sequence(
							Actions.delay(timeAdd),
							Actions.parallel(
									Actions.moveBy(0, -100, 0.2f,Interpolation.sineIn),
									Actions.fadeOut(0.2f))
					));
					timeAdd+=0.05f;
				}
			}
		}		
		// The background and header leave once the last stagger has started, and the header's
		// final action tears the dialog down.
		bg.addAction(Actions.delay(timeAdd,Actions.fadeOut(0.2f)));
		top.addAction(Actions.sequence(Actions.delay(timeAdd),
				Actions.parallel(Actions.moveBy(0, top.getHeight(), 0.2f, Interpolation.sineIn),
				Actions.fadeOut(0.2f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						remove();
						black.remove();
						// The listener is skipped when a purchase was started through this dialog.
						if(!isBuy&&baseDialogListener!=null){
							baseDialogListener.closed();
						}
						if(baseStage instanceof LevelStage){
							LevelStage stage=(LevelStage)baseStage;
							boolean isScale=false;
							// On the level stage, sale icons whose offers hit their buy limit are
							// removed, and the remaining icons are repositioned only if something
							// was removed.
							if(stage.getSaleNoADsIcon().hasParent()&&UserData.getOfferBuyLimit(3)){
								isScale=true;
								stage.getSaleNoADsIcon().remove();
							}
							if(stage.getSalePanelIcon().hasParent()&& UserData.getOfferBuyLimit(UserData.getSalePanelType())){
								isScale=true;
								stage.getSalePanelIcon().remove();
							}
							if(isScale){
								stage.setIconPosition();
							}
							stage.toMian(false);
						}
						// On a game stage, banners return only when isBannerArea holds and the
						// prop buttons are refreshed; on other stages, banners always return.
						if(baseStage instanceof GameStage){
							if(baseStage.isBannerArea()){
								PlatformManager.instance.showBannerAds(UserData.getLevel());
							}
							((GameStage) baseStage).updatePropButton();
						}else{
							PlatformManager.instance.showBannerAds(UserData.getLevel());
						}
						PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());
					}
				})));
	}
	public boolean isBuy() {
		return isBuy;
	}
	/**
	 * refreshShop uses this to pass the purchase flag on to the rebuilt dialog.
	 */
	public void setBuy(boolean isBuy) {
		this.isBuy = isBuy;
	}
}
