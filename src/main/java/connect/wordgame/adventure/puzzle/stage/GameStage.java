/*
 * Runs one level of the letter-wheel word puzzle in either the normal or the daily mode. The
 * constructor fades in the background, then calls startGame. startGame picks the level's letters
 * and answers, builds the wheel and the card grid, and lays any saved progress over the grid.
 * Drags on the wheel build a word, which checkWord sorts as an answer, an extra word, a repeat or
 * an error. Props (hint, lightning, rocket), streak effects and the win sequence all read and
 * change the shared cards, findAnswer and collectWord. saveHistroy writes that state out on pause
 * and on end so that histroy can restore it on the next entry.
 */
package connect.wordgame.adventure.puzzle.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Bone;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actions.BezierMoveAction;
import connect.wordgame.adventure.puzzle.actor.Card;
import connect.wordgame.adventure.puzzle.actor.FlyLetter;
import connect.wordgame.adventure.puzzle.audio.AudioData;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.bean.BgDetail;
import connect.wordgame.adventure.puzzle.bean.BirdCard;
import connect.wordgame.adventure.puzzle.bean.History;
import connect.wordgame.adventure.puzzle.bean.History2;
import connect.wordgame.adventure.puzzle.button.BookPanel;
import connect.wordgame.adventure.puzzle.button.ExtraWordButton;
import connect.wordgame.adventure.puzzle.button.GiftButton;
import connect.wordgame.adventure.puzzle.button.HintButton;
import connect.wordgame.adventure.puzzle.button.LeafPanel;
import connect.wordgame.adventure.puzzle.button.LeafShow;
import connect.wordgame.adventure.puzzle.button.LightningButton;
import connect.wordgame.adventure.puzzle.button.RocketButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.CardStatus;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.DailyLevel;
import connect.wordgame.adventure.puzzle.data.DataModel;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.HistoryUtil;
import connect.wordgame.adventure.puzzle.data.HistoryUtil2;
import connect.wordgame.adventure.puzzle.data.MyEnum.GameMode;
import connect.wordgame.adventure.puzzle.data.MyEnum.PropType;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.BaseDialog;
import connect.wordgame.adventure.puzzle.dialog.BaseDialog.BaseDialogListener;
import connect.wordgame.adventure.puzzle.dialog.BirdCollectDialog;
import connect.wordgame.adventure.puzzle.dialog.ExtraWordDialog;
import connect.wordgame.adventure.puzzle.dialog.GiftDialog;
import connect.wordgame.adventure.puzzle.dialog.GiftItemDialog;
import connect.wordgame.adventure.puzzle.dialog.GiftItemDialog.LimitType;
import connect.wordgame.adventure.puzzle.dialog.OutOfGiftDialog;
import connect.wordgame.adventure.puzzle.dialog.RateDialog;
import connect.wordgame.adventure.puzzle.dialog.WordExplainDialog;
import connect.wordgame.adventure.puzzle.dialog.guide.DailyWordGuideDialog;
import connect.wordgame.adventure.puzzle.dialog.guide.ExtraGuideDialog;
import connect.wordgame.adventure.puzzle.dialog.guide.HintGuideDialog;
import connect.wordgame.adventure.puzzle.dialog.guide.LightningGuideDialog;
import connect.wordgame.adventure.puzzle.dialog.guide.OrderGuideDialog;
import connect.wordgame.adventure.puzzle.dialog.guide.RocketGuideDialog;
import connect.wordgame.adventure.puzzle.group.BorderLignt;
import connect.wordgame.adventure.puzzle.group.CoinGroup;
import connect.wordgame.adventure.puzzle.group.DailyEndGroup;
import connect.wordgame.adventure.puzzle.group.GuideText;
import connect.wordgame.adventure.puzzle.group.ImageBg;
import connect.wordgame.adventure.puzzle.group.MyLine;
import connect.wordgame.adventure.puzzle.group.OneLetterGroup;
import connect.wordgame.adventure.puzzle.group.Preview;
import connect.wordgame.adventure.puzzle.group.TopGroup;
import connect.wordgame.adventure.puzzle.group.WordPop;
import connect.wordgame.adventure.puzzle.spine.MyParticleActor;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One instance serves one level, and most fields are only valid once startGame has run. Until then
 * cards is null, which is why saveHistroy checks it before doing anything.
 */
public class GameStage extends BaseStage {
	//单词校验结果
	public static final int ERROR_WORD=0;
	/**
	 * checkWord branches on these result codes. ANSWER and ANSWER_REPEAT come from
	 * checkAnswerWord. EXTRA_WORD and EXTRA_REPEAT come from checkExtraWord. Either method can
	 * give ERROR_WORD. The same code is then passed to preview.updateState.
	 */
	public static final int ANSWER=1;
	public static final int EXTRA_WORD=2;
	public static final int ANSWER_REPEAT=3;
	public static final int EXTRA_REPEAT=4;
	public static final int INVALID_LINE=5;
	
	/**
	 * initData sets this to normal, and showOneCard switches it to end on the win so the win
	 * sequence runs once. After that, act stops its timers and the hint click returns early.
	 */
	public GameState state;
	
	/**
	 * These starting values are overwritten by initCards. gapWidth becomes 3 and gapHeight becomes
	 * min(13, 10% of the row height).
	 */
	public float gapWidth = 6;
	public float gapHeight = 12;
	
	/**
	 * Holds every Card. Card coordinates are local to this group, so effects placed on the stage
	 * (fly letters, rockets, lightning, books) add cardGroup.getY(). cardGroup sits at x 0, so the
	 * x offset is often left out.
	 */
	private Group cardGroup;
	
	private Group panGroup;
	/**
	 * Spine effect on the disc that showGulici moves through numbered animations as correctTimes
	 * rises. errorWord hides it when the streak breaks.
	 */
	private MySpineActor pantx;
	
	private TopGroup topGroup;
	Preview preview;
	private OneLetterGroup[] oneLetterGroups;//轮盘上的字母
	private WordPop wordPop;
	private ExtraWordButton extraWordButton;
	private GiftButton giftButton;
	
	private LeafShow leafShow;
	private LeafPanel leafPanel;
	
	private MyLine myLine;
	/**
	 * Praise animation shown over the wheel on streaks. Its listener hides it again after each
	 * play.
	 */
	private MySpineActor gulici;
	/**
	 * Time in milliseconds of the last praise shown. showGulici only plays a new one when at least
	 * 300 ms have passed.
	 */
	private long guliciTimes;
	private BorderLignt borderLignt; 
	/**
	 * errorWord resets this to zero only for words of three or more letters. leafFly uses the
	 * count as the number of leaves awarded, so longer streaks pay more per word.
	 */
	private int correctTimes = 0;//记录连对个数，每两个进入一轮
	
	private MySpineActor lightCloud;
	
	/**
	 * Centre of each wheel letter in panGroup coordinates, computed by divideCircle. showHengFu
	 * reuses them as the launch points of the win particles.
	 */
	private Vector2[] zimi_xy;
	
	/**
	 * True from the start of a leafFly until the leaf has faded in. A second award inside that
	 * window is added to the panel at once instead of starting another flight.
	 */
	private boolean inLeafFly;
	
	private int letterLength;//字母个数（底部轮盘大小）
	boolean[] isLinked;//判断轮盘字母是否被链接，flag数组，用于行动校验
	/**
	 * Together with isLinked and letterIndex, this forms the current path. Slots 0..letterIndex-1
	 * hold wheel indices in drag order, and stringBuilder holds the same letters as text.
	 */
	int[] letterIndexBuffer;//缓存链接的字母索引
	int letterIndex;//存放目前轮盘字母链接个数
	
	/**
	 * Wheel letters in wheel order. Wheel letter i is always gameLetter.charAt(i), even after a
	 * shuffle moves the letter groups around.
	 */
	private String gameLetter;
	/**
	 * Row i of cards spells gameAnswer[i], and findAnswer[i] marks that row as solved. All three
	 * arrays share the same index.
	 */
	private String[] gameAnswer; 
	private boolean[] findAnswer;
	/**
	 * Every word the trie can build from gameLetter. It is consulted only after a traced word
	 * failed to match an answer.
	 */
	private String[] extraWord;
	private List<String> collectWord;
	private List<String> collectExtraWord;//目前已经搜集的彩蛋单词
	
	/**
	 * The traced word, kept in step with letterIndexBuffer. A letter is appended for each link and
	 * the last one is removed on each back-step.
	 */
	StringBuilder stringBuilder = new StringBuilder();
	
	private Card[][] cards;
	
	private Image shuffle;
	private HintButton hint;
	private LightningButton lightning;
	private RocketButton rocket;
	
	private BirdCard birdCard;
	
	private Image mask;
	
	private boolean userTouched=false;//玩家是否开始连线
	Vector2 bottomLetterPos=new Vector2(0,0);//底部轮盘字母位置（临时）
	
	private boolean firstIn;//某个关卡是否首次进入
	private boolean haveShowLight;//特效牌是否出现过，用于视频时间间隔的逻辑
	private boolean haveTip;//是否展示过提示
	private float hintTipTimes;//提示时间间隔
	/**
	 * How many light cards showCardLight has placed in this level. act stops offering them after
	 * two, and histroy restores the count.
	 */
	private int lightTimes;
	private float lightTipTimes;//元素闪烁时间间隔
	public  GameMode gameMode;
	private Color color;
	
	public String dayString;
	private int dayProgress;//进行到第几关，0~4
		
	/**
	 * Answer rows whose letters are still flying from the preview to the cards. scaleLastWord does
	 * nothing while any row is in flight.
	 */
	private final IntSet curFlyWord = new IntSet();
	
	/**
	 * Recycles the labels that fly into the extra-word button. newObject reads the color field
	 * when it runs, so color must already be set before the first obtain.
	 */
	private final Pool<Preview> previewPool = new Pool<Preview>() {
		@Override
		protected Preview newObject() {
			return new Preview(color);
		}
	};
	
	private InputListener inputListener;
	/**
	 * wordLink sets this to true and every other result path sets it to false, so it tells whether
	 * the last check lit a row.
	 */
	boolean isCheckWord=false;
	/**
	 * True from the first linked letter until touch-up. pause uses it to finish a drag that is
	 * still open, so its word is checked before saving.
	 */
	boolean isLianxian=false;
	/**
	 * Set by histroy when any saved card was already shown. guide then starts the level 1 lesson
	 * at step 2 instead of step 1.
	 */
	private boolean historyWords=false;
	/**
	 * Read once when the stage is built. resetData stores level_Id+1 on a win, but this field
	 * keeps the level being played.
	 */
	private int level_Id=UserData.getLevel();
	
	public enum GameState {
		normal,//等待玩家输入
		guide,//指南动画中，玩家无法连线
		pause,//游戏暂停
		end//游戏胜利，游戏不可点击
	};
	/**
	 * A background cross-fade delays startGame by 1.3 s (0.33 s delay plus a 0.97 s fade). Without
	 * a cross-fade, startGame runs immediately. In both cases color is set before startGame,
	 * because previews, lines and cards are built with it.
	 */
	public GameStage(final ZenWordGame zenWordGame,Viewport viewport,Batch batch) {
		super(zenWordGame,viewport,batch);
		gameMode=DataModel.getInstance().gameMode;
		if(gameMode==GameMode.normal) {//普通关卡
			int mbgId=UserData.getNowBgId();
			ImageBg imageBg=PlatformManager.instance.getBg(mbgId,false);
			addActor(imageBg);
			// On the very first start of level 1, pack 1's index is reset and the next background
			// is taken from pack 2.
			if(level_Id==1&&!UserData.getLevelStart(level_Id)) {
				UserData.setPackIndex(1, 1);
				UserData.setNextBgId(getChangeBg(2).getId());
			}
			// getLevelStart is only set at the end of this branch (setLevelStar), so re-entering a
			// level that was already started never switches the background again.
			if(PlatformManager.instance.isBackgroundChangeLevel(level_Id)&&!UserData.getLevelStart(level_Id)) {
				//切背景
				int packid=PlatformManager.instance.getCurrentBackgroundIndex(level_Id);
				int nextbgId=UserData.getNextBgId();
				
				// When the planned next background is neither bundled nor downloaded, a fixed id
				// per pack (1 to 4) replaces it. Pack ids outside 1–4 keep the undownloaded id.
				if(!Constants.isLocalBG(nextbgId)&&!Gdx.files.local("version100/"+nextbgId+".png").exists()) {
					//没下载完成时做个保险
					if(packid==1)nextbgId=11;
					else if(packid==2)nextbgId=18;
					else if(packid==3)nextbgId=21;
					else if(packid==4)nextbgId=29;
				}
				ImageBg imageBg1=new ImageBg(nextbgId,false);
				PlatformManager.instance.setBg(imageBg1);
				// The following background comes from the next pack, wrapping after pack 4. For
				// example, packid 2 asks getChangeBg(3), and packid 4 asks getChangeBg(1).
				BgDetail bgDetail=getChangeBg((packid>3)?(1):(packid+1));
				UserData.setNowBgId(nextbgId);//更新当前背景
				UserData.setNextBgId(bgDetail.getId());//设置下一背景
				color=Color.valueOf(PlatformManager.instance.getColorByID(nextbgId));
				// The new background is inserted behind the old one at alpha 0. It fades in while
				// the old one fades out over the same 0.97 s.
				getRoot().addActorBefore(imageBg, imageBg1);
				MySpineActor zhuanchang=new MySpineActor("spine/game/zhuangchang.json");
				zhuanchang.setPosition(getWidth()/2f, getHeight()/2f,Align.center);
				// The larger of the two ratios is used so the transition covers the screen on any
				// aspect. For example, on a 720x1600 screen the scale is max(1.0, 1.25) = 1.25.
				zhuanchang.setScale(Math.max(GameData.gameWidth/720f, GameData.gameHeight/1280f));
				addActor(zhuanchang);
				zhuanchang.setAnimation("show");
				zhuanchang.getAnimationState().addListener(new AnimationStateAdapter(){
					@Override
					public void complete(TrackEntry entry) {
						super.complete(entry);
						zhuanchang.getAnimationState().clearListeners();
						zhuanchang.remove();
					}
				});
				SoundPlayer.instance.playsound("audio/levelScene.ogg");
				imageBg1.getColor().a=0f;
				imageBg1.addAction(Actions.delay(0.33f,Actions.fadeIn(0.97f)));
				// Turned off for the transition. The run at the end of the fade turns it back on
				// just before startGame.
				setTouchBack(false);
				imageBg.addAction(Actions.sequence(Actions.delay(0.33f),Actions.fadeOut(0.97f),Actions.run(new Runnable() {
					@Override
					public void run() {
						setTouchBack(true);
						imageBg.remove();
						startGame();
					}
				})));
			}else {
				color=Color.valueOf(PlatformManager.instance.getColorByID(mbgId));
				startGame();
			}
			// Runs on both branches. It starts the download of whatever background is now queued
			// as next, so it is likely on disk by the next switch.
			int nextbg=UserData.getNextBgId();
			downNextBg(nextbg);
			UserData.setLevelStar(level_Id, true);//标记关卡已开始
		} else {
			// Daily mode. The background and the wheel colour depend on how far into the selected
			// day's five puzzles the player is.
			dayString=PlatformManager.instance.getSelectDayString();
			dayProgress=DayData.getDayProgress(dayString);//当天的进度
			// Kept in 0..4 because it indexes the five-entry dailycolor array, and dayProgress+1
			// selects the background.
			dayProgress=MathUtils.clamp(dayProgress, 0, 4);
			String[] dailycolor={"#2cafd4","#367bd6","#367bd6","#e65770","#e06337"};
			// When dailyChangeBg is set and this is not the day's first puzzle, the previous
			// puzzle's background (dayProgress) cross-fades into this one (dayProgress+1).
			if(DataModel.getInstance().dailyChangeBg&&dayProgress>0) {
				ImageBg imageBg=PlatformManager.instance.getBg(dayProgress, true);//背景取决于你进行到的最新关卡
				imageBg.setSize(getWidth(), getHeight());
				addActor(imageBg);
				ImageBg imageBg1=new ImageBg(dayProgress+1, true);
				PlatformManager.instance.setBg(imageBg1);
				imageBg1.setSize(getWidth(), getHeight());
				getRoot().addActorBefore(imageBg, imageBg1);
				MySpineActor zhuanchang=new MySpineActor("spine/game/zhuangchang1.json");
				zhuanchang.setPosition(getWidth()/2f, getHeight()/2f,Align.center);
				zhuanchang.setScale(Math.max(GameData.gameWidth/720f, GameData.gameHeight/1280f));
				addActor(zhuanchang);
				zhuanchang.setAnimation("show2");
				zhuanchang.getAnimationState().addListener(new AnimationStateAdapter(){
					@Override
					public void complete(TrackEntry entry) {
						super.complete(entry);
						zhuanchang.getAnimationState().clearListeners();
						zhuanchang.remove();
					}
				});
				imageBg1.getColor().a=0f;
				imageBg1.addAction(Actions.delay(0.33f,Actions.fadeIn(0.97f)));
				
				SoundPlayer.instance.playsound("audio/dailyScene.ogg");
				setTouchBack(false);
				imageBg.addAction(Actions.sequence(Actions.delay(0.33f),Actions.fadeOut(0.97f),Actions.run(new Runnable() {
					@Override
					public void run() {
						setTouchBack(true);
						// color is assigned inside the fade callback, just before startGame,
						// because startGame builds everything that uses it.
						color=Color.valueOf(dailycolor[dayProgress]);
						imageBg.remove();
						startGame();
					}
				})));
			}else {
				// Without a transition, the background for this progress step is shown directly.
				ImageBg imageBg=PlatformManager.instance.getBg(dayProgress+1,true);
				imageBg.setSize(getWidth(), getHeight());
				addActor(imageBg);
				color=Color.valueOf(dailycolor[dayProgress]);
				startGame();
			}
		}
	}
	
