/*
 * Draws the word-pass icon on the home screen: a progress pill for the current pass step, a badge
 * counting unclaimed gifts, and a blinking pass countdown. update asks PlatformManager for the
 * step's progress, then counts unclaimed gifts from the CSV gift list and UserData. It passes that
 * count to setPro, which shows either a full "Claim" bar or the now/total bar with the countdown.
 * addPro plays the collect animation and calls update after a delay; stopAdd cancels that delay
 * when inAction was set through setInAction.
 */
package connect.wordgame.adventure.puzzle.group.icon;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.bean.PassWordGift;
import connect.wordgame.adventure.puzzle.bean.PassWordStatus;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.RedNum;
import connect.wordgame.adventure.puzzle.group.cutdowm.CountdownPass;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

import java.util.List;

public class WordPassIcon extends Group {
    /**
     * Both stay 0 until update runs, so after construction the bar is hidden and the label reads
     * 0/0.
     */
    int now,total;
    private CountdownPass countdownPass;
    private Image pronow;
    private Image bar;
    private Label proLabel;
    private RedNum redNum;
    private MySpineActor hongdain;
    private MySpineActor spineActor;
    private ZenWordGame zenWordGame;
    /**
     * Set to true only through setInAction; the delayed step of addPro clears it.
     */
    private boolean inAction;
    public WordPassIcon(ZenWordGame zenWordGame){
        this.zenWordGame = zenWordGame;
        inAction=false;
        Image image = new Image(AssetsUtil.getHomeAtla().findRegion("word_pass"));
        setSize(image.getWidth(),image.getHeight());
        addActor(image);
        countdownPass = new CountdownPass(zenWordGame,true,true, null);
        countdownPass.setPosition(getWidth()/2, -16,Align.bottom);
        // Invisible until setPro starts its blink loop.
        countdownPass.getColor().a=0;

        pronow = new Image(AssetsUtil.getHomeAtla().findRegion("wordpasspro"));
        pronow.setPosition(getWidth()/2,6,Align.center);
        addActor(pronow);
        // The 12-pixel fixed ends keep the caps intact at any width from 24 up; the bar grows from
        // 24 toward 92 with now/total.
        bar = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("wordpassbar"),12,12,1,1));
        bar.setPosition(pronow.getX()+9,pronow.getY()+11);
        addActor(bar);
        if (now==0){
            bar.setVisible(false);
        }else {
            bar.setSize(24+(68*now)*1.0f/total, 28);
        }
        proLabel = new Label(now + "/" + total, AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        proLabel.setAlignment(Align.center);
        proLabel.setFontScale(0.85714287f);
        proLabel.setPosition(pronow.getX(1),pronow.getY(1)+3,Align.center);
        addActor(proLabel);

        // Added after the pill and label, so it draws above them.
        addActor(countdownPass);
        redNum = new RedNum(0);
        redNum.setPosition(getWidth()+2,getHeight()+2, Align.topRight);
        addActor(redNum);
        redNum.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.5f, Interpolation.sine), Actions.scaleTo(1f,1f,0.5f,Interpolation.sine), Actions.delay(1))));
        hongdain=new MySpineActor("spine/home/hongdian.json");
        hongdain.setPosition(redNum.getX(1),redNum.getY(1));
        addActor(hongdain);
        hongdain.setAnimation("animation",true);
        // Hidden until setPro finds a positive badge count.
        hongdain.setVisible(false);
        spineActor =new MySpineActor("spine/home/shouji_icon.json");
        // Placed 138 px left of center, where the collect spine plays.
        spineActor.setPosition(getWidth()/2-138,getHeight()/2-13,Align.center);
        addActor(spineActor);
        spineActor.setVisible(false);
        setOrigin(1);
    }
    public void resetWordPassTimes(){
        countdownPass.resetTimes();
    }
    public void setInAction(boolean inAction) {
        this.inAction = inAction;
    }
    /**
     * Has no guard on parent or state; each call plays the animation once and schedules its own
     * update.
     */
    public void addPro(){
        spineActor.setVisible(true);
        spineActor.setAnimation("jinpai");
        spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                spineActor.setVisible(false);
                // Removing the listener keeps a later play from inheriting this handler.
                spineActor.getAnimationState().clearListeners();
            }
        });
        SoundPlayer.instance.playsound("audio/collect.ogg");
        // The delay is 0.25*2/0.6, about 0.83 s; after it, values are refreshed and the bounce and
        // "+1" label run.
        addAction(Actions.delay(0.25f*2/0.6f,Actions.run(new Runnable() {
            @Override
            public void run() {
                inAction=false;
                update();
                addAction(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.13f,Interpolation.sineOut),Actions.scaleTo(1f,1f,0.13f,Interpolation.sineIn)));
                Label4 label = new Label4("+1", AssetsUtil.getLabelStyle("font/Inter-SemiBold_56_1.fnt"));
                label.setAlignment(Align.center);
                label.setFontScale(0.3f/0.7f);
                addActor(label);
                label.setOrigin(1);
                label.setPosition(getWidth()/2,getHeight()-20,Align.center);
                label.setScale(0.3f);
                // Grows over about 0.33 s, rises 55 px over about 0.37 s, starts fading after
                // about 0.2 s, then removes itself.
                label.addAction(Actions.sequence(Actions.scaleTo(1f,1f,0.2f/0.6f, Interpolation.swingOut),
                        Actions.parallel(Actions.moveBy(0,55,0.22f/0.6f), Actions.sequence(Actions.delay(0.12f/0.6f,Actions.fadeOut(0.10f/0.6f)),Actions.removeActor()))));
            }
        })));
    }
    /**
     * Acts only when inAction is true, which needs an earlier setInAction(true); it drops queued
     * group actions and refreshes at once.
     */
    public void stopAdd() {
        if (inAction) {
            clearActions();
            spineActor.getAnimationState().clearListeners();
            spineActor.setVisible(false);
            inAction=false;
            update();
        }
    }

    public void stopChange() {
        countdownPass.clearActions();
        countdownPass.getColor().a=1;
    }

    public void update() {
        int stepid= PlatformManager.instance.getWordPassStep();
        // If the previous step is not marked ended, the icon keeps showing that step and tells the
        // countdown it is not the current one.
        if (stepid>0&&!UserData.getStepWordPassEnd(stepid-1)){
            countdownPass.setIsnowStep(false);
            stepid--;
        }else {
            countdownPass.setIsnowStep(true);
        }
        PassWordStatus pro = PlatformManager.instance.resetProgress(stepid);
        now = pro.getNowprogress();
        total = pro.getTotalprogress();
        // A finished step shows as full whatever progress is reported.
        if (pro.isFinish()){
            now=total;
        }
        List<PassWordGift> giftAll = zenWordGame.getCsv().getPassWordGifts();
        // Saved per step; when set, each qualifying gift is counted on both reward tracks.
        boolean more40Gift= UserData.getBoolean("WordPass" + stepid,false);
        int gnow=pro.getIndex();
        // A local count, separate from the badge field of the same name.
        int redNum=0;
        for (int i = 0; i < giftAll.size(); i++) {
            PassWordGift gift = giftAll.get(i);
            boolean obtainWPGift = UserData.isObtainWPGift(stepid, gift.getId(),false);
            boolean obtainWPGift2 = UserData.isObtainWPGift(stepid, gift.getId(),true);
            if (more40Gift){
                // Gifts below the current index, plus gift 0, count once for each unclaimed track.
                // Example: with gnow 3, ids 0 to 5 and nothing claimed, ids 0, 1 and 2 give 6.
                if (gift.getId()<gnow||gift.getId()==0){
                    if (!obtainWPGift){
                        redNum++;
                    }
                    if (!obtainWPGift2){
                        redNum++;
                    }
                }
            }else {
                // Without the flag, only the first track counts for gifts below the index; the
                // same example gives 3.
                if (gift.getId()<gnow){
                    if (!obtainWPGift){
                        redNum++;
                    }
                }
            }
        }
        setPro(redNum);
    }
    /**
     * proindex is the unclaimed-gift count shown on the badge.
     */
    public void setPro(int proindex){
        redNum.setNumLabel(proindex);
        redNum.setVisible(proindex>0);
        hongdain.setVisible(redNum.isVisible());
        // Any unclaimed gift switches the pill to a full bar reading "Claim" and hides the
        // countdown.
        if (proindex>0){
            bar.setVisible(true);
            bar.setSize(92,28);
            proLabel.setText("Claim");
            countdownPass.clearActions();
            countdownPass.getColor().a=0;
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
            // Starts a blink loop only when none is running: a hidden countdown begins with a 3 s
            // pause, a visible one begins by fading out.
            if (countdownPass.getColor().a==0&&!countdownPass.hasActions()){
                countdownPass.clearActions();
                countdownPass.addAction(Actions.forever(Actions.sequence(Actions.delay(3),Actions.fadeIn(0.3f), Actions.delay(3),Actions.fadeOut(0.3f))));
            }else if (countdownPass.getColor().a==1&&!countdownPass.hasActions()){
                countdownPass.clearActions();
                countdownPass.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.3f), Actions.delay(3), Actions.fadeIn(0.3f), Actions.delay(3))));
            }
        }
    }
}
