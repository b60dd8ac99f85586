/*
 * Shows the full-screen daily challenge dialog: a calendar, a star counter, a progress track with
 * four cup markers and a spine star, and two play buttons. The constructor builds the layout,
 * records today's daily visit, flags a gift cup, refreshes the calendar and runs show for the
 * entrance animation. resetCupPosition stores the day total and the finished count, lays out the
 * counter and cups, and sizes the bar. startRun then sets a higher target, and draw grows the bar
 * toward it frame by frame while touch-back is blocked. playGame and the play button set the game
 * mode, then open a new GameScreen.
 */
package connect.wordgame.adventure.puzzle.group.calendar;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.button.WatchAdButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.buttonlisten.VideoButtonListener;
import connect.wordgame.adventure.puzzle.data.DataModel;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.BaseDialog;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.screen.GameScreen;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

public class DailyGroup extends BaseDialog {
    private Image bg;
    private Image back;
    private Label4 title;
    private CalendarGroup calendarGroup;

    private Image giftbg;
    private Image coinbg;
    private Image coin;
    private Label coinText;
    private Group proGroup;
    /**
     * Usable track width: the 560 px background minus a 4 px inset on each side, so 552. All bar
     * widths and cup positions derive from it.
     */
    private float barMax;
    private Image bar;
    private MySpineActor xing;
    private CupGroup[] cupGroup;

    private WatchAdButton playVideo;
    private ClickButton play;
    /**
     * Day total and finished count from the last resetCupPosition; startRun and draw compare
     * against and scale by these.
     */
    private int maxday;
    private int nowFinishDays;

    /**
     * Animation state for draw: preBar moves by fractions of a day from the old count toward
     * targetBar while startRun is true.
     */
    private int targetBar;
    private float preBar;
    private boolean startRun;

