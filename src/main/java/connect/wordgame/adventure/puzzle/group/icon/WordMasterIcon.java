/*
 * Draws a home-screen icon that shows progress toward the next collection stage, plus a badge
 * counting stages that are ready to claim. The constructor reads today's index and the index read
 * with the flag true from DayData. resetPro turns the first of these into a now/total pair within
 * the current stage of WordMasterDialog's thresholds. updateMasterIcon rereads these values and
 * passes the claimable count to setPro, which shows either a full "Claim" bar or a partial bar
 * with a blinking next-day countdown. addPro plays a collect animation and commits the new index
 * only after a delay; stopAdd cancels that delay and jumps straight to the stored value.
 */
package connect.wordgame.adventure.puzzle.group.icon;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.TimesListener;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.dialog.WordMasterDialog;
import connect.wordgame.adventure.puzzle.group.RedNum;
import connect.wordgame.adventure.puzzle.group.cutdowm.Countdown_HM;
import connect.wordgame.adventure.puzzle.group.cutdowm.Countdown_Tag;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

public class WordMasterIcon extends Group {
    /**
     * Progress within the current stage, filled by resetPro; both stay 0 until it runs.
     */
    int now=0;
    int total=0;
    private Countdown_HM countdown_hm;
    private Countdown_Tag countdown_tag;
    private Image pronow;
    private Image bar;
    private Label proLabel;
    private RedNum redNum;
    private MySpineActor hongdain;
    private MySpineActor spineActor;
    /**
     * True from the start of addPro until its delayed commit runs or stopAdd cancels it.
     */
    private boolean inAction=false;
    /**
     * Day the cached indices belong to; addPro and resetDayString compare it with the platform's
     * current day to detect a day change.
     */
    private String dayString;
    /**
     * nowindex is the count shown on the bar; preindex is DayData's index read with the flag true,
     * used as the badge baseline.
     */
    private int nowindex,preindex;
    public WordMasterIcon(ZenWordGame zenWordGame){
        Image image = new Image(AssetsUtil.getHomeAtla().findRegion("wordmastericon"));
        setSize(image.getWidth(),image.getHeight());
        addActor(image);
        dayString= PlatformManager.instance.getNowDay();
        nowindex= DayData.getWordMasterIndex(dayString,false);
        preindex= DayData.getWordMasterIndex(dayString,true);

        // Must run before the bar and label are built below, since both are sized and texted from
        // now and total.
        resetPro();

        // Counts down to the start of the next day; when it resets, its listener retargets it to
        // the following day.
        countdown_hm = new Countdown_HM(ConvertUtil.calculateNextDayMillis(System.currentTimeMillis()), true, new TimesListener() {
            @Override
            public void reset() {
                    setTargetTimes();
            }
        });
        countdown_hm.setPosition(getWidth()/2, -16,Align.bottom);
        long doublecollect=DayData.getDoubleCollectTimes(false);
        countdown_tag = new Countdown_Tag(doublecollect);
        countdown_tag.setPosition(getWidth()-10,getHeight()+18,Align.top);
        countdown_tag.setScale(0.5f);
        addActor(countdown_tag);
        // The tag shows only while the double-collect prop is inside its limit time.
        countdown_tag.setVisible(ConvertUtil.inPropLimitTimes(MyEnum.PropType.doublecollect,System.currentTimeMillis(),doublecollect));

        pronow = new Image(AssetsUtil.getHomeAtla().findRegion("wordpasspro"));
        pronow.setPosition(getWidth()/2,6,Align.center);
        addActor(pronow);
        // The nine-patch has 12-pixel ends that do not stretch, so any width from 24 up keeps both
        // caps intact.
        bar = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("wordpassbar"),12,12,1,1));
        bar.setPosition(pronow.getX()+9,pronow.getY()+11);
        addActor(bar);
        if (now==0){
            bar.setVisible(false);
        }else {
            // Width runs from 24 (both caps only) toward 92 when now equals total; for example, 3
            // of 10 gives 24+20.4=44.4.
            bar.setSize(24+(68*now)*1.0f/total, 28);
        }
        proLabel = new Label(now + "/" + total, AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        proLabel.setAlignment(Align.center);
        if (now>99&&total>99){
            proLabel.setFontScale(0.75f);
        }else {
            // 0.85714287 is 24/28, scaling the 28-size font to 24; when both numbers have three
            // digits it drops to 21 (0.75) to fit.
            proLabel.setFontScale(0.85714287f);
        }
        proLabel.setPosition(pronow.getX(1),pronow.getY(1)+3,Align.center);
        addActor(proLabel);

        addActor(countdown_hm);
        // Starts invisible; setPro decides whether its blink loop runs.
        countdown_hm.getColor().a=0;

        redNum = new RedNum(0);
        redNum.setPosition(getWidth()+2,getHeight()+2, Align.topRight);
        addActor(redNum);
        redNum.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.5f, Interpolation.sine), Actions.scaleTo(1f,1f,0.5f,Interpolation.sine), Actions.delay(1))));

        hongdain=new MySpineActor("spine/home/hongdian.json");
        hongdain.setPosition(redNum.getX(1),redNum.getY(1));
        addActor(hongdain);
        hongdain.setAnimation("animation",true);

        spineActor =new MySpineActor("spine/home/shouji_icon.json");
        spineActor.setPosition(getWidth()/2+150,getHeight()/2-12,Align.center);
        addActor(spineActor);
        spineActor.setVisible(false);
        // Align.center is 1, so the bounce in addPro scales about the icon's middle.
        setOrigin(1);

        // The badge counts thresholds reached by today's index beyond those reached by the
        // baseline, clamped so it never goes below 0.
        setPro(Math.max(0,getNoIndex(nowindex)-getNoIndex(preindex)));

    }
    /**
     * Returns false when the icon is detached or the index has not grown, and true once the
     * animation is queued.
     */
    public boolean addPro(){
        if (!hasParent()){
            return false;
        }
        if (!PlatformManager.instance.getNowDay().equals(dayString)){
            setTargetTimes();
            dayString= PlatformManager.instance.getNowDay();
            // On a new day the whole of today's index counts as gain, so the starting point is set
            // to 0.
            nowindex=0;
        }
        final int newindex=DayData.getWordMasterIndex(PlatformManager.instance.getNowDay(),false);
        final int addn=newindex-nowindex;
        // addn is the number the "+" label will show; a zero or negative gain queues nothing.
        if (addn<1){
            return false;
        }
        inAction=true;
        // A separate child actor carries the 0.16 s delay, so its action is not part of the
        // group's own action list.
        Actor actor=new Actor();
        addActor(actor);
        actor.addAction(Actions.delay(0.16f,Actions.run(new Runnable() {
            @Override
            public void run() {
                spineActor.setVisible(true);
                spineActor.setAnimation("w");
                spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        spineActor.setVisible(false);
                        // Clearing the listeners keeps later plays from stacking complete
                        // handlers.
                        spineActor.getAnimationState().clearListeners();
                    }
                });
                SoundPlayer.instance.playsound("audio/collect.ogg");
            }
        })));
        // nowindex changes only here, after the animation, so the bar does not jump ahead of it.
        addAction(Actions.delay(0.99333334f,Actions.run(new Runnable() {
            @Override
            public void run() {
                inAction=false;
                nowindex=newindex;
                updateMasterIcon();
                addAction(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.13f,Interpolation.sineOut),Actions.scaleTo(1f,1f,0.13f,Interpolation.sineIn)));
                Label4 label = new Label4("+"+addn, AssetsUtil.getLabelStyle("font/Inter-SemiBold_56_1.fnt"));
                label.setAlignment(Align.center);
                label.setFontScale(0.3f/0.7f);
                addActor(label);
                label.setOrigin(1);
                label.setPosition(getWidth()/2,getHeight()-20,Align.center);
                label.setScale(0.3f);
                // All durations are divided by 0.6: the label grows over about 0.33 s, rises 55 px
                // over about 0.37 s, starts fading after about 0.2 s, then removes itself.
                label.addAction(Actions.sequence(Actions.scaleTo(1f,1f,0.2f/0.6f, Interpolation.swingOut),
                        Actions.parallel(Actions.moveBy(0,55,0.22f/0.6f), Actions.sequence(Actions.delay(0.12f/0.6f,Actions.fadeOut(0.10f/0.6f)),Actions.removeActor()))));
            }
        })));

        return true;
    }
    /**
     * Returns true when the day changed and the icon was reloaded for the new day.
     */
    public boolean resetDayString(){
        if (!PlatformManager.instance.getNowDay().equals(dayString)){
            setTargetTimes();
            dayString=PlatformManager.instance.getNowDay();
            nowindex=DayData.getWordMasterIndex(dayString,false);
            updateMasterIcon();
            return true;
        }
        return false;
    }
    /**
     * Cancels a pending addPro by dropping the group's queued actions and showing the stored index
     * at once.
     */
    public void stopAdd() {
        if (inAction) {
            inAction=false;
            spineActor.getAnimationState().clearListeners();
            spineActor.setVisible(false);
            clearActions();
            nowindex=DayData.getWordMasterIndex(PlatformManager.instance.getNowDay(),false);
            updateMasterIcon();
        }
    }

    /**
     * The code treats addcollectNum as cumulative stage thresholds and collectNum as each stage's
     * size. Example: thresholds {5,15} and sizes {5,10} with nowindex 8 hit 15 first, giving total
     * 10 and now 8-(15-10)=3. At or past the last threshold the bar is full at the last size.
     */
    public void resetPro(){
        for (int i = 0; i < WordMasterDialog.addcollectNum.length; i++) {
            if (nowindex<WordMasterDialog.addcollectNum[i]){
                total=WordMasterDialog.collectNum[i];
                now=nowindex-(WordMasterDialog.addcollectNum[i]-total);
                break;
            }else if (i==WordMasterDialog.addcollectNum.length-1&&nowindex>=WordMasterDialog.addcollectNum[i]){
                now=total=WordMasterDialog.collectNum[i];
            }
        }
    }
    /**
     * Points the countdown at the start of the next day, computed from the current time.
     */
    public void setTargetTimes(){
        countdown_hm.setTaregtTimes(ConvertUtil.calculateNextDayMillis(System.currentTimeMillis()));
    }

    /**
     * Gives the position of the last threshold already passed, from 0 up to the array length
     * minus one. An index below the first threshold gives -1.
     */
    public int getNoIndex(int index){
        // Scans from the highest threshold down, so the first match is the highest one reached;
        // with thresholds {5,15}, 8 gives 0, 20 gives 1, and 3 gives -1.
        for (int i = WordMasterDialog.addcollectNum.length - 1; i >= 0; i--) {
            if (i==WordMasterDialog.addcollectNum.length - 1){
                if (index>=WordMasterDialog.addcollectNum[i]){
                    return i;
                }
            }else if (index>=WordMasterDialog.addcollectNum[i]){
                return i;
            }
        }
        return -1;
    }

    /**
     * Freezes the countdown fully visible by dropping its blink loop.
     */
    public void stopChange() {
        countdown_hm.clearActions();
        countdown_hm.getColor().a=1;
    }

    /**
     * Refreshes every displayed value from DayData and the prop timer; nowindex itself is not
     * reread here.
     */
    public void updateMasterIcon(){
        preindex= DayData.getWordMasterIndex(PlatformManager.instance.getNowDay(),true);
        long doublecollect=DayData.getDoubleCollectTimes(false);
        countdown_tag.setVisible(ConvertUtil.inPropLimitTimes(MyEnum.PropType.doublecollect,System.currentTimeMillis(),doublecollect));
        if (countdown_tag.isVisible()) {
            countdown_tag.setTaregtTimes(doublecollect);
        }
        resetPro();
        setPro(Math.max(0,getNoIndex(nowindex)-getNoIndex(preindex)));
    }
    /**
     * proindex is the number of claimable stages shown on the badge.
     */
    public void setPro(int proindex){
        redNum.setNumLabel(proindex);
        redNum.setVisible(proindex>0);
        hongdain.setVisible(redNum.isVisible());
        if (proindex>0){
            bar.setVisible(true);
            // 92 is the full bar width, the same as when now equals total.
            bar.setSize(92,28);
            proLabel.setText("Claim");
            countdown_hm.clearActions();
            countdown_hm.getColor().a=0;
        }else {
            if (now==0){
                bar.setVisible(false);
            }else {
                bar.setVisible(true);
                bar.setSize((now*68)*1.0f/total+24, 28);
            }
            if (now>99&&total>99){
                proLabel.setFontScale(0.75f);
            }else {
                proLabel.setFontScale(0.85714287f);
            }
            proLabel.setText(now + "/" + total);
            // A new blink loop starts only when none is running. A fully hidden countdown begins
            // with a 3 s pause; a fully shown one begins by fading out. A partly faded countdown
            // with no actions is left as it is.
            if (countdown_hm.getColor().a==0&&!countdown_hm.hasActions()){
                countdown_hm.clearActions();
                countdown_hm.addAction(Actions.forever(Actions.sequence(Actions.delay(3),Actions.fadeIn(0.3f), Actions.delay(3),Actions.fadeOut(0.3f))));
            }else if (countdown_hm.getColor().a==1&&!countdown_hm.hasActions()){
                countdown_hm.clearActions();
                countdown_hm.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.3f), Actions.delay(3), Actions.fadeIn(0.3f), Actions.delay(3))));
            }
        }
    }
}
