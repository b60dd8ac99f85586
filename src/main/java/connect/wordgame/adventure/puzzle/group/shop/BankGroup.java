/*
 * Builds the bonus-bank panel of the Word Pass shop. It shows a 0 to 1000 coin progress bar with a
 * reward icon when the pass status is finished. It picks one of four explanation texts from the
 * finished flag and isPassMoreLevel. A lock animation is shown while isPassMoreLevel is false.
 * unLock later removes the lock, playing its animation only when the lock is on screen, and swaps
 * the text to the unlocked wording.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.bean.PassWordStatus;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class BankGroup extends Group
{
    private Label detail;
    private PassWordStatus passWordStatus;
    private MySpineActor lock;
    public BankGroup(PassWordStatus passWordStatus,boolean isPassMoreLevel)
    {
        this.passWordStatus = passWordStatus;
        Image bg = new Image(AssetsUtil.getShopAtla().findRegion("bankbg"));
        setSize(bg.getWidth(),bg.getHeight());
        addActor(bg);
        // The nine-patch keeps 20 units at each end unstretched, so the bar can be resized without
        // distorting its rounded caps.
        Image progressbg = new Image(new NinePatch(AssetsUtil.getShopAtla().findRegion("progressx_bg"),20,20,1,1));
        progressbg.setSize(466,46);
        progressbg.setPosition(getWidth()/2-30,60,Align.center);
        addActor(progressbg);
        // The progress is clamped to 1000 and written back into the shared status object, so
        // callers see the clamped value afterwards.
        passWordStatus.setNowprogress(Math.min(1000,passWordStatus.getNowprogress()));
        Image progressImg = new Image(new NinePatch(AssetsUtil.getShopAtla().findRegion("progressx"),20,20,1,1));
        progressImg.setPosition(progressbg.getX(),progressbg.getY());
        addActor(progressImg);
        if(passWordStatus.getNowprogress()==0)
        {
            progressImg.setVisible(false);
        }
        else
        {
            // The fill width maps 0 to 1000 onto 426 units, plus 40 for the two fixed caps. For
            // example, 500 gives 213+40=253, and 1000 gives 466, the full background width. A
            // value of 0 hides the fill instead, since its width could not go below the caps.
            float progresswidth = passWordStatus.getNowprogress()*426*1.0f/1000+40;
            progressImg.setSize(progresswidth,46);
        }
        Label progressTx = new Label(passWordStatus.getNowprogress()+"/1000", AssetsUtil.getLabelStyle("font/Inter-Medium_34_1.fnt"));
        progressTx.setAlignment(Align.center);
        progressTx.setFontScale(0.88235295f);
        progressTx.setPosition(progressbg.getX(1),progressbg.getY(1)+3,Align.center);
        addActor(progressTx);
        Image reward = new Image(AssetsUtil.getDialogAtla().findRegion("coingift"));
        reward.setSize(89,65);
        reward.setPosition(progressbg.getRight()-25,progressbg.getY(1),Align.left);
        addActor(reward);

        // The bar, its text and the reward icon only appear once the pass status is finished.
        if(!passWordStatus.isFinish())
        {
            progressbg.setVisible(false);
            progressImg.setVisible(false);
            progressTx.setVisible(false);
            reward.setVisible(false);
        }
        // isPassMoreLevel true with finished gives the "each level rewards 1 coin" text. Finished
        // without it asks to activate the pass. Not finished with it asks to complete the stages.
        // Neither gives the unlock-the-bank text in the else branch.
        if(isPassMoreLevel||passWordStatus.isFinish())
        {
            if(isPassMoreLevel&&passWordStatus.isFinish())
            {
                detail = new Label("Passing more levels and each\n" +
                        "level rewards 1 coin! Claim the\n" +
                        "coins when the event ends!", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            }
            else if(!isPassMoreLevel&&passWordStatus.isFinish())
            {
                detail = new Label("Activate the Word Pass and\n" +
                        "claim the coins when the\n" +
                        "event ends!", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            }
            else
            {
                detail = new Label("Complete all the stages and\n" +
                        "get more coins!  Claim the\n" +
                        "coins when the event ends!", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            }

        }
       else
        {
            detail = new Label("Activate the Word Pass to\n" +
                    "unlock the Bonus Bank at the\n" +
                    "end of the stage!", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        }
        detail.setFontScale(0.9285714f);
        addActor(detail);
        // Without the progress bar, the text drops 15 below centre; with the bar it rises 15 above
        // centre to make room.
        if(!passWordStatus.isFinish())
        {
            detail.setPosition(55,getHeight()/2-15,Align.left);
        }
        else
        {
            detail.setPosition(55,getHeight()/2+15,Align.left);
        }
        MySpineActor bankani = new MySpineActor("spine/dialog/bank_g.json");
        // The bank animation is aligned vertically to the text's centre, so it follows the shift
        // above.
        bankani.setPosition(getWidth()-108,detail.getY(1)-15,Align.right);
        addActor(bankani);
        bankani.setAnimation("animation",true);
        lock = new MySpineActor("spine/dialog/suo.json");
        lock.setPosition(getWidth()-18,18,Align.center);
        lock.setAnimation("animation2",true);
        addActor(lock);
        // The lock is shown only while isPassMoreLevel is false.
        lock.setVisible(!isPassMoreLevel);
    }

    /**
     * Removes the lock and switches the text to the wording used when isPassMoreLevel is true,
     * based on whether the status is finished. The progress bar's visibility is not changed here.
     */
    public void unLock()
    {

        Vector2 vector2 = lock.localToStageCoordinates(new Vector2());
        // The unlock animation plays only when the lock's stage y lies between 0 and
        // gameHeight-544; otherwise the lock is hidden at once with no animation.
        if(vector2.y>0&&vector2.y<(GameData.gameHeight-544))
        {
            lock.setAnimation("animation");
            lock.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    // The listener removes itself on completion, so a later animation on the lock
                    // does not hide it again.
                    lock.getAnimationState().clearListeners();
                    lock.setVisible(false);
                }
            });
        }
        else
        {
            lock.setVisible(false);
        }
        if(passWordStatus.isFinish())
        {
            detail.setText("Passing more levels and each\n" +
                    "level rewards 1 coin! Claim the\n" +
                    "coins when the event ends!");
        }
        else
        {
            detail.setText("Complete all the stages and\n" +
                    "get more coins!  Claim the\n" +
                    "coins when the event ends!");
        }
    }
}