    public DailyGroup(ZenWordGame zenWordGame, BaseStage baseStage) {
        super(zenWordGame, baseStage);
        setSize(GameData.gameWidth, GameData.gameHeight);

        bg = new Image(AssetsUtil.loadTexture("dailybg.png"));
        bg.setSize(getWidth(), getHeight());
        addActor(bg);

        back = new Image(AssetsUtil.getHomeAtla().findRegion("dailyback"));
        back.setPosition(20, getHeight() - 30, Align.topLeft);
        back.setOrigin(Align.center);
        addActor(back);
        back.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(DailyGroup.this);
            }
        });

        title = new Label4("Daily Challenge", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        title.setPosition(getWidth() / 2, bg.getTop() - 35, Align.top);
        title.setAlignment(Align.center);
        addActor(title);

        // Created before giftbg and the counter because their Y positions hang off its Y, but
        // added to the dialog later so it draws above them.
        calendarGroup = new CalendarGroup(baseStage, this);
        calendarGroup.setPosition(getWidth() / 2, getHeight() - 120, Align.top);

        giftbg = new Image(AssetsUtil.getHomeAtla().findRegion("dailybg2"));
        giftbg.setPosition(getWidth() / 2, calendarGroup.getY() + 40, Align.top);
        addActor(giftbg);

        coinbg = new Image(AssetsUtil.getHomeAtla().findRegion("starnum_bg"));
        coinbg.setPosition(getWidth() / 2, calendarGroup.getY(), Align.top);
        addActor(coinbg);
        coin = new Image(AssetsUtil.getHomeAtla().findRegion("star"));
        coin.setSize(36, 35);
        coin.setPosition(coinbg.getX() + 30, coinbg.getY(Align.center), Align.left);
        addActor(coin);
        coinText = new Label("0/30", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        coinText.setAlignment(Align.center);
        addActor(coinText);
        coinText.setPosition(coin.getRight() + 30, coin.getY(Align.center), Align.left);

        proGroup = new Group();
        // The nine-patch keeps 20 px caps on the left and right so the track stretches to 560 px
        // without distorting its ends.
        Image img = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("dailyprogress_bg"), 20, 20, 1, 1));
        img.setSize(560,36);
        addActor(img);
        proGroup.setSize(img.getWidth(), img.getHeight());
        proGroup.setPosition(getWidth() / 2, giftbg.getY() + 60, Align.center);
        proGroup.setOrigin(Align.center);
        proGroup.addActor(img);

        barMax=img.getWidth()-8;
        // The 13 px caps make 26 px the narrowest the bar can be drawn, which is why every width
        // formula adds 26.
        bar =new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("dailyprogress"), 13, 13, 1, 1));
        bar.setHeight(28);
        bar.setPosition(img.getX()+4,img.getY(Align.center),Align.left);
        proGroup.addActor(bar);

        // The star sits at the track's left end, inside proGroup, so getXingXY has to add
        // proGroup's offset.
        xing=new MySpineActor("spine/home/daily_xing.json");
        xing.setPosition(img.getX(),img.getY(Align.center)+5,Align.center);
        xing.setAnimation("star");
        proGroup.addActor(xing);

        addActor(calendarGroup);

        playVideo = new WatchAdButton("buttonbluebg", "Play");
        playVideo.setPosition(getWidth() / 2, calendarGroup.getY() + 20, Align.bottom);
        addActor(playVideo);
        playVideo.setVisible(false);
        playVideo.addListener(new VideoButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.showVideo("daily", new Runnable() {
                    @Override
                    public void run() {
                        playGame();
                    }
                });
            }
        });

        play = new ClickButton("buttonbluebg", "Play");
        play.setPosition(playVideo.getX(Align.center), playVideo.getY(Align.center), Align.center);
        play.setOrigin(Align.center);
        addActor(play);
        play.addListener(new SoundButtonListener(0.9f) {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Status is set only by resetButton's third case, where the label shows the
                // current level; that path starts a normal-mode game instead of a daily one.
                if (play.isStatus()) {
                    DataModel.getInstance().gameMode = MyEnum.GameMode.normal;
                    zenWordGame.addScreen(new GameScreen(zenWordGame));
                } else {
                    playGame();
                }
            }
        });
        // Added last among the main widgets so the progress track and cups draw above the buttons
        // and calendar, since scene2d draws children in add order.
        addActor(proGroup);

        // Only the last cup gets an X here, 17 px in from the track's right edge; resetCupPosition
        // places the other three.
        cupGroup =new CupGroup[4];
        for (int i = 0; i <cupGroup.length ; i++) {
            cupGroup[i]=new CupGroup(i,30);
            cupGroup[i].setY(img.getY(Align.center),Align.center);
            proGroup.addActor(cupGroup[i]);
        }
        cupGroup[3].setX(img.getRight()-17,Align.center);

        DayData.setEnterDaily(PlatformManager.instance.getNowDay(), true);
        // The index is one-based, so 0 means no gift is pending, and otherwise the cup at index
        // minus one is flagged.
        int gitIndex=UserData.getDailyGiftNeedIndex();
        if(gitIndex>0)cupGroup[gitIndex-1].getGiftStore();

        calendarGroup.refreshDate();
        show();
    }

    @Override
    public void show() {
        // Each widget is first moved off its resting spot, so the animation always starts from the
        // same place. The back button begins with its right edge at x = 0, fully off-screen, and
        // the title begins above the top edge.
        back.setPosition(0, getHeight() - 24, Align.topRight);
        back.addAction(Actions.sequence(Actions.moveToAligned(24, getHeight() - 24, Align.topLeft, 0.3f,
                Interpolation.swingOut)));

        title.setPosition(getWidth() / 2, getHeight(), Align.bottom);
        title.addAction(Actions.sequence(Actions.moveToAligned(getWidth() / 2, getHeight() - 35, Align.top, 0.3f,
                Interpolation.swingOut)));

        // Only buttons that resetButton left visible get the pop-in: they are hidden and scaled to
        // 0.4, then shown after 0.06 s and swung to full size.
        if (play.isVisible()) {
            play.setScale(0.4f);
            play.setVisible(false);
            play.addAction(Actions.sequence(Actions.delay(0.06f), Actions.visible(true),
                    Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut)));
        }
        if (playVideo.isVisible()) {
            playVideo.setScale(0.4f);
            playVideo.setVisible(false);
            playVideo.addAction(Actions.sequence(Actions.delay(0.06f), Actions.visible(true),
                    Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut)));
        }

        proGroup.setScale(0.7f);
        proGroup.setVisible(false);
        proGroup.addAction(Actions.sequence(Actions.delay(0.06f), Actions.visible(true),
                Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut)));
    }

    @Override
    public void close() {
        // The inherited dim backdrop goes at once, while the widgets fade out over about 0.3 s.
        black.remove();
        back.addAction(Actions.delay(0.1f, Actions.fadeOut(0.2f)));

        title.addAction(Actions.sequence(Actions.moveToAligned(getWidth() / 2, getHeight(), Align.bottom, 0.3f,
                Interpolation.swingIn)));

        playVideo.addAction(Actions.delay(0.1f, Actions.fadeOut(0.2f)));
        play.addAction(Actions.delay(0.1f, Actions.fadeOut(0.2f)));
        giftbg.addAction(Actions.delay(0.1f, Actions.fadeOut(0.2f)));
        coin.addAction(Actions.delay(0.1f, Actions.fadeOut(0.2f)));
        coinbg.addAction(Actions.delay(0.1f, Actions.fadeOut(0.2f)));
        coinText.addAction(Actions.delay(0.1f, Actions.fadeOut(0.2f)));
        // The cleanup runnable sits at the end of proGroup's sequence, so it runs only after the
        // fades finish. It returns a LevelStage to its main view, restores banner ads, refreshes
        // the coin display, and detaches the dialog.
        proGroup.addAction(Actions.sequence(Actions.delay(0.1f), Actions.fadeOut(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (baseStage instanceof LevelStage) {
                    ((LevelStage) baseStage).toMian(false);
                }
                PlatformManager.instance.showBannerAds(UserData.getLevel());
                PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());
                remove();
            }
        })));
    }

    /**
     * d is the number of days counted and finish the number completed. The counter is re-centred
     * in coinbg with a 10 px gap between star and text. For example, a 200 px background, a 36 px
     * star and 54 px text give a gap of (200 - 36 - 54 - 10) / 2 = 50 on each side.
     */
    public void resetCupPosition(int d,int finish){
        maxday=d;nowFinishDays=finish;
        coinText.setText(finish+"/"+d);
        coinText.setSize(coinText.getPrefWidth(), coinText.getPrefHeight());
        float gg=(coinbg.getWidth()-coin.getWidth()-coinText.getWidth()-10)/2;
        coin.setX(coinbg.getX()+gg);
        coinText.setX(coin.getRight()+10);

        for (int i = 0; i <cupGroup.length ; i++) {
            cupGroup[i].hideTip();
            // The last cup keeps its fixed spot at the track end and takes d through resetDay.
            // Each other cup is placed on a 30-day scale: a cup at day 10 lands 13 + 526 * 10 /
            // 30, about 188 px, past the bar's left edge.
            if(i==cupGroup.length-1){
                cupGroup[i].resetDay(d);
            }else{
                cupGroup[i].setX(bar.getX()+13+(barMax-26)*cupGroup[i].getCupday()/30f);
            }
            // the next unreached cup, i.e. the first one past the finished days
            boolean open=false;
            // The first cup qualifies alone once it is unreached. A later cup also needs the
            // previous cup's day to be reached. With cups at days 7 and 15 and finish 10, the cup
            // at 15 is open and the one at 7 is not.
            if(cupGroup[i].getCupday()>finish&&(i-1<0||
                    (i>0&&finish>=cupGroup[i-1].getCupday()))){
                open=true;
            }
            // The first argument says whether this cup's day has been reached.
            cupGroup[i].getCup(finish>=cupGroup[i].getCupday(),open);
        }
        // Hidden at zero so the 26 px minimum width does not show a stub.
        bar.setVisible(finish!=0);
        // Width is 26 + 526 * finish / d, so finish = d gives exactly barMax (552).
        bar.setWidth((barMax-26)*finish/d+26);
    }

    public void playGame() {
        // Mode, background flag and the calendar's selected date are all set before the new
        // GameScreen is constructed.
        DataModel.getInstance().gameMode = MyEnum.GameMode.daily;
        DataModel.getInstance().dailyChangeBg = false;
        PlatformManager.instance.setSelectData(calendarGroup.getCurSelectYear(), calendarGroup.getCurSelectMonth(),
                calendarGroup.getCurSelectDay());
        zenWordGame.addScreen(new GameScreen(zenWordGame));
        PlatformManager.instance.showBannerAds(UserData.getLevel());
    }

    public String getTodayString() {
        return calendarGroup.getBasedayString();
    }

    /**
     * Type 0 shows the plain daily Play button, type 1 shows the ad-gated button, and any other
     * value shows a "LEVEL n" button that starts a normal game.
     */
    public void resetButton(int type) {
        if (type == 0) {
            play.setVisible(true);
            play.setStatus(false);
            play.setText("Play");
            playVideo.setVisible(false);
        } else if (type == 1) {
            play.setVisible(false);
            play.setStatus(false);
            play.setText("Play");
            playVideo.setVisible(true);
        } else {
            play.setVisible(true);
            play.setStatus(true);
            play.setText("LEVEL " + UserData.getLevel());
            playVideo.setVisible(false);
        }
    }

    public void update() {
        calendarGroup.update();
    }

    public void startRun(int gameFinish) {
        // Only a larger count animates; the bar restarts from the old count, and touch-back stays
        // blocked until draw reaches the target.
        if(gameFinish>nowFinishDays){
            startRun=true;
            preBar=nowFinishDays;
            nowFinishDays=gameFinish;
            targetBar=gameFinish;
            baseStage.setTouchBack(false);
        }
    }

    public MySpineActor getXing() {
        return xing;
    }

    /**
     * The star's centre in the dialog's coordinates, from proGroup's position plus the star's
     * local centre; proGroup's scale is not applied.
     */
    public Vector2 getXingXY(){
        return new Vector2(proGroup.getX()+xing.getX(Align.center),
                proGroup.getY()+xing.getY(Align.center));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // grows the progress bar step by step until the target day count is reached
        if(startRun){
            // The bar advances 0.02 days per drawn frame, so each day takes 50 frames; going from
            // 3 to 5 days takes 100 frames.
            preBar+=0.02f;
            if(preBar>=targetBar){
                preBar=targetBar;
                coinText.setText((int)preBar + "/" + maxday);
                startRun=false;
                baseStage.setTouchBack(true);
                for (int i = 0; i <cupGroup.length ; i++) {
                    // The cup sitting exactly on the new count plays its animation and receives
                    // the next cup, or null when it is the last one.
                    if(cupGroup[i].getCupday()==targetBar){
                        if(i+1<cupGroup.length){
                            cupGroup[i].setCupAnimation(cupGroup[i+1]);
                        }else{
                            cupGroup[i].setCupAnimation(null);
                        }
                    }
                }
            }
            // Runs on every animated frame, reusing resetCupPosition's width formula with the
            // fractional preBar.
            bar.setVisible(preBar!=0);
            bar.setWidth((barMax-26)*preBar/maxday+26);
        }
    }
}