	/**
	 * The order is required. initData fills gameLetter and gameAnswer, initUI builds the wheel and
	 * cards from them, and histroy then overlays saved state onto those cards.
	 */
	public void startGame() {
		initData();
		initUI();
		histroy();
	}
	
	
	/**
	 * Walks the CSV background list, looks only at entries of pack row, and returns the entry at
	 * the stored index, then advances the index. For example, a pack of 3 entries with index 1
	 * returns the second entry and stores 2. With index 3 nothing matches, so index 1 is stored
	 * and the first entry is returned. If no entry has this pack, null is returned.
	 */
	public BgDetail getChangeBg(int row) {
		List<BgDetail> bgList=zenWordGame.getCsv().getBgList();
		int index=UserData.getPackIndex(row);
		int count=0;
		BgDetail check=null;
		BgDetail noCheck=null;
		Iterator<BgDetail> it=bgList.iterator();
		while(it.hasNext()) {
			BgDetail bgDetail=it.next();
			if(bgDetail.getPack()!=row) {
				continue;
			}
			if(count==0)
				noCheck=bgDetail;
			if(count==index) {
				check=bgDetail;
				break;
			}
			count++;
		}
		// The stored index has run past the pack's size, so the pack starts over. The first entry
		// is returned now, and the next call returns the second.
		if(check==null) {
			UserData.setPackIndex(row, 1);
			return noCheck;
		}else {
			UserData.setPackIndex(row, index+1);
			return check;
		}
	}
	
	public void downNextBg(int nextId) {//进入游戏时提前下载下一个背景图
		// Bundled backgrounds never need a download. Others are only requested when the local file
		// is missing, with no completion callback.
		if(Constants.isLocalBG(nextId)) {
			return;
		}
		FileHandle fileHandle=Gdx.files.local("version100/"+nextId+".png");
		if(!fileHandle.exists()) {
			zenWordGame.doodleHelper.download("version100/"+nextId+".png", null);
		}
	}
	/**
	 * Compares only the shape: the outer length and each inner length, never the contents. histroy
	 * uses it so saved card statuses are applied only to a grid of the same layout.
	 */
	public static boolean areArraysEqual(Object[][] arr1, Object[][] arr2) {
		if (arr1.length != arr2.length) {
			return false; // 长度不同，数组不相等
		}

		for (int i = 0; i < arr1.length; i++) {
			if (arr1[i].length != arr2[i].length) {
				return false; // 子数组长度不同，数组不相等
			}
		}

		return true; // 数组长度相同，判定为相等
	}
	/**
	 * True when every saved card was shown, meaning the saved level was already won, so histroy
	 * ignores it. An empty array also gives true.
	 */
	public static boolean areFinish(CardStatus[][] arr) {
		
		for(int i=0;i<arr.length;i++) {
			for(int j=0;j<arr[i].length;j++) {
				if(!arr[i][j].isShow()) {
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * A saved snapshot is used only when it matches. In daily mode the day string and progress
	 * must both match; in normal mode the level id must match. In both modes the grid shape must
	 * match and the snapshot must not already be complete. Otherwise the fresh state from initData
	 * stays.
	 */
	public void histroy() {
		if(gameMode==GameMode.daily) {//恢复每日任务上一次的进度
			History2 history2=HistoryUtil2.getInstance();
			CardStatus[][] cardStatus=history2.getCardStatuses();
			if(cardStatus==null) {
				return;
			}
			// Any mismatch leaves the level as initData built it, with nothing restored.
			if(!dayString.equals(history2.getDayString())||dayProgress!=history2.getDayprogress()||!areArraysEqual(cards, cardStatus)||areFinish(cardStatus)) {
				return;
			}
			// The saved lists replace the empty lists created in initData, so later finds are
			// appended to them.
			collectExtraWord=history2.getExtraWord();
			collectWord=history2.getCollectWord();
			lightTimes=history2.getLightTimes();
			for(int row=0;row<cards.length;row++) {
				boolean all=true;
				for(int col=0;col<cards[row].length;col++) {
					//show状态明牌 book状态书本 coinvisible金币可见 lightgroup特效可见
					if(cardStatus[row][col].isShow()) {
						cards[row][col].showCardIn();
						historyWords=true;
					}else {
						if(cardStatus[row][col].isBook()) {
							cards[row][col].getBook().setVisible(true);
						}
						if(cardStatus[row][col].isCoin()) {
							cards[row][col].getCoin().setVisible(true);
						}
						if(cardStatus[row][col].isLight()) {
							cards[row][col].showLight();
							haveShowLight=true;
						}
						all=false;
					}
				}
				// A row counts as solved only when every one of its cards was saved as shown.
				// Partly hinted rows stay open.
				if(all) {
					findAnswer[row]=true;
				}
			}
			extraWordButton.updateCollectNum(collectExtraWord.size(), UserData.getExtraWordNum(),false);
			topGroup.setDictionaryVis(collectWord.size()>0);
			// With scale false, this only frames the single open row when exactly one is left. The
			// repeating pulse comes later from act.
			scaleLastWord(findAnswer,false);
		}else {
			History history=HistoryUtil.getInstance();
			CardStatus[][] cardStatus=history.getCardStatuses();
			if(cardStatus==null) {
				return;
			}
			// Normal mode compares only the level id. Unlike daily mode, it also restores the leaf
			// count and the chosen bird card below.
			if(level_Id!=history.getLevel()||!areArraysEqual(cards, cardStatus)||areFinish(cardStatus)) {
				return;
			}
			collectExtraWord=history.getExtraWord();
			collectWord=history.getCollectWord();
			// Leaves already earned in this attempt come back, so the win credits them again
			// through resetData.
			leafPanel.setLeafnum(history.getLeafnum());
			birdCard = history.getBirdCard();
			leafPanel.setLeafText();
			lightTimes=history.getLightTimes();
			for(int row=0;row<cards.length;row++) {
				boolean finish=true;
				for(int col=0;col<cards[row].length;col++) {
					//show状态明牌 book状态书本 coinvisible金币可见 lightgroup特效可见
					if(cardStatus[row][col].isShow()) {
						cards[row][col].showCardIn();
						historyWords=true;
					}else {
						if(cardStatus[row][col].isBook()) {
							cards[row][col].getBook().setVisible(true);
						}
						if(cardStatus[row][col].isCoin()) {
							cards[row][col].getCoin().setVisible(true);
						}
						if(cardStatus[row][col].isLight()) {
							cards[row][col].showLight();
							haveShowLight=true;
						}
						finish=false;
					}
				}
				if(finish) {
					findAnswer[row]=true;
				}
			}
			extraWordButton.updateCollectNum(collectExtraWord.size(), UserData.getExtraWordNum(),false);
			topGroup.setDictionaryVis(collectWord.size()>0);
			scaleLastWord(findAnswer,false);
		}
	}
	/**
	 * Snapshots each card's shown, book, light and coin flags together with the found words. The
	 * daily snapshot is persisted at once through saveHistoryData. The normal one only updates the
	 * History instance from HistoryUtil.getInstance.
	 */
	public void saveHistroy() {
		// Null until initUI has run, for example when the stage pauses during a background fade.
		// In that case there is nothing to save.
		if(cards==null) {
			return;
		}
		if(gameMode==GameMode.daily) {
			History2 history2=HistoryUtil2.getInstance();
			history2.setDayprogress(dayProgress);
			
			history2.setExtraWord(collectExtraWord);
			history2.setCollectWord(collectWord);
			history2.setDayString(dayString);
			history2.setLightTimes(lightTimes);
			
			// Builds a jagged array with the same row lengths as cards, so that areArraysEqual
			// accepts it when the level is next entered.
			int row=cards.length;
			CardStatus[][] cardStatus=new CardStatus[row][];
			for(int i=0;i<row;i++) {
				cardStatus[i]=new CardStatus[cards[i].length];
			}
			for(int j=0;j<row;j++) {
				for(int k=0;k<cardStatus[j].length;k++) {
					cardStatus[j][k]=new CardStatus();
					cardStatus[j][k].setShow(cards[j][k].isShow());
					cardStatus[j][k].setBook(cards[j][k].getBook().isVisible());
					cardStatus[j][k].setLight(cards[j][k].getLightGroup().isVisible());
					cardStatus[j][k].setCoin(cards[j][k].getCoin().isVisible());
				}
			}
			history2.setCardStatuses(cardStatus);
			HistoryUtil2.saveHistoryData();
		}else {
			History history=HistoryUtil.getInstance();
			history.setLevel(level_Id);
			history.setExtraWord(collectExtraWord);
			history.setCollectWord(collectWord);
			history.setLeafnum(leafPanel.getLeafnum());
			history.setLightTimes(lightTimes);
			history.setBirdCard(birdCard);
			int row=cards.length;
			CardStatus[][] cardStatus=new CardStatus[row][];
			for(int i=0;i<row;i++) {
				cardStatus[i]=new CardStatus[cards[i].length];
			}
			for(int j=0;j<row;j++) {
				for(int k=0;k<cardStatus[j].length;k++) {
					cardStatus[j][k]=new CardStatus();
					cardStatus[j][k].setShow(cards[j][k].isShow());
					cardStatus[j][k].setBook(cards[j][k].getBook().isVisible());
					cardStatus[j][k].setLight(cards[j][k].getLightGroup().isVisible());
					cardStatus[j][k].setCoin(cards[j][k].getCoin().isVisible());
				}
			}
			// Unlike the daily branch, no save call follows the assignment here.
			history.setCardStatuses(cardStatus);
		}
	}
	
	@Override
	public void pause() {
		super.pause();
		// A drag still in progress is closed as a touch-up, which checks its word and resets the
		// wheel before the snapshot is taken.
		if(isLianxian) {
			playerTouchUp();
		}
		saveHistroy();
	}
	
	/**
	 * Resets the per-attempt counters and picks this level's row of data. Element 0 of the row is
	 * the wheel letters and the other elements are the answers. It also decides firstIn, which
	 * later controls the rocket and the bird.
	 */
	public void initData() {
		state=GameState.normal;
		correctTimes = 0;
		hintTipTimes =0f;
		guliciTimes =0;
		lightTimes=0;
		haveShowLight=false;
		haveTip=false;
		List<String> levelData=null;
		if(gameMode==GameMode.normal) {
			// firstIn is true only on the first entry, because the flag is stored at once.
			// Re-entering the same level gives false.
			if(!UserData.getLevelFirstIn(level_Id)) {
				firstIn=true;
				UserData.setLevelFirstIn(level_Id, true);
			}else {
				firstIn=false;
			}
			//2200关后奇数关与偶数关分别从不同长度的关卡中随机选取
			if(level_Id>2200) {
				final String LevelKey;
				// Above level 2200, rows are drawn from pools selected by row size. Odd levels use
				// rows of 17 to 19 entries and even levels rows of 20 or 21. Indices into that
				// filtered pool are remembered under a separate key for each parity.
				List<List<String>> csvList=zenWordGame.getCsv().getLevelList();
				List<List<String>> levelList=new ArrayList<List<String>>();
				if(level_Id%2==1) {
					for(List<String> row:csvList) {
						if(row.size()==17||row.size()==18||row.size()==19) {
							levelList.add(row);
						}
					}
					LevelKey="OddLevels";
				}else {
					for(List<String> row:csvList) {
						if(row.size()==20||row.size()==21) {
							levelList.add(row);
						}
					}
					LevelKey="EvenLevels";
				}
				// The key holds underscore-separated indices of pool rows already used, for
				// example "3_7". An empty string means nothing has been used yet.
				String string=UserData.getString(LevelKey, "");
				if(!string.equals("")) {
					List<List<String>> levelList2=new ArrayList<List<String>>();
					String[] levels=string.split("_");
					int[] levelId=new int[levels.length];
					for(int i=0;i<levels.length;i++) {
						levelId[i]=Integer.parseInt(levels[i]);
					}
					// On the first entry, a random unused row is chosen. On later entries the last
					// stored index is reused, so re-entering the level shows the same puzzle.
					if(firstIn) {
						//首次进入选取新关卡单词，否则加载上次的关卡单词
						for(int row=0;row<levelList.size();row++) {
							//判断是否不在缓存数据中
							boolean add=true;
							for(int col=0;col<levelId.length;col++) {
								if(row==levelId[col]) {
									add=false;
									break;
								}
							}
							if(add) {
								levelList2.add(levelList.get(row));
							}
						}
						// For example, with history "3_7" and a pool of 10 rows, the candidates
						// are 0,1,2,4,5,6,8,9. If 5 is picked, the key becomes "3_7_5".
						if(levelList2.size()>0) {//有没玩过的关卡单词
							int index=MathUtils.random(0, levelList2.size()-1);
							levelData=levelList2.get(index);//用未玩过的关卡单词
							UserData.putString(LevelKey, string+"_"+levelList.indexOf(levelData));//缓存下新添加的关卡下标
						}else {//都玩过了，就随机一次
							// Every pool row has been used, so a random row is taken and the
							// history restarts with just that index.
							int index=MathUtils.random(0, levelList.size()-1);
							levelData=levelList.get(index);
							UserData.putString(LevelKey, index+"");
						}
					}else {
						// Not the first entry, so the last index in the history is the puzzle
						// shown last time.
						levelData=levelList.get(levelId[levelId.length-1]);
					}
				}else {
					// First use of this parity's key: any pool row is picked and its index starts
					// the history.
					int index=MathUtils.random(0, levelList.size()-1);
					levelData=levelList.get(index);
					UserData.putString(LevelKey, index+"");
				}
			}else {
				// Up to level 2200, level n maps directly to CSV row n-1.
				levelData=zenWordGame.getCsv().getLevelList().get(level_Id-1);
			}
			zenWordGame.firebaseAnalyticsHelper.firebaseAnalytics_level_start(String.valueOf(level_Id));
		}else {
			// Daily mode: the day is flagged as entered, and firstIn is decided per day and per
			// puzzle step.
			if(!DayData.getEnterDaily(PlatformManager.instance.getNowDay())) {
				DayData.setEnterDaily(PlatformManager.instance.getNowDay(), true);
			}
			int dailyPlayNums=UserData.getDailyPlayNums();
			// The daily play counter grows only when the first puzzle of a day (progress 0) is
			// opened for the first time.
			if(!DayData.getPlayDayDaily(dayString, dayProgress)) {
				firstIn=true;
				if(dayProgress==0) {
					dailyPlayNums++;
					UserData.setDailyPlayNums(dailyPlayNums);
				}
				DayData.setPlayDayDaily(dayString, dayProgress, true);
			}else {
				firstIn=false;
			}
			int levelIndex=DailyLevel.load(dayString);
			// Each daily set occupies five consecutive rows. For example, set 3 at progress 2
			// reads row 3*5+2 = 17.
			levelData=zenWordGame.getCsv().getDailyList().get(levelIndex*5+dayProgress);
			zenWordGame.firebaseAnalyticsHelper.firebaseAnalytics_daily_level_start(String.valueOf(dailyPlayNums));
		}
		gameLetter=levelData.get(0);
		collectExtraWord=new ArrayList<String>();
		collectWord = new ArrayList<String>();
		
		letterLength=gameLetter.length();
		// One answer per remaining column. For example, the row ["TEA","ATE","EAT","TEA"] gives
		// gameAnswer {"ATE","EAT","TEA"} and three false findAnswer flags.
		gameAnswer=new String[levelData.size()-1];
		findAnswer = new boolean[gameAnswer.length];
		for(int i=1;i<levelData.size();i++) {
			gameAnswer[i-1]=levelData.get(i);
			findAnswer[i-1]=false;
		}
		// The trie returns every word buildable from these letters. Answers among them never count
		// as extras, because answers are checked first.
		extraWord=DataModel.getInstance().trieTree.getAllword(gameLetter);
		
		for(String str:gameAnswer) {
			System.out.println(str);
		}
	}
	
	/**
	 * Builds every on-screen part and plays the entrance. Several steps depend on layout already
	 * done: preview must be placed before initCards, because the card area spans from the
	 * preview's top to topGroup's bottom. After the entrance, touch is re-enabled and the guide,
	 * rocket and bird chain starts.
	 */
	public void initUI() {
		borderLignt=new BorderLignt();
		borderLignt.setPosition(getWidth()/2, getHeight()/2,Align.center);
		addActor(borderLignt);
		panGroup=new Group();
		Image discImage=new Image(AssetsUtil.getGameAtla().findRegion("disc_bg"));
		
		
		panGroup.addActor(discImage);
		panGroup.setSize(discImage.getWidth(),discImage.getHeight());
		panGroup.setOrigin(Align.center);
		addActor(panGroup);
		
		// With no banner, the disc sits 22 units from the bottom. With a banner it is lifted to
		// 132. Constants.PanY is static, so the value stays for later readers.
		if(GameData.getBannerHeight(level_Id)==0) {
			bannerArea=false;
			Constants.PanY=22;
		}else {
			bannerArea=true;
			Constants.PanY=132;
		}
		panGroup.setPosition(getWidth()/2, Constants.PanY, Align.bottom);
		pantx=new MySpineActor("spine/game/cptx.json");
		// The disc effect is centred on the disc with a small fixed nudge of +4 in x and -2 in y.
		pantx.setPosition(panGroup.getWidth()/2f+4, panGroup.getHeight()/2f-2,Align.center);
		panGroup.addActor(pantx);
		
		myLine=new MyLine(letterLength,color);
		panGroup.addActor(myLine);
		
		isLinked=new boolean[letterLength];
		oneLetterGroups=new OneLetterGroup[letterLength];
		letterIndexBuffer=new int[letterLength];
		// Letters sit on a circle 90 units inside the disc's half width, centred 4 units above the
		// disc centre. One point is made per letter.
		zimi_xy=divideCircle(discImage.getX(Align.center), discImage.getY(Align.center)+4, discImage.getWidth()/2-90, letterLength);
		
		// Daily special letters. From progress 1 the last wheel letter is marked. At progress 2
		// the third-from-last is marked as well. From progress 3 every letter equal to the last
		// letter is marked. For example, with "STONE" at progress 3, index 4 is marked, and the
		// single 'E' matches only itself.
		char surletter=gameLetter.charAt(letterLength-1);
		for(int i=0;i<letterLength;i++) {//处理底部小轮盘字母
			isLinked[i]=false;//未被链接
			char letter=gameLetter.charAt(i);
			boolean special=false;
			if(dayProgress>0&&gameMode==GameMode.daily) {
				special=(i==(letterLength-1));
				if(dayProgress==2&&i==(letterLength-1-2)) {
					special=true;
				}
				if(dayProgress>2&&(surletter==letter)) {
					special=true;
				}
			}
			oneLetterGroups[i]=new OneLetterGroup(letter,i,letterLength,color,special);
			oneLetterGroups[i].setPosition(zimi_xy[i].x,zimi_xy[i].y,Align.center);
			panGroup.addActor(oneLetterGroups[i]);
		}
		initBottomListener();
		// The listener sits on panGroup, so touch x and y arrive in panGroup coordinates, the same
		// space as the letter positions tested in playerTouchDown and playerTouchDrag.
		panGroup.addListener(inputListener);
		topGroup = new TopGroup(zenWordGame,this,gameMode);
		addActor(topGroup);
		topGroup.setPosition(getWidth()/2, getHeight(),Align.top);
		CoinGroup coinGroup=PlatformManager.instance.getCoinGroup();
		coinGroup.show(getRoot(), true,getHeight(),false);
		preview = new Preview(color);
		// 8 units above the disc. initCards relies on this position, because it sizes the card
		// area from preview.getTop().
		preview.setPosition(getWidth()/2, panGroup.getY(Align.top)-8);
		initCards();
		addActor(preview);
		shuffle=new Image(AssetsUtil.getGameAtla().findRegion("shuffle"));
		shuffle.setPosition(panGroup.getWidth()/2, panGroup.getHeight()/2,Align.center);
		// Shuffle, hint and gift are only added from level 2 on. Their listeners are still
		// attached on level 1.
		if(level_Id>1) {
			panGroup.addActor(shuffle);
		}
		shuffle.setOrigin(Align.center);
		shuffle.addListener(new SoundButtonListener() {
			@Override
			public void clickEffect(InputEvent event, float x, float y) {
				super.clickEffect(event, x, y);
				// On level 6, shuffling removes the guide hand and clears haveTip, so act does not
				// bring the hand back.
				if(level_Id==6) {
					Image gudieHand=getRoot().findActor("GudieHand");
					if(gudieHand!=null)gudieHand.remove();
					haveTip=false;
				}
				
				// In debug builds the shuffle button reveals every card instead of shuffling.
				if(GameData.isDebug) {
					for(int row=0;row<cards.length;row++)
						for(int col=0;col<cards[row].length;col++)
							cards[row][col].showIn(0f);
				}else {
					// Input is disabled for the shuffle's two phases of 0.15 s each. The run after
					// the 0.3 s delay shows the button again, pops it back to full scale and
					// re-enables input.
					inputEnable(false);
					shuffle.setVisible(false);
					shuffle.setScale(0.5f);
					shuffle.addAction(Actions.sequence(Actions.delay(0.3f),Actions.visible(true),Actions.run(new Runnable(){
						@Override
						public void run() {
							working=false;
							shuffle.clearActions();
							shuffle.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.1f,Interpolation.sineOut)));
							inputEnable(true);
						}}
					)));
					shuffleLetters(0.15f);
				}
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Stopping the event keeps the tap from also reaching panGroup's listener, which
				// would start a letter drag.
				event.stop();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		hint=new HintButton();
		hint.setPosition(getWidth()-20,panGroup.getTop()-16,Align.topRight);
		if(level_Id>1) {
			addActor(hint);
		}
		hint.addListener(new SoundButtonListener() {
			@Override
			public void clickEffect(InputEvent event, float x, float y) {
				super.clickEffect(event, x, y);
				// On level 2, a hint click closes the hint guide dialog if one is open.
				if(level_Id==2&&!dialogStack.empty())popDialog();
				hintTipTimes =0;
				haveTip=false;
				// A visible coin price means the player has no free hints. Coins are taken only
				// after hintLetters actually targeted a card, so a board with nothing left to hint
				// costs nothing.
				if(hint.getPropCoinItem().isVisible()) {
					int mcoinNum=UserData.getCoinNum();
					if(mcoinNum>=hint.coinBuy()) {
						if(hintLetters()) {
							UserData.setCoinNum(mcoinNum-hint.coinBuy());
							UserData.setBackDayTask(3, UserData.getBackDayTask(3)+hint.coinBuy());
							PlatformManager.instance.getCoinGroup().updateText(mcoinNum-hint.coinBuy());
						}
					}else {
						if(state==GameState.end) {//直接在游戏完成后点可能nullPointer
							return;
						}
						gulici.setVisible(false);
						PlatformManager.instance.getCoinGroup().showShopDialog();
					}
				}else {
					if(hintLetters()) {
						int hintNum=UserData.getHintNum()-1;
						UserData.setHintNum(hintNum);
						hint.updateNum(hintNum);
					}
				}
			}
		});
		lightning=new LightningButton();
		lightning.setPosition(20, panGroup.getTop()-16,Align.topLeft);
		addActor(lightning);
		if(level_Id>10&&UserData.showGuide("lightning")) {
			lightning.setVisible(true);
		}else {
			lightning.setVisible(false);
		}
		lightning.addListener(new SoundButtonListener() {
			@Override
			public void clickEffect(InputEvent event, float x, float y) {
				super.clickEffect(event, x, y);
				if(level_Id==11) {
					popDialog();
				}
				// The price is charged, or one stored lightning used, before lightningLetters
				// runs.
				if(lightning.getPropCoinItem().isVisible()) {
					int mcoinNum=UserData.getCoinNum();
					if(mcoinNum>=lightning.coinBuy()) {
						UserData.setCoinNum(mcoinNum-lightning.coinBuy());
						UserData.setBackDayTask(3, UserData.getBackDayTask(3)+lightning.coinBuy());
						PlatformManager.instance.getCoinGroup().updateText(mcoinNum-lightning.coinBuy());
						// With times 5, up to five random hidden cards are struck. The row and
						// column arguments only matter for times 1 and 3.
						lightningLetters(0,0,5);
						zenWordGame.firebaseAnalyticsHelper.firebaseAnalytics_lighteing_use(String.valueOf(level_Id));
					}else {
						gulici.setVisible(false);
						PlatformManager.instance.getCoinGroup().showShopDialog();
					}
				}else {
					int lightningNum=UserData.getLightningNum()-1;
					UserData.setLightningNum(lightningNum);
					lightning.updateNum(lightningNum);
					lightningLetters(0,0,5);
					zenWordGame.firebaseAnalyticsHelper.firebaseAnalytics_lighteing_use(String.valueOf(level_Id));
				}
			}
		});
		
		rocket=new RocketButton();
		rocket.setPosition(20, lightning.getY()-36,Align.topLeft);
		addActor(rocket);
		// The rocket is only offered on the first entry of a level, and never on level 6, whose
		// lesson pre-solves rows instead.
		if(!firstIn||level_Id==6) {
			rocket.setVisible(false);
		}
		
		extraWordButton=new ExtraWordButton();
		extraWordButton.setPosition(20, panGroup.getY()+30,Align.bottomLeft);
		addActor(extraWordButton);
		extraWordButton.setVisible(UserData.getGuide("ExtraWord"));
		extraWordButton.addListener(new SoundButtonListener() {
			@Override
			public void clickEffect(InputEvent event, float x, float y) {
				super.clickEffect(event, x, y);
				// While a dialog is open, a click replaces the extra-word guide with the
				// collected-words dialog. Any other dialog is simply closed. With no dialog, the
				// collected-words dialog opens directly. Closing it refreshes the counter in every
				// case.
				if(!dialogStack.empty()) {
					if(dialogStack.peek() instanceof ExtraGuideDialog) {
						popDialog();
						showDialog(new ExtraWordDialog(zenWordGame,GameStage.this, collectExtraWord,new BaseDialogListener() {
							@Override
							public void closed() {
								extraWordButton.updateCollectNum(collectExtraWord.size(), UserData.getExtraWordNum(),false);
							}
						}));
						extraWordButton.toFront();
					}else {
						popDialog();
					}
				}else {
					showDialog(new ExtraWordDialog(zenWordGame,GameStage.this, collectExtraWord,new BaseDialogListener() {
						@Override
						public void closed() {
							extraWordButton.updateCollectNum(collectExtraWord.size(), UserData.getExtraWordNum(),false);
						}
					}));
					extraWordButton.toFront();
				}
			}
		});
		wordPop=new WordPop();
		wordPop.setPosition(-4, extraWordButton.getTop());
		wordPop.setVisible(false);
		addActor(wordPop);
		giftButton=new GiftButton(zenWordGame);
		giftButton.setPosition(getWidth()-20, panGroup.getY()+30,Align.bottomRight);
		if(level_Id>1) {
			addActor(giftButton);
		}
		giftButton.addListener(new SoundButtonListener() {
			
			@Override
			public void clickEffect(InputEvent event, float x, float y) {
				super.clickEffect(event, x, y);
				// Above the ad limit, the out-of-gift dialog is shown instead of the gift dialog.
				if(PlatformManager.instance.videoTimes>Constants.MAXADSNUMS) {
					showDialog(new OutOfGiftDialog(zenWordGame, GameStage.this));
				}else {
					showDialog(new GiftDialog(zenWordGame, GameStage.this,1,"adBox",null));
				}
			}
		});
		
		leafShow=new LeafShow();
		leafShow.setPosition(getWidth()/2, preview.getTop()+10,Align.bottom);
		addActor(leafShow);
		leafShow.setVisible(false);
		leafPanel=new LeafPanel(0);
		// Anchored top-left at the stage's right edge, so the panel starts outside the visible
		// area.
		leafPanel.setPosition(getWidth(), topGroup.getY()-80, Align.topLeft);
		addActor(leafPanel);
		leafPanel.setVisible(false);
		
		// A half-dimming overlay and a cloud used by lightningLetters. When the cloud animation
		// completes, both are removed from the stage.
		mask=new Image(AssetsUtil.loadTexture("white.png"));
		mask.setSize(getWidth(), getHeight());
		mask.setColor(0,0,0,0.65f);
		lightCloud=new MySpineActor("spine/game/fasthint/calm_yun.json");
		lightCloud.setPosition(getWidth()/2, getHeight());
		lightCloud.getAnimationState().addListener(new AnimationStateAdapter(){
			@Override
			public void complete(TrackEntry entry) {
				super.complete(entry);
				lightCloud.remove();
				mask.remove();
			}
		});
		
		gulici=new MySpineActor("spine/game/gulici.json");
		gulici.setPosition(getWidth()/2, panGroup.getY(Align.top)+30,Align.center);
		addActor(gulici);
		gulici.setVisible(false);
		// The praise animation hides itself each time it finishes, so showGulici can show it again
		// later.
		gulici.getAnimationState().addListener(new AnimationStateAdapter(){
			@Override
			public void complete(TrackEntry entry) {
				super.complete(entry);
				gulici.setVisible(false);
			}
		});
		
		
		// Level-specific presets are applied before the entrance. Touch and back stay disabled
		// until the disc animation's final run.
		setStatusBeforeShow();
		getRoot().setTouchable(Touchable.disabled);
		setCanBack(false);
		// Each side button is shifted 130 units out, then moves 140 and returns 10, ending where
		// it was placed. For example, x 20 goes to -110, then 30, then back to 20.
		lightning.setX(lightning.getX()-130);
		lightning.addAction(Actions.sequence(Actions.moveBy(140, 0,0.2f,Interpolation.sineOut),Actions.moveBy(-10, 0,0.1f,Interpolation.sine)));
		rocket.setX(rocket.getX()-130);
		rocket.addAction(Actions.sequence(Actions.delay(1.0f*3/60),Actions.moveBy(140, 0,0.2f,Interpolation.sineOut),Actions.moveBy(-10, 0,0.1f,Interpolation.sine)));
		extraWordButton.setX(extraWordButton.getX()-130);
		extraWordButton.addAction(Actions.sequence(Actions.delay(1.0f*6/60),Actions.moveBy(140, 0,0.2f,Interpolation.sineOut),Actions.moveBy(-10, 0,0.1f,Interpolation.sine)));
		giftButton.setX(giftButton.getX()+130);
		giftButton.addAction(Actions.sequence(Actions.moveBy(-140, 0,0.2f,Interpolation.sineOut),Actions.moveBy(10, 0,0.1f,Interpolation.sine)));
		hint.setX(hint.getX()+130);
		hint.addAction(Actions.sequence(Actions.delay(1.0f*6/60),Actions.moveBy(-140, 0,0.2f,Interpolation.sineOut),Actions.moveBy(10, 0,0.1f,Interpolation.sine)));
		
		// The top bar and coin bar start one bar-height higher and drop by height+10, then rise
		// 10, landing back on their layout position.
		topGroup.setY(topGroup.getY()+topGroup.getHeight());
		topGroup.addAction(Actions.sequence(Actions.moveBy(0, -topGroup.getHeight()-10,0.2f,Interpolation.sineOut),Actions.moveBy(0, 10,0.1f,Interpolation.sine)));
		coinGroup.setY(coinGroup.getY()+topGroup.getHeight());
		coinGroup.addAction(Actions.sequence(Actions.moveBy(0, -topGroup.getHeight()-10,0.2f,Interpolation.sineOut),Actions.moveBy(0, 10,0.1f,Interpolation.sine)));
		// The disc grows from 0.6 to 1.05 in 0.3 s and settles to 1 in 0.2 s. Only then is touch
		// re-enabled and the guide flow started: daily goes to rocket (after the one-time daily
		// guide at progress 1), and normal goes to guide.
		panGroup.setScale(0.6f);
		panGroup.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f,1.0f*18/60,Interpolation.sineOut),Actions.scaleTo(1, 1,0.2f,Interpolation.sine),Actions.run(new Runnable() {
			@Override
			public void run() {
				getRoot().setTouchable(Touchable.enabled);
				setCanBack(true);
				if(gameMode==GameMode.daily) {
					if(dayProgress==1&&!UserData.getGuide("DailyWord")) {
						UserData.setGuide("DailyWord", true);
						// The guide dialog receives the fourth wheel letter, gameLetter.charAt(3).
						showDialog(new DailyWordGuideDialog(zenWordGame,GameStage.this,gameLetter.charAt(3),new BaseDialogListener() {
							@Override
							public void closed() {
								rocket();
							}
						}));
					}else {
						rocket();
					}
				}else {
					guide();
				}
			}
		})));
		// Two-column grids (more than seven rows) pop in from both far corners. Left-column cards
		// start at (row+col)/30 s. Right-column delays count from the last row's last card. For
		// example, with 9 rows, row 8's last card starts at 0 s, and row 5's first card of four
		// starts at (3+3)/30 = 0.2 s.
		if(cards.length>7) {
			int totalcol=(int) Math.ceil(cards.length/2f);
			for(int row=0;row<cards.length;row++) {
				if(row<totalcol) {
					for(int col=0;col<cards[row].length;col++) {
						cards[row][col].setScale(0.2f);
						cards[row][col].getColor().a=0f;
						cards[row][col].addAction(Actions.sequence(Actions.delay(row*1f/30+col*1f/30),Actions.parallel(Actions.sequence(Actions.scaleTo(1.05f,1.05f,4f/30,Interpolation.sineOut),Actions.scaleTo(1,1,5f/30,Interpolation.sine)),Actions.fadeIn(2f/30))));
					}
				}else {
					for(int col=0;col<cards[row].length;col++) {
						cards[row][col].setScale(0.2f);
						cards[row][col].getColor().a=0f;
						cards[row][col].addAction(Actions.sequence(Actions.delay(((cards.length-1-row)+(cards[row].length-1-col))*1f/30),Actions.parallel(Actions.sequence(Actions.scaleTo(1.05f,1.05f,4f/30,Interpolation.sineOut),Actions.scaleTo(1,1,5f/30,Interpolation.sine)),Actions.fadeIn(2f/30))));
					}
				}
			}
		}else {
			for(int row=0;row<cards.length;row++) {
				for(int col=0;col<cards[row].length;col++) {
					cards[row][col].setScale(0.2f);
					cards[row][col].getColor().a=0f;
					cards[row][col].addAction(Actions.sequence(Actions.delay(row*1f/30+col*1f/30),Actions.parallel(Actions.sequence(Actions.scaleTo(1.05f,1.05f,4f/30,Interpolation.sineOut),Actions.scaleTo(1,1,5f/30,Interpolation.sine)),Actions.fadeIn(2f/30))));
				}
			}
		}
	}
	
	/**
	 * Normal mode only. From level 7, every third level (7, 10, 13, ...) starts with coins on the
	 * last answer row. Level 6 starts three rows solved. Levels 2 and 11 grant one free hint or
	 * lightning before their guide shows.
	 */
	public void setStatusBeforeShow() {
		if(gameMode==GameMode.daily) {
			return;
		}
		if(level_Id>6) {
			int num=level_Id-7;
			if(num%3==0){//初始化显示隐藏金币
				for(int k=0;k<gameAnswer[gameAnswer.length-1].length();k++) {
					cards[gameAnswer.length-1][k].getCoin().setVisible(true);
				}
			}
		}
		// Level 6 pre-reveals rows 0, 2 and 3 with matching found flags, words, six leaves and a
		// streak of 3, leaving the other rows for the ordering lesson.
		if(level_Id==6) {
			for(int i=0;i<cards.length;i++) {
				for(int j=0;j<cards[i].length;j++) {
					if(i==0||i==2||i==3)cards[i][j].showCardIn();
				}
			}
			findAnswer[0]=true;
			findAnswer[2]=true;
			findAnswer[3]=true;
			collectWord.add(gameAnswer[0]);
			collectWord.add(gameAnswer[2]);
			collectWord.add(gameAnswer[3]);
			topGroup.setDictionaryVis(true);
			leafPanel.setLeafnum(6);
			leafPanel.setLeafText();
			correctTimes=3;
			scaleLastWord(findAnswer,false);
		}
		if(level_Id==2&&!UserData.showGuide("Hint")) {
			UserData.setHintNum(UserData.getHintNum()+1);
			hint.updateNum(UserData.getHintNum());
		}
		if(level_Id==11&&!UserData.showGuide("lightning")) {
			int lightningNum=UserData.getLightningNum()+1;
			UserData.setLightningNum(lightningNum);
			lightning.updateNum(lightningNum);
		}
	}
	/**
	 * A hidden rocket skips straight to initBird. The first rocket use shows its guide and fires
	 * when the guide closes. Every path ends in initBird.
	 */
	public void rocket() {
		if(!rocket.isVisible()) {
			initBird();
			return;
		}
		if(!UserData.getGuide("Rocket")) {
			UserData.setGuide("Rocket", true);
			showDialog(new RocketGuideDialog(zenWordGame,GameStage.this,new BaseDialogListener() {
				@Override
				public void closed() {
					starRocket();
				}
			}));
			rocket.toFront();
		}else {
			starRocket();
		}
	}
	/**
	 * The number of rows to open depends on the stock. Under 21 it is min(2, stock), or 2 when the
	 * stock is endless. From 21 to 50 it is min(4, answers/2). From 51 it is answers/2. For
	 * example, 9 answers with a stock of 30 gives min(4, 4) = 4.
	 */
	public void starRocket() {
		int minNum=UserData.getRocketNum();
		int rocketNum=0;
		boolean isendless=rocket.isEndTimes();
		if(minNum<21) {
			if(!isendless) {
				rocketNum=Math.min(2, minNum);
			}else {//无限次时按2计算
				rocketNum=2;
			}
		}else if(minNum<51) {
			rocketNum=(int)Math.floor(gameAnswer.length/2);//向下取整
			rocketNum=Math.min(4, rocketNum);
		}else {
			//消耗一半的答案
			rocketNum=(int)Math.floor(gameAnswer.length/2);//向下取整
		}
		// center is the first right-column row of a two-column grid. When the last row carries
		// coins, offset is 1 and rockets start one row higher.
		final int center=(int)Math.ceil(gameAnswer.length/2f);
		final int offset=cards[gameAnswer.length-1][0].getCoin().isVisible()?1:0;//有彩蛋前挪，从倒数第二开始
		
		final int useRocketNum2;
		// In a two-column grid, rockets are capped to the right column's rows. For example, 9
		// answers give center 5; with offset 1 and 4 rockets, 4+1 > 4, so 3 rockets open rows 7, 6
		// and 5.
		if(gameAnswer.length>7&&(rocketNum+offset>(gameAnswer.length-center))) {
			useRocketNum2=(gameAnswer.length-center-offset);
		}else {
			useRocketNum2=rocketNum;
		}
		//没有可开启的单词时不发射
		if(gameAnswer.length-1-offset<0||gameAnswer.length-1-offset<gameAnswer.length-useRocketNum2-offset) {
			// Reached when the count left is below 1 (for example, a stock of 0) or the grid has
			// no rows. No rocket flies and the bird step follows.
			initBird();
			return;
		}
		SoundPlayer.instance.playsound("audio/rocket.ogg");
		setTouchBack(false);
		final MySpineActor rocketspine=new MySpineActor("spine/game/rocket.json");
		rocketspine.setPosition(rocket.getX(Align.center), rocket.getY(Align.center));
		rocketspine.setAnimation("animation2", false);
		addActor(rocketspine);
		rocketspine.getAnimationState().addListener(new AnimationStateAdapter() {
			@Override
			public void complete(TrackEntry entry) {
				super.complete(entry);
				rocketspine.getAnimationState().clearListeners();
				rocketspine.remove();
			}
		});
		
		// A bare actor used only as a timer for the two delayed steps below. It is removed in the
		// second step.
		final Actor actor=new Actor();
		addActor(actor);
		// The new stock never goes below zero.
		final int newnum = Math.max(0, minNum - useRocketNum2);
		// At 0.6 s, each target row's first card is marked shown and the others get invisible
		// coins. The hidden coins keep showCardLight and initBird from choosing those cards before
		// the visible reveal.
		actor.addAction(Actions.delay(0.6f,Actions.run(new Runnable(){
			@Override
			public void run() {
				if(!isendless) {
					UserData.setRocketNum(newnum);
					rocket.updateNum(newnum);
				}
				for(int i=gameAnswer.length-1-offset;i>=gameAnswer.length-useRocketNum2-offset&&i>=0;i--) {
					for(int j=0;j<cards[i].length;j++) {
						if(j==0) //计第一个字母为答案开启
							cards[i][j].setShow(true);
						else {
							cards[i][j].getCoin().setVisible(true);//其他字母先放上透明的金币
							cards[i][j].getCoin().getColor().a=0f;
						}
					}
				}
			}
		})));
		
		// At 1.2 s, one rocket flies per target row. Right-column rows launch from their first
		// card with a 0.45 s lead. Other rows launch from the screen centre with a 0.3 s lead.
		actor.addAction(Actions.delay(0.6f*2,Actions.run(new Runnable(){
			@Override
			public void run() {
				actor.remove();
				//发射
				for(int i=gameAnswer.length-1-offset;i>=gameAnswer.length-useRocketNum2-offset&&i>=0;i--) {
					MySpineActor flyrocket=new MySpineActor("spine/game/rocket.json");
					addActor(flyrocket);
					boolean lastone=false;
					float delay;
					// The loop walks the rows downward, so the lowest target row is handled last.
					// Its final card ends the sequence.
					if(i==gameAnswer.length-useRocketNum2-offset)lastone=true;
					final int i2=i;
					if(gameAnswer.length>7&&i>=center) {//右列
						flyrocket.setPosition(cardGroup.getX()+cards[i][0].getX(),cardGroup.getY()+cards[i][0].getY(Align.center));
						flyrocket.setAnimation("animation4");
						flyrocket.getAnimationState().addListener(new AnimationStateAdapter() {
							@Override
							public void complete(TrackEntry entry) {
								super.complete(entry);
								flyrocket.getAnimationState().clearListeners();
								flyrocket.remove();
							}
						});
						delay=0.45f;
					} else {//左列或单列
						flyrocket.setPosition(getWidth()/2f, cardGroup.getY()+cards[i][0].getY(Align.center));
						flyrocket.setAnimation("animation3");
						flyrocket.getAnimationState().addListener(new AnimationStateAdapter() {
							@Override
							public void complete(TrackEntry entry) {
								super.complete(entry);
								flyrocket.getAnimationState().clearListeners();
								flyrocket.remove();
							}
						});
						delay=0.3f;
					}
					final boolean lastone2=lastone;
					// After the lead time, the row's cards light one by one, 0.06 s apart. The
					// first card gets the rocket light and the others show their coins.
					flyrocket.addAction(Actions.delay(delay,Actions.run(new Runnable(){
						@Override
						public void run() {
							for(int j=0;j<cards[i2].length;j++) {
								final int j2=j;
								cards[i2][j].addAction(Actions.delay(0.06f*j,Actions.run(new Runnable(){
									@Override
									public void run() {
										if(j2==0)
											cards[i2][j2].rocketLight();
										else
											cards[i2][j2].showCoin();
										// The last card of the last row restores setTouchBack,
										// slides the button out and removes it, then continues to
										// initBird.
										if(lastone2&&j2==cards[i2].length-1) {
											setTouchBack(true);
											rocket.addAction(Actions.sequence(Actions.delay(0.4f),Actions.moveBy(-160, 0,0.2f,Interpolation.sineOut),Actions.run(new Runnable(){
												@Override
												public void run() {
													rocket.remove();
													initBird();
												}
											})));
										}
									}
								})));
							}
						}
					})));
				}
			}
		})));
	}
	public void updatePropButton() {
		hint.updateNum(UserData.getHintNum());
		lightning.updateNum(UserData.getLightningNum());
	}
	//依据关卡顺序判断弹什么界面
	public void guide() {
		// Level 1 runs the drag lesson. It starts at step 2 when history restored shown cards.
		if(level_Id==1) {
			if(historyWords) {
				guideLevel1(2,true);
			}else {
				guideLevel1(1,true);
			}
		}else if(level_Id==2&&!UserData.showGuide("Hint")) {
			UserData.setshowGuide("Hint", true);
			showDialog(new HintGuideDialog(zenWordGame,GameStage.this,new BaseDialogListener() {
				@Override
				public void closed() {
					rocket();
				}
			}));
			hint.toFront();
		}else if(level_Id==18&&!UserData.getBoolean("FreeCoin", false)) {
			// On level 18, the free-coin offer is shown unless the FreeCoin flag is already
			// stored.
			showDialog(new GiftItemDialog(zenWordGame,GameStage.this,LimitType.free,"",new BaseDialogListener() {
				@Override
				public void closed() {
					rocket();
				}
			}));
		}else if(level_Id==6){
			// Level 6 does not continue to rocket or bird. Closing the ordering guide resets the
			// idle timer and sets haveTip, and act then brings the hand back after 10 s.
			OrderGuideDialog orderGuideDialog=new OrderGuideDialog(zenWordGame,GameStage.this,new BaseDialogListener() {
				@Override
				public void closed() {
					hintTipTimes =0;
					haveTip=true;
				}
			});
			// The dialog's top is aligned with the top of the last answer row's first card, in
			// stage coordinates.
			orderGuideDialog.setPosition(getWidth()/2, cardGroup.getY()+cards[cards.length-1][0].getTop(),Align.top);
			showDialog(orderGuideDialog);
			cardGroup.toFront();
			orderGuideDialog.toFront();
		}else if(level_Id==8&&!UserData.showGuide("Rate")) {
			UserData.setshowGuide("Rate", true);
			showDialog(new RateDialog(zenWordGame,GameStage.this,new BaseDialogListener() {
				@Override
				public void closed() {
					rocket();
				}
			}));
		}else if(level_Id==11&&!UserData.showGuide("lightning")) {
			UserData.setshowGuide("lightning", true);
			lightning.setVisible(true);
			LightningGuideDialog guide=new LightningGuideDialog(zenWordGame,GameStage.this,new BaseDialogListener() {
				@Override
				public void closed() {
					rocket();
				}
			});
			guide.setName("LightningGuide");
			showDialog(guide);
			lightning.toFront();
		}else {
			rocket();
		}
	}
	/**
	 * Dims the screen to 85% black and lifts the wheel, preview and leaf parts above it. The row
	 * for this step is moved out of cardGroup onto the stage so it draws above the cover. Only y
	 * needs cardGroup.getY() added, because cardGroup sits at x 0.
	 */
	public void guideLevel1(int level,boolean haveCover) {//第一关连线教学
		if(haveCover) {
			final Image cover=new Image(AssetsUtil.loadTexture("white.png"));
			cover.setSize(getWidth(), getHeight());
			cover.setName("cover");
			addActor(cover);
			cover.setColor(0f, 0f, 0f, 0f);
			cover.addAction(Actions.alpha(0.85f,0.23f));
		}
		panGroup.toFront();
		preview.toFront();
		leafPanel.toFront();
		leafShow.toFront();
		final GuideText text=new GuideText(level);
		addActor(text);
		text.setName("guideText");
		// The step's row is reparented. removeGuide later puts every card back into cardGroup
		// using its stored group coordinates.
		for(int i=0;i<cards[level-1].length;i++) {
			addActor(cards[level-1][i]);
			cards[level-1][i].setY(cardGroup.getY()+cards[level-1][i].getY());
			// Step 2 reached after solving step 1 has no new cover, so the freshly moved row fades
			// in instead of jumping.
			if(level==2&&!haveCover) {
				cards[level-1][i].getColor().a=0;
				cards[level-1][i].addAction(Actions.fadeIn(0.2f));
			}
		}
		if(level==1) {
			Image line=new Image(AssetsUtil.getGameAtla().findRegion("linestep1"));
			line.setPosition(100, 170);
			panGroup.addActor(line);
			line.setName("GudieLine");
			Image hand=new Image(AssetsUtil.getGameAtla().findRegion("hand"));
			panGroup.addActor(hand); 
			hand.setName("GudieHand");
			addHandAction(true, 1);
			text.setPosition(getWidth()/2, cardGroup.getY(Align.center)-cards[0][0].getWidth()-30,Align.top);
			text.setScale(0f);
			text.addAction(Actions.scaleTo(1, 1, 0.43f,Interpolation.swingOut));
		}else if(level==2) {
			Image line=new Image(AssetsUtil.getGameAtla().findRegion("linestep2"));
			line.setPosition(120, 160);
			panGroup.addActor(line);
			line.setName("GudieLine");
			Image hand=new Image(AssetsUtil.getGameAtla().findRegion("hand"));
			panGroup.addActor(hand); 
			hand.setName("GudieHand");
			addHandAction(true, 2);
			text.setPosition(-360, cardGroup.getY(Align.center)-cards[0][0].getWidth()-30,Align.top);
			text.addAction(Actions.sequence(Actions.moveToAligned(getWidth()/2+20,cardGroup.getY(Align.center)-cards[0][0].getWidth()-30,Align.top,0.15f,Interpolation.sineOut),Actions.moveToAligned(getWidth()/2,cardGroup.getY(Align.center)-cards[0][0].getWidth()-30,Align.top,0.12f,Interpolation.sineIn)));
		}
	}
	/**
	 * Finds the guide hand and line by actor name and does nothing if there is no hand. level is
	 * the lesson step. On level 6 the hand loops from wheel letter 0 to 1 to 3 with a 5 s pause.
	 * Step 1 sweeps along the line once per loop. Step 2 traces the line right, then left.
	 */
	public void addHandAction(boolean show,int level) {//level为当前引导步骤
		Image hand=getRoot().findActor("GudieHand");
		Image line=getRoot().findActor("GudieLine");
		if(hand==null) {
			return;
		}
		hand.setVisible(show);
		if(line!=null)line.setVisible(show);
		if(!show) {
			return;
		}
		// Checked before the step value, so on level 6 any step gives the three-letter path.
		if(level_Id==6) {
			hand.clearActions();
			hand.getColor().a=0f;
			hand.setPosition(oneLetterGroups[0].getX(Align.center), oneLetterGroups[0].getY(Align.center),Align.topLeft);
			hand.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(1.0f*12/60),Actions.delay(1.0f*6/60),Actions.moveToAligned(oneLetterGroups[1].getX(Align.center)+0, oneLetterGroups[1].getY(Align.center),Align.topLeft,1.0f*30/60f,Interpolation.sineOut),
					Actions.delay(1.0f*18/60),Actions.moveToAligned(oneLetterGroups[3].getX(Align.center)+0, oneLetterGroups[3].getY(Align.center),Align.topLeft,42/60f,Interpolation.pow3Out),
					Actions.delay(1.0f*12/60),Actions.fadeOut(1.0f*12/60),Actions.run(new Runnable() {
					@Override
					public void run() {
						hand.setPosition(oneLetterGroups[0].getX(Align.center), oneLetterGroups[0].getY(Align.center),Align.topLeft);
					}
				}),Actions.delay(5f))));
		}else if(level==1) {
			hand.clearActions();
			hand.setPosition(line.getRight()-20, line.getTop(),Align.topLeft);
			hand.getColor().a=0f;
			hand.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(1.0f*12/60),Actions.delay(1.0f*6/60),Actions.moveToAligned(line.getX(), line.getY(),Align.topLeft,60/60f,Interpolation.sineOut),
					Actions.delay(1.0f*12/60),Actions.fadeOut(1.0f*12/60),Actions.run(new Runnable() {
						@Override
						public void run() {
							hand.setPosition(line.getRight()-20, line.getTop(),Align.topLeft);
						}
					}),Actions.delay(0.8f))));
		}else if(level==2) {
			hand.clearActions();
			hand.setPosition(line.getX(Align.center)-20, line.getTop(),Align.topLeft);
			hand.getColor().a=0f;
			line.getColor().a=0f;
			line.addAction(Actions.delay(1.0f*18/60,Actions.fadeIn(1.0f*12/60)));
			hand.addAction(Actions.forever(Actions.sequence(Actions.delay(1.0f*18/60),Actions.fadeIn(1.0f*12/60),Actions.delay(1.0f*6/60),Actions.moveToAligned(line.getRight()-15, line.getY()+15,Align.topLeft,48/60f,Interpolation.sineOut),
					Actions.delay(1.0f*30/60),Actions.moveToAligned(line.getX()-15, line.getY()+15, Align.topLeft, 72/60f,Interpolation.pow3Out),Actions.delay(1.0f*12/60),Actions.fadeOut(1.0f*12/60),Actions.run(new Runnable() {
						@Override
						public void run() {
							hand.setPosition(line.getX(Align.center)-20, line.getTop(),Align.topLeft);
						}
					}),Actions.delay(0.8f))));
		}
	}
	/**
	 * Creates a fresh hand with step 0. Only level 6's branch in addHandAction animates at step 0.
	 */
	public void addHandAction2() {
		Image hand=new Image(AssetsUtil.getGameAtla().findRegion("hand"));
		panGroup.addActor(hand); 
		hand.setName("GudieHand");
		addHandAction(true, 0);
	}
	
	/**
	 * Does nothing unless the lesson cover exists. Finding row 0 slides the text away but keeps
	 * the cover for step 2. Finding any other row fades the cover and returns every card to
	 * cardGroup at its stored group position.
	 */
	public void removeGuide(int index) {//完成单词后清除教学
		Actor cover=getRoot().findActor("cover");
		Actor text=getRoot().findActor("guideText");
		Actor line=getRoot().findActor("GudieLine");
		Actor hand=getRoot().findActor("GudieHand");
		if(cover==null) {
			return;
		}
		// setTouchBack stays off after the first word. finishOneWord turns it back on 0.55 s
		// later, when step 2 starts.
		if(index==0) {
			setTouchBack(false);
			if(text!=null)text.addAction(Actions.sequence(Actions.moveToAligned(-360, text.getY(Align.center), Align.center, 0.15f),Actions.removeActor()));
			if(line!=null)line.remove();
			if(hand!=null)hand.remove();
		}else {
			if(cover!=null)cover.addAction(Actions.sequence(Actions.fadeOut(0.15f),Actions.removeActor()));
			if(text!=null)text.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.7f,0.7f,0.15f),Actions.fadeOut(0.15f)),Actions.removeActor()));
			if(line!=null)line.remove();
			if(hand!=null)hand.remove();
			// Cards moved onto the stage by guideLevel1 go back under cardGroup, so later effects
			// can add cardGroup's offset again.
			for(int i=0;i<cards.length;i++) {
				for(int j=0;j<cards[i].length;j++) {
					cardGroup.addActor(cards[i][j]);
					cards[i][j].setPosition(cards[i][j].getGroupx(), cards[i][j].getGroupy());
				}
			}
		}
	}
	/**
	 * Lays the answer rows out inside the area between the preview and the top bar. Each card is
	 * square and has the same size. The gap, the limits of 130 units and of 90% of the row height,
	 * and the outer margins all come into play. Each card's position is also saved with setGroupxy
	 * so the guide can restore it.
	 */
	public void initCards() {
		cardGroup=new Group();
		cardGroup.setSize(getWidth(), topGroup.getY()-preview.getTop()+39);
		cardGroup.setOrigin(Align.center);
		cardGroup.setPosition(0, preview.getTop()-39);
		addActor(cardGroup);
		cards=new Card[gameAnswer.length][];
		for(int i=0;i<cards.length;i++) {
			cards[i]=new Card[gameAnswer[i].length()];
		}
		// Fewer than eight answers use a single column. Eight or more split into a left column of
		// ceil(n/2) rows and a right column with the rest.
		boolean rectangle=gameAnswer.length<8;//单列排布
		float groupWidth=GameData.gameWidth;
		float groupHeight=cardGroup.getHeight();
		float cardWidth=0f;
		float cardHeight=0f;
		int max_sum_test;
		int max_sum_line;
		gapWidth=3;
		// Single column. For example, a 720-wide screen with a longest answer of 6 letters gives a
		// card width of (720-20-3*5)/6 ≈ 114.2. With 5 rows in 600 units of height, the height
		// limit is 0.9*120 = 108, so cards are 108 units.
		if(rectangle) {
			int maxnum=0;
			for(int i=0;i<gameAnswer.length;i++) {
				if(gameAnswer[i].length()>maxnum) {
					maxnum=gameAnswer[i].length();
				}
			}
			max_sum_test=maxnum;
			cardWidth=(groupWidth-20-gapWidth*(max_sum_test-1))/max_sum_test;
			cardHeight=groupHeight/gameAnswer.length;
			max_sum_line=gameAnswer.length;
		}else {
			// Two columns share the width. The longest left answer plus the longest right answer
			// must fit, with an extra 20 units between the columns.
			max_sum_line=(int) Math.ceil(gameAnswer.length/2f);
			int maxnum_left=0;
			int maxnum_right=0;
			for(int i=0;i<gameAnswer.length;i++) {
				if(i<max_sum_line) {
					if(gameAnswer[i].length()>maxnum_left) {
						maxnum_left=gameAnswer[i].length();
					}
				}else {
					if(gameAnswer[i].length()>maxnum_right) {
						maxnum_right=gameAnswer[i].length();
					}
				}
			}
			max_sum_test=maxnum_left+maxnum_right;
			cardWidth=(groupWidth-20-20-(max_sum_test-2)*gapWidth)/max_sum_test;//左右两列之间多留20
			cardHeight=groupHeight/max_sum_line;
		}
		float cardSize = Math.min(130, Math.min(cardWidth, cardHeight*0.9f));
		gapHeight=Math.min(13, cardHeight*0.1f);
		for(int i=0;i<cards.length;i++) {
			String mLetter=gameAnswer[i];
			for(int j=0;j<cards[i].length;j++) {
				cards[i][j]=new Card(zenWordGame,mLetter.charAt(j),color,cardSize,i,j,GameStage.this);
				cardGroup.addActor(cards[i][j]);
				final int rowIdx=i;
				final int colIdx=j;
				// Only the first pointer can click a card. A shown card of a solved row opens that
				// word's explanation at its position in collectWord.
				cards[i][j].addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						if(pointer>0) {
							return false;
						}
						return super.touchDown(event, x, y, pointer, button);
					}
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						if(cards[rowIdx][colIdx].isShow()&&findAnswer[rowIdx]) {
							showDialog(new WordExplainDialog(zenWordGame,GameStage.this,collectWord,collectWord.indexOf(gameAnswer[rowIdx])));
						}
					}
				});
			}
		}
		// Vertical margin that centres the block of rows (card plus gap each) inside the card
		// area.
		float offset_top=(groupHeight-max_sum_line*cardSize-max_sum_line*gapHeight)/2f;
		if(rectangle) {
			//每行水平居中
			for(int i=0;i<cards.length;i++) {
				float offset_left=(groupWidth-cards[i].length*cardSize-cards[i].length*gapWidth)/2f;
				for(int j=0;j<cards[i].length;j++) {
					cards[i][j].setPosition(offset_left+gapWidth/2+(cardSize+gapWidth)*j, cardGroup.getHeight()-offset_top-gapHeight/2-(cardSize+gapHeight)*i, Align.topLeft);
					cards[i][j].setGroupxy(cards[i][j].getX(), cards[i][j].getY());
				}
			}
		}else {
			//前一半放左列，后一半放右列
			int totalcol=(int) Math.ceil(cards.length/2f);
			int maxnum_left=0;
			// The left edge for the combined column widths. Right-column x is shifted past
			// maxnum_left cards plus the 20-unit gap. Left rows come first in the loop, so
			// maxnum_left is complete before any right row uses it.
			float offset_left=(groupWidth-max_sum_test*cardSize-max_sum_test*gapWidth-20)/2f;
			for(int i=0;i<cards.length;i++) {
				if(i<totalcol) {
					if(cards[i].length>maxnum_left) {
						maxnum_left=cards[i].length;
					}
					for(int j=0;j<cards[i].length;j++) {
						cards[i][j].setPosition(offset_left+gapWidth/2+(cardSize+gapWidth)*j, cardGroup.getHeight()-offset_top-gapHeight/2-(cardSize+gapHeight)*i, Align.topLeft);
						cards[i][j].setGroupxy(cards[i][j].getX(), cards[i][j].getY());
					}
				}else {
					
					for(int j=0;j<cards[i].length;j++) {
						// Right-column rows restart at the top, using i-totalcol as their row
						// index.
						cards[i][j].setPosition(+offset_left+gapWidth/2+(cardSize+gapWidth)*(j+maxnum_left)+20, cardGroup.getHeight()-offset_top-gapHeight/2-(cardSize+gapHeight)*(i-totalcol), Align.topLeft);
						cards[i][j].setGroupxy(cards[i][j].getX(), cards[i][j].getY());
					}
				}
			}
		}
	}
	/**
	 * Bird levels are 31, 36, 41, 46 and 51, plus every level the platform manager reports as
	 * hard.
	 */
	public boolean birdLevel() {
		return (level_Id==31)||(level_Id==36)||(level_Id==41)||(level_Id==46)||(level_Id==51)||PlatformManager.instance.isHardLevel(level_Id);
	}
	/**
	 * Places a bird book on one random hidden card, only on the first entry of a normal bird
	 * level. Level 31 always uses the first bird. Otherwise birds not yet completed are preferred
	 * over completed ones.
	 */
	public void initBird() {
		if(!birdLevel()||gameMode==GameMode.daily||!firstIn) {
			return;
		}
		List<BirdCard> birdCards = zenWordGame.getCsv().getBirdCards();
		if(level_Id!=31) {//第31关固定第一只鸟
			List<BirdCard> unfinish=new ArrayList<BirdCard>();
			List<BirdCard> finish=new ArrayList<BirdCard>();
			for(int i=0;i<birdCards.size();i++) {
				BirdCard mBirdCard=birdCards.get(i);
				// The loop stops at the first bird whose unlock level is above level_Id+1, so
				// birds listed after it are never considered.
				if(mBirdCard.getUnlockLevel()>(level_Id+1)) {
					break;
				}
				int birdid=UserData.getBirdIndex(mBirdCard.getType());
				//当对应鸟没有完成时
				if(!mBirdCard.isFinish(birdid)) {
					unfinish.add(mBirdCard);
				}else {
					finish.add(mBirdCard);
				}
			}
			if(unfinish.size()>0) {
				birdCard=unfinish.get(MathUtils.random(0,unfinish.size()-1));
			}else {
				birdCard=finish.get(MathUtils.random(0, finish.size()-1));
			}
		}else {
			birdCard=birdCards.get(0);
		}
		// Random cards are drawn until one has no coin and is not shown, which keeps the book off
		// rocket coin cards and revealed letters.
		int showRow=MathUtils.random(0, cards.length-1);
		int showCol=MathUtils.random(0, cards[showRow].length-1);
		while(cards[showRow][showCol].getCoin().isVisible()||cards[showRow][showCol].isShow()) {
			showRow=MathUtils.random(0, cards.length-1);
			showCol=MathUtils.random(0, cards[showRow].length-1);
		}
		cards[showRow][showCol].showBook();
	}
	
	
	/**
	 * Only the first pointer starts a path. Returning true gives that pointer the touch focus, so
	 * its drags and its touch-up arrive here too.
	 */
	private void initBottomListener() {
		inputListener = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(pointer>0) {
					return false;
				}
				userTouched=true;
				playerTouchDown(x,y);
				return true;
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				playerTouchDrag(x,y);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				userTouched=false;
				playerTouchUp();
			}
		};
	}
	
	/**
	 * Starts a new path, with letterIndex and the word both reset, and links the letter under the
	 * finger, if any. The preview goes just under the praise animation when that is showing.
	 * Otherwise it goes to the front.
	 */
	private void playerTouchDown (float touchX,float touchY) {
		letterIndex=0;
		preview.reset();
		if(gulici.isVisible()) {
			preview.setZIndex(gulici.getZIndex()-1);
		}else {
			preview.toFront();
		}
		stringBuilder.delete(0, stringBuilder.length());
		// Each path randomly picks one of two tap-sound sets, and the drag sounds step through the
		// chosen set.
		if(MathUtils.random(0, 1)==0){//动画音效切换
			AudioData.SFX_TAP=AudioData.SFX_TAP_PATH;
		}else {
			AudioData.SFX_TAP=AudioData.SFX_TAP_PATH2;
		}
		for(int i=0;i<letterLength;i++) {
			bottomLetterPos.set(0, 0);
			oneLetterGroups[i].localToActorCoordinates(panGroup, bottomLetterPos);
			// The hit test uses the letter's full box: a touch counts when it lies within half the
			// width and half the height of the letter's centre. For example, a letter at (100,200)
			// sized 80 has centre (140,240), and a touch at (175,260) hits because 35 ≤ 40 and 20
			// ≤ 40.
			if((Math.abs(bottomLetterPos.x+oneLetterGroups[i].getWidth()/2-touchX)<=oneLetterGroups[i].getWidth()/2)&&(Math.abs(bottomLetterPos.y+oneLetterGroups[i].getHeight()/2-touchY)<=oneLetterGroups[i].getHeight()/2)) {
				if(level_Id==1||level_Id==6)addHandAction(false,collectWord.size()+1);
				setCanBack(false);
				shuffle.setVisible(false);
				if(!isLinked[i]) {//只有未被链接的才会被加入到链接路径
					isLianxian=true;
					oneLetterGroups[i].setAction(true);
					letterIndexBuffer[letterIndex++]=i;
					isLinked[i]=true;
					myLine.addPoint(oneLetterGroups[i].getX(Align.center), oneLetterGroups[i].getY(Align.center));
					stringBuilder.append(gameLetter.charAt(i));
					preview.setText(stringBuilder.toString());
					SoundPlayer.instance.playsound(AudioData.SFX_TAP[0]);
					PlatformManager.instance.vibrate(10);
					
				}else if(isLinked[i]){//如果被链接，检查是否是倒数第二个
					if(letterIndex>=2&&letterIndexBuffer[letterIndex-2]==i) {
						oneLetterGroups[letterIndexBuffer[letterIndex-1]].setAction(false);
						letterIndex--;
						isLinked[letterIndexBuffer[letterIndex]]=false;
						myLine.popPoint();
						stringBuilder.deleteCharAt(stringBuilder.length() - 1);
						preview.setText(stringBuilder.toString());
					}
				}
				break;
			}
		}
		// The line's loose end follows the finger even when no letter was hit.
		myLine.setLastPoint(touchX, touchY);
	}
	/**
	 * Extends or shortens the path as the finger passes letters. The hit box is shrunk to 70% of
	 * the half size, so an 80-unit letter only accepts touches within 28 units of its centre. The
	 * finger must come closer while dragging than for the first press.
	 */
	private void playerTouchDrag (float touchX,float touchY) {
		for(int i=0;i<letterLength;i++) {//遍历轮盘字母
			bottomLetterPos.set(0, 0);
			oneLetterGroups[i].localToActorCoordinates(panGroup, bottomLetterPos);
			if((Math.abs(bottomLetterPos.x+oneLetterGroups[i].getWidth()/2-touchX)<=oneLetterGroups[i].getWidth()/2*0.7f)&&(Math.abs(bottomLetterPos.y+oneLetterGroups[i].getHeight()/2-touchY)<=oneLetterGroups[i].getHeight()/2*0.7f)) {
				if(!isLinked[i]) {//未被链接的
					shuffle.setVisible(false);
					if(level_Id==1||level_Id==6)addHandAction(false,collectWord.size()+1);
					if(letterIndex==0) {
						isLianxian=true;
					}
					oneLetterGroups[i].setAction(true);
					letterIndexBuffer[letterIndex++]=i;
					isLinked[i]=true;
					// The tap sound rises with the path length, capped at the last sound for this
					// wheel size.
					SoundPlayer.instance.playsound(AudioData.SFX_TAP[Math.min(letterLength-1, myLine.getPointTotal())]);
					PlatformManager.instance.vibrate(10);
					myLine.addPoint(oneLetterGroups[i].getX(Align.center), oneLetterGroups[i].getY(Align.center));
					stringBuilder.append(gameLetter.charAt(i));
					preview.setText(stringBuilder.toString());
				}else if(isLinked[i]) {//已被链接的，提供回退
					// Moving back onto the second-to-last letter removes the last one. For
					// example, with path A-B-C, touching B again unlinks C and shortens the word
					// and the line by one.
					if(letterIndex>=2&&letterIndexBuffer[letterIndex-2]==i) {
						oneLetterGroups[letterIndexBuffer[letterIndex-1]].setAction(false);
						letterIndex--;
						isLinked[letterIndexBuffer[letterIndex]]=false;
						SoundPlayer.instance.playsound(AudioData.SFX_TAP[Math.max(0, Math.min(letterIndex-1, myLine.getPointTotal()))]);
						PlatformManager.instance.vibrate(10);
						myLine.popPoint();
						stringBuilder.deleteCharAt(stringBuilder.length() - 1);
						preview.setText(stringBuilder.toString());
					}
				}
				break;
			}
		}
		
		myLine.setLastPoint(touchX, touchY);
	}
	
	/**
	 * Clears every link and highlight, then checks the word if a path was started. On levels 1 and
	 * 6 the guide hand is shown again for the current step.
	 */
	private void playerTouchUp() {
		shuffle.setVisible(true);
		setCanBack(true);
		for(int i=0;i<letterLength;i++) {
			isLinked[i]=false;
			oneLetterGroups[i].setAction(false);
		}
		if(isLianxian) {
			isLianxian=false;
			checkWord(0);
		}
		// The step passed is collectWord.size()+1, so the hand follows the lesson's progress.
		if(level_Id==1||level_Id==6)addHandAction(true,collectWord.size()+1);
	}
	/**
	 * Words of one letter only reset the preview and fade the line. Longer words are checked
	 * against the answers first, then against the extras, and the result chooses the feedback. The
	 * line fades in every case that gets that far.
	 */
	void checkWord(int delay){
		String word=stringBuilder.toString();
		if(word.length()==0) {
			return;
		}else if(word.length()==1) {
			// A single letter is never scored and never breaks the streak.
			preview.updateState(-1);
			myLine.alphaOut();
			return;
		}
		// Returns before any check when the line holds one point or fewer.
		if(myLine.getPointTotal()<=1) {
			return;
		}
		//先检查答案，再检查彩蛋
		int key=checkAnswerWord(word);//确定单词 
		// An answer hit, new or repeated, skips the extra-word check, so answers never count as
		// extras.
		if(key==ANSWER||key==ANSWER_REPEAT) {
			
		}else {
			key=checkExtraWord(word);
		}
		if(key==ERROR_WORD) {//错误单词
			errorWord(word,delay);
		}else if(key==ANSWER||key==EXTRA_WORD) {
			//点亮此行
			wordLink(key);
		}else if(key==ANSWER_REPEAT) {
			//重复答案
			answerRepeat(word,delay);
		}else if(key==EXTRA_REPEAT) {
			isCheckWord=false;//重复单词
			SoundPlayer.instance.playsound("audio/wordrepeat.ogg");
			wordPop.showWord(word);
		}else if(key==INVALID_LINE) {
			errorBottomShake();
		}
		preview.updateState(key);
		myLine.alphaOut();
	}
	
	/**
	 * Finds the row equal to word. A row that is not fully shown yet starts its letter flight and
	 * returns ANSWER. A fully shown row returns ANSWER_REPEAT, and no match returns ERROR_WORD.
	 * The first word of level 1 must have exactly two letters.
	 */
	private int checkAnswerWord(String word) {
		//第一关第一个单词只接受两个字母
		if(level_Id==1&&collectWord.size()==0&&word.length()>2) { 
			return ERROR_WORD;//无效
		}
		// A row counts as solved when all its cards are shown, so a row completed by hints or
		// lightning returns ANSWER_REPEAT when traced.
		int i=0;
		for(;i<gameAnswer.length;i++) {
			if(word.equals(gameAnswer[i])){
				break;
			}
		}
		if(i<gameAnswer.length) {
			if(!isFind(i)) {//开启单词
				setWordFly(i);
				// When this was the only unsolved row, setTouchBack is turned off before the win
				// sequence.
				if(onlyLastWord(i)) {
					setTouchBack(false);
				}
				// Level 1 tears down the lesson step for this row. Level 6 removes its guide hand.
				if(level_Id==1) {
					removeGuide(i);
				}else if(level_Id==6) {
					Actor gudieHand=getRoot().findActor("GudieHand");
					if(gudieHand!=null)gudieHand.remove();
				}
			}else {
				return ANSWER_REPEAT;
			}
		}else {
			
			return ERROR_WORD;//错误单词
		}
		
		return ANSWER;//正确单词
	}
	
	/**
	 * True when every row other than index is solved. The flag for index itself is ignored.
	 */
	public boolean onlyLastWord(int index) {
		boolean onlyLast=true;
		for(int i=0;i<findAnswer.length;i++) {
			if(index!=i&&!findAnswer[i]) {
				onlyLast=false;
			}
		}
		return onlyLast;
	}
	
	/**
	 * Records answer i, raises the streak, and resets the idle hint timer. In normal mode it
	 * awards leaves equal to the new streak. On level 1, the first word moves the lesson to step 2
	 * after 0.55 s.
	 */
	public void finishOneWord(int i) {
		collectWord.add(gameAnswer[i]);
		SoundPlayer.instance.playsound("audio/word.ogg");
		PlatformManager.instance.vibrate(20);
		topGroup.setDictionaryVis(collectWord.size()>0);
		correctTimes++;
		hintTipTimes =0;
		haveTip=false;
		if(level_Id==1&&collectWord.size()==1) {//完成第一个词时取消教学，弹至第二步
			setTouchBack(false);
			runDelay(new Runnable() {
				@Override
				public void run() {
					setTouchBack(true);
					guideLevel1(2,false);
				}
			}, 0.55f);
		}
		// The praise and disc effects use the streak just incremented above.
		showGulici();
		if(gameMode==GameMode.normal)
			leafFly(correctTimes);
	}
	/**
	 * When exactly one row is open, frames each of its cards and sets onlyOneWord so act repeats
	 * this every 10 s. With scale true, each card pulses 0.1 s after the previous one, after a 0.5
	 * s lead.
	 */
	public void scaleLastWord(boolean[] answers,boolean scale) {
		int index=findUniqueFalseIndex(answers);
		if(index!=-1){
			// Skipped while letters are still flying, so the frame is not drawn over a row that is
			// being filled.
			if(curFlyWord.size!=0) {
				return;
			}
			for(int i=0;i<cards[index].length;i++) {
				cards[index][i].showKaung();
				if(scale) {
					cards[index][i].clearActions();
					cards[index][i].addAction(Actions.sequence(Actions.delay(i*(1f/30)*3f+0.5f),Actions.scaleTo(1,1),
							Actions.scaleTo(0.8f,0.8f,0.2f,Interpolation.sineOut),
							Actions.scaleTo(1.06f, 1.06f,0.2f,Interpolation.sineOut),
							Actions.scaleTo(1, 1,4/30f,Interpolation.sine)));
						
				}
			}
			// Restarts act's 10-second countdown to the next pulse.
			onlyOneWord = true;
			scaleTimes=0;
		}
	}
	/**
	 * For example, {true,false,true} gives 1, {false,false} gives -1, and an array of all true
	 * gives -1.
	 */
	public int findUniqueFalseIndex(boolean[] arr) {
		int count = 0; // 记录false的个数
		int index = -1; // 初始化索引为-1

		// 遍历数组
		for (int i = 0; i < arr.length; i++) {
			if (!arr[i]) {
				count++; // 遇到false，计数器加1
				if (count == 1) {
					index = i; // 第一次遇到false时，记录索引
				}
			}
		}

		// 判断false数量是否为1，如果是返回index，否则返回-1
		if (count != 1) {
			index = -1;
		}
		return index;
	}
	/**
	 * The disc effect moves to the next stage on odd streaks 1, 3, ..., 17, each transition then
	 * looping its stage. Past 17 it stays on "9". The praise word grows from "good" at 2 to
	 * "unbelievable" at 10 and above.
	 */
	public void showGulici() {
		gulici.toFront();
		if(correctTimes>0) {
			pantx.setVisible(true);
		}
		// Each transition clears the old listeners first, so only the latest completion starts the
		// next looping stage.
		if (correctTimes==1) {
			borderLignt.setStep(0);
			pantx.getAnimationState().clearListeners();
			pantx.setAnimation("1", true);
		}else if(correctTimes==3) {
			pantx.getAnimationState().clearListeners();
			pantx.setAnimation("12");
			borderLignt.setStep(0);
			pantx.getAnimationState().addListener(new AnimationStateAdapter() {
				@Override
				public void complete(TrackEntry entry) {
					super.complete(entry);
					pantx.getAnimationState().clearListeners();
					pantx.setAnimation("2", true);
				}
			});
		}else if(correctTimes==5) {
			pantx.getAnimationState().clearListeners();
			pantx.setAnimation("23");
			borderLignt.setStep(0);
			pantx.getAnimationState().addListener(new AnimationStateAdapter() {
				@Override
				public void complete(TrackEntry entry) {
					super.complete(entry);
					pantx.getAnimationState().clearListeners();
					pantx.setAnimation("3", true);
				}
			});
		}else if(correctTimes==7) {
			pantx.getAnimationState().clearListeners();
			pantx.setAnimation("34");
			borderLignt.setStep(0);
			pantx.getAnimationState().addListener(new AnimationStateAdapter() {
				@Override
				public void complete(TrackEntry entry) {
					super.complete(entry);
					pantx.getAnimationState().clearListeners();
					pantx.setAnimation("4", true);
				}
			});
		}else if(correctTimes==9) {
			pantx.getAnimationState().clearListeners();
			pantx.setAnimation("45");
			borderLignt.setStep(5);
			pantx.getAnimationState().addListener(new AnimationStateAdapter() {
				@Override
				public void complete(TrackEntry entry) {
					super.complete(entry);
					pantx.getAnimationState().clearListeners();
					pantx.setAnimation("5", true);
				}
			});
		}else if(correctTimes==11) {
			pantx.getAnimationState().clearListeners();
			pantx.setAnimation("56");
			borderLignt.setStep(6);
			pantx.getAnimationState().addListener(new AnimationStateAdapter() {
				@Override
				public void complete(TrackEntry entry) {
					super.complete(entry);
					pantx.getAnimationState().clearListeners();
					pantx.setAnimation("6", true);
				}
			});
		}else if(correctTimes==13) {
			pantx.getAnimationState().clearListeners();
			pantx.setAnimation("67");
			borderLignt.setStep(7);
			pantx.getAnimationState().addListener(new AnimationStateAdapter() {
				@Override
				public void complete(TrackEntry entry) {
					super.complete(entry);
					pantx.getAnimationState().clearListeners();
					pantx.setAnimation("7", true);
				}
			});
		}else if(correctTimes==15) {
			pantx.getAnimationState().clearListeners();
			pantx.setAnimation("78");
			borderLignt.setStep(8);
			pantx.getAnimationState().addListener(new AnimationStateAdapter() {
				@Override
				public void complete(TrackEntry entry) {
					super.complete(entry);
					pantx.getAnimationState().clearListeners();
					pantx.setAnimation("8", true);
				}
			});
		}else if(correctTimes==17) {
			pantx.getAnimationState().clearListeners();
			pantx.setAnimation("89");
			borderLignt.setStep(9);
			pantx.getAnimationState().addListener(new AnimationStateAdapter() {
				@Override
				public void complete(TrackEntry entry) {
					super.complete(entry);
					pantx.getAnimationState().clearListeners();
					pantx.setAnimation("9", true);
				}
			});
		}else if(correctTimes>17) {
			// Listeners are cleared again after setting the loop, so no earlier transition can
			// replace it.
			pantx.getAnimationState().clearListeners();
			pantx.setAnimation("9", true);
			pantx.getAnimationState().clearListeners();
			borderLignt.setStep(9);
		}
		long time=System.currentTimeMillis();
		// No praise for the first word of a streak, nor within 300 ms of the last one. It is
		// hidden again at once when a dialog is open.
		if(correctTimes>1&&time-guliciTimes>300) {
			guliciTimes=time;
			gulici.setVisible(true);
			if(correctTimes==2) {
				gulici.setAnimation("good");
			}else if(correctTimes==3) {
				gulici.setAnimation("great");
			}else if(correctTimes==4) {
				gulici.setAnimation("amazing");
			}else if(correctTimes==5) {
				gulici.setAnimation("terrific");
			}else if(correctTimes==6) {
				gulici.setAnimation("excellent");
			}else if(correctTimes==7) {
				gulici.setAnimation("awesome");
			}else if(correctTimes==8) {
				gulici.setAnimation("wonderful");
			}else if(correctTimes==9) {
				gulici.setAnimation("outstanding");
			}else if(correctTimes>=10) {
				gulici.setAnimation("unbelievable");
			}
			if(!dialogStack.empty())gulici.setVisible(false);
		}
		
	}
	/**
	 * Shows the leaves won and flies one leaf into the panel. times is the award size: the streak
	 * for answers, 1 for extras. The panel count is raised at once and the panel display is
	 * updated when the leaf arrives, 0.95 s later.
	 */
	public void leafFly(int times) {
		leafShow.toFront();
		// During an active flight, the shown award is reset and times is added straight to the
		// panel, with no second leaf flying.
		if(inLeafFly) {
			leafShow.resetLeaf(times);
			int num=leafPanel.getLeafnum()+times;
			leafPanel.setTargetLeafNum(num);
			leafPanel.setLeafnum(num);
			leafShow.getLeaf1().toFront();
			leafShow.getLeaf2().toFront();
			leafShow.getNewleaf1().toFront();
			leafShow.getNewleaf2().toFront();
			return;
		}
		inLeafFly=true;
		// The second leaf slot is used when the first is still on stage, so two awards can show
		// side by side.
		if(leafShow.getLeaf1().hasParent()&&!leafShow.getLeaf2().hasParent()) {
			leafShow.showLeaf2(times);
		}else {
			leafShow.showLeaf(times);
		}
		leafPanel.showPanel();
		// The panel total adds leafShow.getNum(), the amount shown to the player, rather than
		// times directly.
		int num=leafPanel.getLeafnum()+leafShow.getNum();
		leafPanel.setLeafnum(num);
		leafPanel.addAction(Actions.delay(1.5f,Actions.run(new Runnable() {
			@Override
			public void run() {
				leafPanel.hidePanel();
			}
		})));
		// The Bézier runs from the shown leaf to the panel's leaf. Its control point sits above
		// the start, 200 units below the target's height, giving an upward arc.
		float startx=leafShow.getX()+leafShow.getLeafX();
		float starty=leafShow.getY()+leafShow.getLeafY();
		float endx=getWidth()+leafPanel.getLeafX()-leafPanel.getWidth();
		float endy=leafPanel.getY()+leafPanel.getLeafY();
		final int num2=num;
		MySpineActor leaf=leafShow.getLeaf();
		leaf.setAnimation("big");
		leaf.getColor().a=0f;
		leaf.clearActions();
		// inLeafFly clears once the leaf has faded in, after 12/60 s, well before it lands.
		leaf.addAction(Actions.sequence(Actions.fadeIn(1f*12/60),Actions.run(new Runnable() {
			@Override
			public void run() {
				inLeafFly=false;
			}
		})));
		leaf.setPosition(leafShow.getLeafX()+leafShow.getX(),leafShow.getY()+leafShow.getLeafY());
		BezierMoveAction bezier=new BezierMoveAction(0.45f);
		bezier.setBezier(startx,starty,startx,endy-200,endx,endy);
		BezierMoveAction bezier2=new BezierMoveAction(0.45f);
		bezier2.setBezier(startx,starty,startx,endy-200,endx,endy);
		MyParticleActor newleaf=leafShow.getNewleaf();
		addActor(newleaf);
		addActor(leaf);
		newleaf.setPosition(startx,starty);
		newleaf.start();
		newleaf.setVisible(false);
		newleaf.setParticleEffectListener(new  MyParticleActor.ParticleEffectListener(){
			@Override
			public void complete() {
				newleaf.remove();
			}
		});
		newleaf.addAction(Actions.sequence(Actions.delay(0.5f),Actions.visible(true),bezier2));
		// The trailing particle effect lasts 950 ms.
		newleaf.getParticleEffect().setDuration(950);
		leaf.addAction(Actions.sequence(Actions.delay(0.5f),Actions.visible(true),Actions.run(new Runnable() {
			@Override
			public void run() {
				SoundPlayer.instance.playsound("audio/leaf.ogg");
			}
		}),Actions.parallel(bezier,Actions.scaleTo(0.5f, 0.5f,0.45f)),Actions.run(new Runnable() {
			@Override
			public void run() {
				leafPanel.updateLeaf(num2);
				leaf.remove();
			}
		})));
	}
	/**
	 * Flies a book from a card to the book panel. Positions are card-local, so cardGroup's offset
	 * is added. Scale is relative to a 130-unit card: a 108-unit card starts at about 0.83, grows
	 * 20% while rising 15 units, then shrinks to 0.5 on the way. On arrival the panel count rises
	 * by one.
	 */
	public void bookFly(float topoxx,float topoxy,float toposize) {
		Image fanImage=new Image(AssetsUtil.getGameAtla().findRegion("book"));
		fanImage.setPosition(cardGroup.getX()+topoxx, cardGroup.getY()+topoxy,Align.center);
		fanImage.setOrigin(Align.center);
		float offsetsize=130.0f;
		fanImage.setScale(toposize/offsetsize);
		BookPanel bookPanel=new BookPanel(0);
		bookPanel.setPosition(getWidth(), topGroup.getY()-10,Align.topLeft);
		bookPanel.showPanel();
		// With a dialog open, the panel and book are inserted below the top dialog, so they never
		// cover it.
		if(!dialogStack.empty()) {
			BaseDialog dialog=dialogStack.peek();
			getRoot().addActorBefore(dialog, bookPanel);
			getRoot().addActorBefore(dialog, fanImage);
		}else {
			addActor(bookPanel);
			addActor(fanImage);
		}
		float finalScale=fanImage.getScaleX();
		fanImage.addAction(Actions.sequence(Actions.delay(0f), Actions.visible(true), Actions.parallel( Actions.moveBy(0, 15f,0.2f), Actions.scaleTo(finalScale*1.2f, finalScale*1.2f,0.2f)), 
				Actions.parallel(Actions.moveToAligned(bookPanel.getX()+bookPanel.getBookFanKui().getX()-bookPanel.getWidth(),
						bookPanel.getY()+bookPanel.getBookFanKui().getY(),Align.center,0.4f,Interpolation.sineOut),Actions.scaleTo(0.5f, 0.5f,0.4f)),Actions.run(()->{
					bookPanel.updateLeaf(1);
					fanImage.remove();
				})));
	}
	/**
	 * Sends each letter of answer i from the preview label to its card. The flight time is the
	 * distance divided by 2000, clamped to 0.25–0.4 s: 600 units gives 0.3 s, and 300 units gives
	 * 0.25 s. When the flight ends, the row leaves curFlyWord and each card calls showIn, 0.05 s
	 * after the one before.
	 */
	private float setWordFly(int i) {
		curFlyWord.add(i);
		float mindis=2000f;
		float interval=Vector2.dst(preview.getLabelX(), preview.getLabelY(), cards[i][0].getX(),cards[i][0].getY())/mindis;
		interval=MathUtils.clamp(interval, 1f/4, 0.4f);
		float y=0;
		float x=5;
		float fontsize=cards[i][0].getFontSize()/70.0f;
		float totalx=x;
		for(int j=0;j<gameAnswer[i].length();j++) {
			FlyLetter flyLetter=FlyLetter.getFlyLetter();
			flyLetter.setLetter(gameAnswer[i].charAt(j));
			// Letters start side by side along the preview label, each advanced by the previous
			// letter's width offset.
			flyLetter.setPosition(preview.getLabelX()+totalx, preview.getLabelY()+y);
			totalx=totalx+flyLetter.getLetterOffset();
			addActor(flyLetter);
			float flyx;
			float flyy;
			// On level 1 the lesson has placed the row's cards directly on the stage, so their own
			// coordinates are already stage coordinates.
			if(level_Id==1) {
				flyx=cards[i][j].getX(Align.center);
				flyy=cards[i][j].getY(Align.center);
			}else {
				flyx=cardGroup.getX()+cards[i][j].getX(Align.center);
				flyy=cardGroup.getY()+cards[i][j].getY(Align.center);
			}
			final int idx=j;
			flyLetter.fly(flyx, flyy, fontsize,interval);
			// Every letter's callback removes the row from curFlyWord. Repeated removes leave the
			// set unchanged.
			runDelay(new Runnable() {
				@Override
				public void run() {
					curFlyWord.remove(i);
					cards[i][idx].showIn(idx*0.05f);
				}
			}, interval);
		}
		return interval;
	}
	public boolean existLight() {
		for(int i=0;i<cards.length;i++) {
			for(int j=0;j<cards[i].length;j++) {
				if(cards[i][j].getLightGroup().isVisible()) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Called with a card's position and a delay. It first clears the light state when no light
	 * card remains, so act can offer another. When the board becomes complete, the level is
	 * credited once (state end guards repeats), then banners show and the win continues, through
	 * the bird dialog when a bird was placed.
	 */
	public void showOneCard(int x,int y,float delay) {
		if(haveShowLight&&!existLight()) {
			haveShowLight=false;
			lightTipTimes=0;
		}
		if(isGameWin()&&state!=GameState.end) {
			state=GameState.end;
			resetData();
			// Daily puzzles finished without a streak of two start the celebration 0.4 s sooner.
			if(gameMode==GameMode.daily&&correctTimes<2) {
				delay-=0.4f;
			}
			showHengFu(delay);
			// delay2 is twice the delay plus 0.2. For example, a delay of 0.5 gives 1.2, and with
			// a bird the dialog opens at 0.8 s and gameWin(0.4) follows its close.
			float delay2=delay+0.2f+delay;
			if(birdCard!=null) {
				setTouchBack(false);
				runDelay(new Runnable() {
					@Override
					public void run() {
						setTouchBack(true);
						showDialog(new BirdCollectDialog(zenWordGame,false,GameStage.this,birdCard,new BaseDialogListener() {
							@Override
							public void closed() {
								gameWin(0.4f);
							}
						}));
					}
				}, delay2-0.4f);
			}else {
				gameWin(delay2);
			}
		}
	}
	
	/**
	 * Credits the win before any animation. Normal mode updates daily counters, the next level,
	 * leaves and promotion counters. Daily mode advances the day's progress and deletes its saved
	 * snapshot.
	 */
	public void resetData() {
		if(gameMode==GameMode.normal) {
			long time=System.currentTimeMillis();
			if(level_Id>19) {
				String day=PlatformManager.instance.getNowDay();
				int index=DayData.getWordMasterIndex(day,false);
				// Above level 19 the day's counter grows by the number of answers, doubled while
				// the double-collect prop is active. For example, 6 answers give +12.
				if(ConvertUtil.inPropLimitTimes(PropType.doublecollect, System.currentTimeMillis(),DayData.getDoubleCollectTimes(false))) {
					DayData.setWordMasterIndex(day,index+gameAnswer.length*2,false);
				}else {
					DayData.setWordMasterIndex(day,index+gameAnswer.length,false);
				}
			}
			if(level_Id>49) {
				if(level_Id==50)DayData.setWordPassTimes(time);
				int step=PlatformManager.instance.getWordPassStep();
				UserData.setWordPassProgress(step, UserData.getWordPassProgress(step)+1);
			}
			if(level_Id>40) {
				int piggycoins=UserData.getPiggyCoins(false);
				// Above level 40, the leaves earned in this level are added, with the total capped
				// at 1350.
				piggycoins=Math.min(piggycoins+(leafPanel.getLeafnum()), 1350);
				UserData.setPiggyCoins(piggycoins, false);
			}
			zenWordGame.firebaseAnalyticsHelper.firebaseAnalytics_level_complete(String.valueOf(level_Id));
			// During the first days, levels above 30 are logged under one shared "30+" event, and
			// lower levels each under their own event.
			if(ConvertUtil.less3day()) {
				String string;
				if(level_Id>30) {
					string="level_complete_"+"30+";
				}else {
					string="level_complete_"+level_Id;
				}
				zenWordGame.firebaseAnalyticsHelper.FirebaseAnalytics_log(string);
			}
			// Progress and leaves are stored here, so leaving during the celebration still keeps
			// the win.
			UserData.setLevel(level_Id+1);
			UserData.setLeafNum(UserData.getLeafNum()+leafPanel.getLeafnum());
			UserData.setBackDayTask(1, UserData.getBackDayTask(1)+leafPanel.getLeafnum());
			if(level_Id>11) {//不记录新手期完成关卡数
				int pass=DayData.getDayPassLevels(PlatformManager.instance.getNowDay());
				DayData.setDayPassLevels(PlatformManager.instance.getNowDay(), pass+1);
			}
			UserData.setSunProgress(UserData.getSunProgress()+1);
			PlatformManager.instance.showInterstitialLevel++;
		}else {
			// The next daily step unlocks and the finished snapshot is deleted.
			DayData.setDayProgress(dayString, dayProgress+1);
			HistoryUtil2.deleteHistory();
		}
		PlatformManager.instance.setLastCollectWord(collectWord);
	}
	/**
	 * After delay, one particle per wheel letter leaves a wheel position (chosen by select) and
	 * flies for 0.3 s to a preset point, where a firework plays. The layouts cover 3 to 6 letters,
	 * and any other count uses the 7-point layout. The banner with a random skin follows 0.4 s
	 * after the launch.
	 */
	public void showHengFu(float delay) {//通关烟花和横幅
		addAction(Actions.delay(delay,Actions.run(new Runnable() {
			@Override
			public void run() {
				MyParticleActor hengfuzi[]=new MyParticleActor[oneLetterGroups.length];
				int size=oneLetterGroups.length;
				float[] x;
				float[] y;
				float[] scale;
				int[] select;
				
				float top=cardGroup.getTop();
				// The x points suit a 720-unit-wide layout and are shifted by GameData.offsetGapX.
				// The y points hang from the card area's top.
				if(size==3) {
					x=new float[]{100,340,620};//必须和xy，select数组大小一样
					y=new float[]{top-210,top-80,top-350};
					scale=new float[]{1,0.8f,0.7f};
					select=new int[]{2,0,1};
					SoundPlayer.instance.playsound("audio/hanabi_3.ogg");
				}else if(size==4) {
					x=new float[]{100,320,670,460};
					y=new float[]{top-210,top-40,top-200,top-380};
					scale=new float[]{1,0.8f,0.45f,0.75f};
					select=new int[]{3,0,1,2};
					SoundPlayer.instance.playsound("audio/hanabi_4.ogg");
				}else if(size==5){
					x=new float[]{100,520,300,670,460};
					y=new float[]{top-210,top-140,top-50,top-200,top-360};
					scale=new float[]{1,1,0.8f,0.45f,0.8f};
					select=new int[]{4,0,3,1,2};
					SoundPlayer.instance.playsound("audio/hanabi_5.ogg");
				}else if(size==6) {
					x=new float[]{100,520,300,670,280,170};
					y=new float[]{top-210,top-140,top-50,top-200,top-360,top-160};
					scale=new float[]{1,1,0.8f,0.45f,0.8f,0.9f};
					select=new int[]{4,1,0,2,3,5};
					SoundPlayer.instance.playsound("audio/hanabi_6.ogg");
				}else{
					x=new float[]{100,440,300,670,280,170,560};
					y=new float[]{top-210,top-90,top-50,top-200,top-360,top-160,top-120};
					scale=new float[]{1,1,0.8f,0.45f,0.8f,0.9f,0.7f};
					select=new int[]{5,1,0,3,4,6,2};
					SoundPlayer.instance.playsound("audio/hanabi_7.ogg");
				}
				for(int i=0;i<size;i++) {
					hengfuzi[i]=new MyParticleActor("lizi/hengfu/hengfu_tw");
					addActor(hengfuzi[i]);
					// The wheel letter positions are in panGroup coordinates, so panGroup's
					// position is added.
					hengfuzi[i].setPosition(panGroup.getX()+zimi_xy[select[i]].x, panGroup.getY()+zimi_xy[select[i]].y,Align.center);
					hengfuzi[i].setVisible(false);
					int interval=i;
					// With more than four letters, particles 2 and 3 share a launch slot. For
					// example, five letters launch at 0, 0.05, 0.1, 0.1 and 0.15 s.
					if(size>4&&i>2){//第3个之后的粒子少延迟一档
						interval=i-1;
					}
					x[i]=x[i]+GameData.offsetGapX;
					
					MySpineActor fireworksSpine=new MySpineActor("spine/game/yanhua.json");
					fireworksSpine.setPosition(x[i],y[i]);
					fireworksSpine.setScale(scale[i]);
					addActor(fireworksSpine);
					fireworksSpine.setVisible(false);
					hengfuzi[i].addAction(Actions.sequence(Actions.delay(interval*0.05f),Actions.visible(true),Actions.moveTo(x[i], y[i],0.3f),Actions.run(new Runnable() {
						@Override
						public void run() {
							fireworksSpine.setVisible(true);
							fireworksSpine.setAnimation("animation");
							fireworksSpine.getAnimationState().addListener(new AnimationStateAdapter() {
								@Override
								public void complete(TrackEntry entry) {
									super.complete(entry);
									fireworksSpine.getAnimationState().clearListeners();
									fireworksSpine.remove();
								}
							});
						}
					}),Actions.delay(0.08f),Actions.fadeOut(1f*0.02f),Actions.removeActor()));
				}
				// The banner plays 24/60 s after the launch and removes itself when done.
				cardGroup.addAction(Actions.delay(1.0f*24/60,Actions.run(new Runnable() {
					@Override
					public void run() {
						SoundPlayer.instance.playsound("audio/victory.ogg");
						MySpineActor hengfuSpine=new MySpineActor("spine/game/hengfu.json");
						hengfuSpine.setPosition(cardGroup.getX()+cardGroup.getWidth()/2, cardGroup.getY()+cardGroup.getHeight()/2,Align.center);
						addActor(hengfuSpine);
						final String[] skins=new String[] {"allclear","greatjob","victory"};
						hengfuSpine.setAnimation("animation");
						hengfuSpine.getSkeleton().setSkin(skins[MathUtils.random(0,2)]);
						hengfuSpine.getAnimationState().addListener(new AnimationStateAdapter() {
							@Override
							public void complete(TrackEntry entry) {
								super.complete(entry);
								hengfuSpine.getAnimationState().clearListeners();
								hengfuSpine.remove();
							}
						});
					}
				})));
			}
		})));
	}
	/**
	 * Slides every control off screen, collapses the disc and spins the cards away, starting after
	 * delay. One second later, normal mode shows an interstitial and pops the screen, and daily
	 * mode adds the end panel.
	 */
	public void gameWin(float delay) {
		setTouchBack(false);
		topGroup.moveOut(delay);
		borderLignt.fadeOut(delay+1f);
		CoinGroup coinGroup=PlatformManager.instance.getCoinGroup();
		coinGroup.addAction(Actions.sequence(Actions.delay(delay+1.0f*6/60),Actions.moveBy(0, -10,0.15f,Interpolation.sineOut),Actions.moveToAligned(coinGroup.getX(),getHeight()+5,Align.bottomLeft,0.2f,Interpolation.sineIn)));
		// The slide distance is the lightning button's right edge plus 20. The buttons on both
		// sides use it, so they all leave the screen.
		float off2=lightning.getRight()+20;
		lightning.addAction(Actions.sequence(Actions.delay(delay),Actions.moveBy(10, 0,0.15f,Interpolation.sineOut),Actions.moveBy(-off2-5, 0,0.2f,Interpolation.sineIn)));
		hint.addAction(Actions.sequence(Actions.delay(delay),Actions.moveBy(-10, 0,0.15f,Interpolation.sineOut),Actions.moveBy(off2+5, 0,0.2f,Interpolation.sineIn)));
		rocket.addAction(Actions.sequence(Actions.delay(delay),Actions.moveBy(10, 0,0.15f,Interpolation.sineOut),Actions.moveBy(-off2-5, 0,0.2f,Interpolation.sineIn)));
		extraWordButton.addAction(Actions.sequence(Actions.delay(delay+1.0f*6/60),Actions.moveBy(10, 0,0.15f,Interpolation.sineOut),Actions.moveBy(-off2-5, 0,0.2f,Interpolation.sineIn)));
		giftButton.addAction(Actions.sequence(Actions.delay(delay+1.0f*6/60),Actions.moveBy(-10, 0,0.15f,Interpolation.sineOut),Actions.moveBy(off2+5, 0,0.2f,Interpolation.sineIn)));
		panGroup.addAction(Actions.sequence(Actions.delay(delay),Actions.parallel(Actions.sequence(Actions.moveBy(0, 10,0.15f,Interpolation.sineOut),Actions.moveBy(0, -310,0.2f,Interpolation.sineIn)),Actions.delay(0.15f,Actions.fadeOut(0.2f)))));
		for(int i=0;i<cards.length;i++) {
			for(int j=0;j<cards[i].length;j++) {
				cards[i][j].addAction(Actions.sequence(Actions.delay(delay),Actions.parallel(Actions.rotateBy(45, 0.35f),Actions.scaleTo(0,0,0.35f),Actions.alpha(0,0.35f))));
			}
		}
		// The whole slide-out ends within about 0.5 s of delay, so this fires after the screen is
		// empty.
		runDelay(new Runnable() {
			@Override
			public void run() {
				setTouchBack(true);
				if (gameMode == GameMode.normal) {
					PlatformManager.instance.showInterstitial(level_Id, new Runnable() {
						@Override
						public void run() {
							// The ad callback may come from outside the render thread, so the
							// screen pop is posted back to it.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									zenWordGame.popScreen();
								}
							});
						}
					});
				} else {
					addActor(new DailyEndGroup(zenWordGame, GameStage.this, topGroup.getChap(), dayProgress));
				}
			}
		}, delay+1f);
	}
	/**
	 * True once every card is shown, however it was revealed: traced, hinted, lightning or rocket.
	 */
	public boolean isGameWin() {
		for(int i=0;i<cards.length;i++) {
			for(int j=0;j<cards[i].length;j++) {
				if(!cards[i][j].isShow()) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Only words of three or more letters break the streak and hide the disc effect. Two-letter
	 * misses only shake the wheel.
	 */
	private void errorWord(String word,final int delay) {
		isCheckWord=false;
		if(word.length()>2) {
			correctTimes=0;
			pantx.setVisible(false);
			borderLignt.setStep(0);
		}
		SoundPlayer.instance.playsound("audio/wordinvalid.ogg");
		errorBottomShake();
	}
	/**
	 * Each linked letter tilts to +15°, then −15°, then back to 0°, 0.1 s each.
	 */
	private void errorBottomShake() {
		for(int i=0;i<letterIndex;i++) {
			oneLetterGroups[letterIndexBuffer[i]].addAction(Actions.sequence(
					Actions.sequence(
					Actions.rotateTo(15,0.1f),
					Actions.rotateTo(-15,0.1f)
					),
					Actions.parallel(
					Actions.rotateTo(0,0.1f),
					Actions.scaleTo(1, 1, 0.1f)
					)
					));
		}
	}
	/**
	 * Every linked letter swells to 1.4 and eases back, confirming the word.
	 */
	private void wordLink(int key) {
		isCheckWord=true;
		for(int i=0;i<letterIndex;i++)
			oneLetterGroups[letterIndexBuffer[i]].addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f,0.2f),Actions.scaleTo(1, 1,0.4f,Interpolation.fade)));
	}
	/**
	 * Pulses the linked letters and frames the already-found row, each card 0.1 s after the
	 * previous one, so the player sees where the word is.
	 */
	private void answerRepeat(String word,final int delay) {
		isCheckWord=false;
		SoundPlayer.instance.playsound("audio/wordrepeat.ogg");
		for(int i=0;i<letterIndex;i++) 
			oneLetterGroups[letterIndexBuffer[i]].addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f,0.2f),Actions.scaleTo(1, 1,0.4f,Interpolation.fade)));
		for(int i=0;i<gameAnswer.length;i++) {
			if(word.equals(gameAnswer[i])) {
				for(int j=0;j<cards[i].length;j++) {
					cards[i][j].showKaung();
					cards[i][j].addAction(Actions.sequence(Actions.delay(j*(1f/30)*3f),Actions.scaleTo(1,1),
							Actions.scaleTo(0.8f,0.8f,0.2f,Interpolation.pow2In),
							Actions.scaleTo(1.06f, 1.06f,0.2f,Interpolation.pow3Out),
							Actions.scaleTo(1, 1,4/30f)));
				}
				return;
			}
		}
	}
	
	/**
	 * Level 1 and words under three letters never count as extras. A new extra is stored, counted
	 * and flown to the button, and in normal mode it earns one leaf. A repeat returns
	 * EXTRA_REPEAT.
	 */
	private int checkExtraWord(String word) {
		int key=ERROR_WORD;
		//检测extraword
		if(level_Id==1||word.length()<3) {
			// Returns ERROR_WORD before the list is searched.
			return key;
		}
		for(int i=0;i<extraWord.length;i++) {
			if(word.equals(extraWord[i])) {
				// The collected list only grows with new words, so each extra is credited once per
				// level.
				if(!collectExtraWord.contains(word)) {
					collectExtraWord.add(word);
					preview.updateState(EXTRA_WORD);
					key=EXTRA_WORD;
					if(!extraWordButton.isVisible()) {
						extraWordButton.setVisible(true);//直接出现
						showExtraWordAnimation(word,true);
					}else {
						showExtraWordAnimation(word,false);//卡片飞
					}
					SoundPlayer.instance.playsound("audio/word.ogg");
					if(gameMode==GameMode.normal)
						leafFly(1);
					PlatformManager.instance.vibrate(20);
				}else{
					key=EXTRA_REPEAT;
				}
				break;
			}
		}
		return key;
	}
	
	/**
	 * Raises the lifetime extra-word count and flies a pooled label into the button over 0.65 s.
	 * The first extra of all also turns the button on, shows its guide and sets the ExtraWord
	 * guide flag.
	 */
	void showExtraWordAnimation(String word,boolean first) {
		if(first) {
			setTouchBack(false);
		}
		// num is read before the increment, so the button is updated with num+1, the new total.
		int num=UserData.getExtraWordNum();
		UserData.setExtraWord(num+1);
		Preview extraWordLabel=previewPool.obtain();
		extraWordLabel.setText(word);
		extraWordLabel.setScale(1);
		extraWordLabel.setWidth(extraWordLabel.getWidth());
		extraWordLabel.setPosition(preview.getX(), preview.getY());
		extraWordLabel.setVisible(false);
		addActor(extraWordLabel);
		extraWordLabel.addAction(Actions.sequence(Actions.visible(true),Actions.parallel(Actions.moveToAligned(extraWordButton.getX(Align.center), extraWordButton.getY(Align.center),Align.center,0.65f,Interpolation.pow3Out),Actions.scaleTo(0.1f, 0.1f,0.65f)),
				Actions.run(()->{
					previewPool.free(extraWordLabel);
					extraWordButton.updateCollectNum(collectExtraWord.size(), num+1, true);
					if(first) {
						setTouchBack(true);
						UserData.setGuide("ExtraWord", true);
						showDialog(new ExtraGuideDialog(zenWordGame,GameStage.this));
						extraWordButton.toFront();
					}
				}),Actions.removeActor()));
	}
	
	/**
	 * Row index counts as found only when all its cards are shown.
	 */
	boolean isFind(int index) {
		for(int k=0;k<cards[index].length;k++) {
			if(!cards[index][k].isShow()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Permutes the letters' ranks, then sends each letter to the disc centre and on to the
	 * position of the letter whose index equals its new rank. Target positions are read while the
	 * actions are built, before anything moves. Hit tests use live positions, so wheel index i
	 * still types gameLetter.charAt(i).
	 */
	public void shuffleLetters(float interval) {
		int l=letterLength;
		int times=20;
		// The post-decrement test runs the body 21 times (times 20 down to 0). Swapping with
		// itself is allowed, and the ranks stay a permutation.
		while(times-->=0) {
			int index1=MathUtils.random(l-1);
			int index2=MathUtils.random(l-1);
			int oldRank=oneLetterGroups[index1].getRank();
			oneLetterGroups[index1].setRank(oneLetterGroups[index2].getRank());
			oneLetterGroups[index2].setRank(oldRank);
		}
		for(int i=0;i<l;i++) {
			//待交换对象
			OneLetterGroup rankAtlle=oneLetterGroups[oneLetterGroups[i].getRank()];
			// In the first half, each letter fades out into the disc centre. In the second half it
			// fades in at its new place. Each phase lasts interval.
			oneLetterGroups[i].addAction(Actions.sequence(Actions.parallel(Actions.moveTo(panGroup.getOriginX()-oneLetterGroups[0].getWidth()/2, panGroup.getOriginY()-oneLetterGroups[0].getHeight()/2,interval,Interpolation.pow2Out),Actions.alpha(0,interval,Interpolation.pow2Out)),
					Actions.parallel(Actions.moveToAligned( rankAtlle.getX(Align.center), rankAtlle.getY(Align.center),Align.center,interval,Interpolation.pow2Out),Actions.alpha(1,interval,Interpolation.pow2Out))));
		}
	}
	
	/**
	 * Reveals one letter by column. It finds the smallest letter position that still has a hidden
	 * card not already targeted in some row, and picks one of those cards at random. Returns false
	 * when every card is shown or targeted, so the caller charges nothing.
	 */
	public boolean hintLetters() {
		zenWordGame.firebaseAnalyticsHelper.firebaseAnalytics_hint_use(String.valueOf(level_Id));
		List<Card> hintCards=new ArrayList<Card>();
		int num=letterLength;//答案长度不超过字母个数
		// For example, rows "CAT" and "AT" with both first letters shown and "CAT"'s second letter
		// hidden: column 0 has no candidates, so column 1 is searched and only that card
		// qualifies.
		for(int i=0;hintCards.size()==0&&i<num;i++) {
			for(int j=0;j<cards.length;j++) {
				if(i<cards[j].length&&!cards[j][i].isShow()&&!cards[j][i].isReadyshow()) {
					hintCards.add(cards[j][i]);
				}
			}
		}
		if(hintCards.size()>0) {
			// A full-screen actor on top absorbs touches during the 0.45 s flight, because libGDX
			// hit-tests actors by bounds by default.
			Actor effectActor=new Actor();
			effectActor.setSize(getWidth(), getHeight());
			addActor(effectActor);
			hint.toFront();
			SoundPlayer.instance.playsound("audio/hint.ogg");
			Card hintCard=hintCards.get(MathUtils.random(0, hintCards.size()-1));
			MyParticleActor liziParticleActor2=new MyParticleActor("lizi/tuowei/tw");
			addActor(liziParticleActor2);
			liziParticleActor2.start();
			liziParticleActor2.setPosition(hint.getX(Align.center), hint.getY(Align.center));
			// The readyshow flag keeps a second hint from choosing the same card while this one is
			// in flight.
			hintCard.setReadyshow(true);
			liziParticleActor2.setParticleEffectListener(new MyParticleActor.ParticleEffectListener() {
				@Override
				public void complete() {
					liziParticleActor2.remove();
				}
			});
			liziParticleActor2.getParticleEffect().setDuration(450);
			// Stage x needs no cardGroup offset because cardGroup sits at x 0. Only y adds
			// cardGroup.getY().
			liziParticleActor2.addAction(Actions.sequence(Actions.moveTo(hintCard.getX(Align.center), cardGroup.getY()+hintCard.getY(Align.center),0.45f,Interpolation.slowFast),Actions.run(new Runnable() {
				@Override
				public void run() {
					SoundPlayer.instance.playsound("audio/hint_letter.ogg");
					effectActor.remove();
					hintCard.setReadyshow(false);
					hintCard.toFront();
					hintCard.tishiAnimation();
					hintCard.showIn(0f);
				}
			})));
			return true;
		}
		return false;
	}
	
	/**
	 * Dims the screen and drops the cloud, and after 12/60 s strikes cards. times 1 strikes only
	 * (lastx, lasty). times 3 strikes it plus up to two other hidden cards. Any other value
	 * strikes up to five random hidden cards. Strikes are 0.06 s apart.
	 */
	public void lightningLetters(int lastx,int lasty,int times) {//闪电随机点亮未开启的字母
		SoundPlayer.instance.playsound("audio/lightning.ogg");
		runDelay(()->SoundPlayer.instance.playsound("audio/lightning_pluck.ogg"), 0.2f);
		addActor(mask);
		mask.clearActions();
		mask.setVisible(true);
		mask.setColor(0,0,0,0);
		// The overlay reaches half black in 0.1 s, holds 0.8 s, and clears in 0.15 s.
		mask.addAction(Actions.sequence(Actions.alpha(0.5f,0.1f),Actions.delay(0.8f),Actions.alpha(0f,0.15f),Actions.visible(false)));
		lightCloud.setPosition(GameData.offsetGapX+360, getHeight()+20);
		lightCloud.setAnimation("animation",false);
		addActor(lightCloud);
		final Actor tempActor=new Actor();
		addActor(tempActor);
		tempActor.addAction(Actions.delay(1f*12/60,Actions.run(new Runnable() {
			@Override
			public void run() {
				tempActor.remove();
				if(times==1) {
					ligntningOne(lastx,lasty,lightCloud);
				}else {
					List<Vector2> willShowFires=new ArrayList<Vector2>();
					List<Vector2> cardVectors=new ArrayList<Vector2>();
					for(int i=0;i<cards.length;i++) {
						for(int j=0;j<cards[i].length;j++) {
							// Candidates are stored as (row, col) in a Vector2. The given card is
							// excluded only for times 3, because it is struck separately.
							if(!cards[i][j].isShow()&&(times!=3||i!=lastx||j!=lasty)) {
								cardVectors.add(new Vector2(i,j));
							}
						}
					}
					// Two or fewer candidates are all struck.
					if(times==3) {
						if(cardVectors.size()>2) {
							ligntningOne(lastx,lasty,lightCloud);
							for(int i=0;i<2;i++) {//两个闪电
								Vector2 index=cardVectors.get(MathUtils.random(0, cardVectors.size()-1));
								willShowFires.add(index);
								cardVectors.remove(index);
							}
						}else {//不足俩
							ligntningOne(lastx,lasty,lightCloud);
							for(int i=0;i<cardVectors.size();i++) {
								willShowFires.add(cardVectors.get(i));
							}
						}
					}else {
						// With five or fewer hidden cards, all of them are struck. Otherwise five
						// are drawn without repeats.
						if(cardVectors.size()>5) {
							for(int i=0;i<5;i++) {
								Vector2 index=cardVectors.get(MathUtils.random(0, cardVectors.size()-1));
								willShowFires.add(index);
								cardVectors.remove(index);
							}
						}else {//不足5个时全部点亮
							for(int i=0;i<cardVectors.size();i++) {
								willShowFires.add(cardVectors.get(i));
							}
						}
					}
					// Each strike is scheduled 0.06 s after the previous one on the stage.
					for(int i=0;i<willShowFires.size();i++) {
						final Vector2 v=willShowFires.get(i);
						addAction(Actions.delay(0.06f*i,Actions.run(new Runnable() {
							@Override
							public void run() {
								ligntningOne((int)v.x,(int)v.y,lightCloud);
							}
						})));
					}
				}
			}
		})));
	}
	
	/**
	 * Plays a bolt over card (x, y) and reveals the card 0.06 s later. The bolt starts 360 units
	 * above the card, and its bone is stretched to reach the screen top. For example, on a
	 * 1280-high screen with the card centre at 400, the stretch is 880/360 ≈ 2.44 times.
	 */
	public void ligntningOne(int x,int y,Actor touchLightCloud){
		MySpineActor firecloud=new MySpineActor("spine/game/fasthint/calm_sd.json");
		float offy=(cardGroup.getY()+cards[x][y].getY(Align.center));
		firecloud.setPosition(cards[x][y].getX(Align.center), offy+360);
		// While the cloud is on stage the bolt is inserted below it, so it appears to come out of
		// the cloud.
		if(touchLightCloud.hasParent()) {
			getRoot().addActorBefore(touchLightCloud, firecloud);//闪电放在云下面
		}else {
			addActor(firecloud);
		}
		firecloud.setAnimation("animation");
		Bone bone=firecloud.getSkeleton().findBone("SanDian");
		float scaley=firecloud.getSkeleton().getData().findBone("SanDian").getScaleY();
		// Cards within 360 units of the top keep the bone's setup scale.
		if(getHeight()-offy>360) {//闪电拉长到屏幕顶部
			bone.setScaleY(scaley*((getHeight()-offy)/360f));
		}else {
			bone.setScaleY(scaley);
		}
		firecloud.getAnimationState().addListener(new AnimationStateAdapter(){
			@Override
			public void complete(TrackEntry entry) {
				super.complete(entry);
				firecloud.getAnimationState().clearListeners();
				firecloud.remove();
			}
		});
		final Actor tempActor=new Actor();
		addActor(tempActor);
		// The frame effect is scaled by card width over 130 and placed under the praise animation
		// when that is showing.
		tempActor.addAction(Actions.delay(0.06f,Actions.run(new Runnable() {
			@Override
			public void run() {
				tempActor.remove();
				//显示kuang :gulici要在kuang上层
				MySpineActor tishi_zimu=new MySpineActor("spine/game/tishi_zimu.json");
				tishi_zimu.setPosition(cards[x][y].getX(Align.center),cardGroup.getY()+cards[x][y].getY(Align.center),Align.center);
				tishi_zimu.setAnimation("animation2");
				tishi_zimu.setScale(cards[x][y].getWidth()/130.0f);
				tishi_zimu.getAnimationState().addListener(new AnimationStateAdapter(){
					@Override
					public void complete(TrackEntry entry) {
						super.complete(entry);
						tishi_zimu.getAnimationState().clearListeners();
						tishi_zimu.remove();
					}
				});
				// Keeps the praise animation above the new frame effect.
				if(gulici.isVisible()) {
					getRoot().addActorBefore(gulici, tishi_zimu);
				}else {
					addActor(tishi_zimu);
				}
				cards[x][y].showIn(0f);
			}
		})));
	}
	/**
	 * Only when a rewarded video is ready. Marks one random hidden card that has no coin and no
	 * book as a light card, and counts it toward act's limit of two per level.
	 */
	public boolean showCardLight() {
		if(!PlatformManager.instance.isRewardVideoReady()) {
			return false;
		}
		List<Card> cardList=new ArrayList<Card>();
		for(int i=0;i<cards.length;i++) {
			for(int j=0;j<cards[i].length;j++) {
				// Cards holding a coin or a book are skipped, so effects never share a card.
				if(!cards[i][j].isShow()&&!cards[i][j].getCoin().isVisible()&&!cards[i][j].getBook().isVisible()) {
					cardList.add(cards[i][j]);
				}
			}
		}
		if(cardList.size()>0) {
			Card card2=cardList.get(MathUtils.random(0, cardList.size()-1));
			card2.showLight();
			haveShowLight=true;
			lightTimes++;
			return true;
		}
		return false;
	}
	
	public boolean[] getFindAnswer() {
		return findAnswer;
	}
	public List<String> getCollectWord(){
		return collectWord;
	}
	public Card[][] getCards() {
		return cards;
	}
	/**
	 * Spaces n points evenly on a circle, starting at the top and going clockwise (x uses sin, y
	 * uses cos). For example, n=4 with radius r gives (cx, cy+r), (cx+r, cy), (cx, cy−r), (cx−r,
	 * cy).
	 */
	private static Vector2[] divideCircle(float centerX,float centerY,float radius,int n) {
		Vector2[] vector2s=new Vector2[n];
		int segments=n;
		for (int i = 0; i < segments; i++) {
			double angle = (2 * Math.PI * i / segments);
			double x = centerX + radius * Math.sin(angle);
			double y = centerY + radius * Math.cos(angle);
			vector2s[i]=new Vector2((float)x,(float)y);
		}
		return vector2s;
	}
	
	/**
	 * Leaving the stage saves the snapshot after the parent's end, so the player can resume a
	 * half-finished level.
	 */
	@Override
	public void end() {
		super.end();
		FlyLetter.dispose();
		saveHistroy();
		if(extraWordButton!=null) extraWordButton.remove();
	}

	/**
	 * Set by scaleLastWord once a single row is left. act then counts scaleTimes toward the next
	 * pulse.
	 */
	private boolean onlyOneWord;
	private float scaleTimes;
	/**
	 * Drives the idle timers after the normal act, paused during a dialog and after the win. Level
	 * 6 brings its hand back 10 s after the guide. Other levels shake the hint button once after
	 * 15 s without a find or a hint. Up to two light cards are offered, 60 s and then 30 s apart,
	 * never while one is showing.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		// A timer that is not advanced here does not fire later, so time spent in dialogs does not
		// count.
		if(state==GameState.end||(!dialogStack.empty())) {
			return;
		}
		hintTipTimes +=delta;
		// On level 6, haveTip means the hand is waiting to return. Elsewhere it means the shake
		// has already been shown.
		if(level_Id==6) {
			if(hintTipTimes >10&&haveTip) {
				hintTipTimes =0;
				haveTip=false;
				addHandAction2();
				addHandAction(shuffle.isVisible(),0);
			}
		}else {
			if(hintTipTimes >15&&level_Id>1&&!haveTip) {//15秒提示
				hintTipTimes =0;
				haveTip=true;
				hint.showShakeAnimation();
			}
		}
		// If showCardLight places a card, lightTimes rises to 1, but lightTipTimes is back to 0,
		// so the second offer cannot fire in the same frame. A failed offer (no video or no
		// eligible card) simply waits another interval.
		if(level_Id>1&&!haveShowLight&&lightTimes<2) {
			lightTipTimes+=delta;
			if(lightTimes==0&&lightTipTimes>60.0f) {//首次间隔60秒
				showCardLight();
				lightTipTimes=0;
			}
			if(lightTimes==1&&lightTipTimes>30.0f) {//第二次间隔30秒
				lightTipTimes=0;
				showCardLight();
			}
		}
		// scaleLastWord resets scaleTimes, so the pulse repeats every 10 s while a single row
		// stays open.
		if(onlyOneWord) {
			scaleTimes+=delta;
			if(scaleTimes>10) {
				scaleLastWord(findAnswer,true);
			}
		}
	}
	/**
	 * True while leafFly's leaf is still fading in. During that time, further awards go straight
	 * to the panel.
	 */
	public boolean isInLeafFly() {
		return inLeafFly;
	}
	
}
