/*
 * Shows the daily-puzzle intro popup, centred on the game area, with a title, a looping spine
 * animation, a description, a Go button and a close icon. It keeps a per-month counter in DayData
 * under a key built from the year and the zero-based month read when the dialog is built. The
 * close() override adds one to that counter. Go resets the counter to 0 while it is below 2, then
 * removes the dialog and asks the LevelStage to open the daily screen. The constructor calls
 * show() last, once every child exists.
 */
package connect.wordgame.adventure.puzzle.dialog.guide;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.dialog.BaseDialog;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import java.util.Calendar;

public class DailyGuideDialog extends BaseDialog {
    /**
     * Year and month are read only once, in the constructor, so a dialog left open across a month
     * change still reads and writes the earlier month's key.
     */
    private int selectMonth;
    private int selectYear;

    public DailyGuideDialog(ZenWordGame zenWordGame, BaseStage baseStage, BaseDialog.BaseDialogListener baseDialogListener) {
        super(zenWordGame, baseStage);
        this.baseDialogListener=baseDialogListener;
        // The nine-patch has 35-pixel borders, so the corners stay sharp while the panel stretches
        // to 640 by 744.
        Image bg=new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"),35,35,35,35));
        bg.setSize(640,744);
        setSize(bg.getWidth(),bg.getHeight());
        addActor(bg);
        Label titleLabel=new Label("Daily Puzzle",AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        titleLabel.setAlignment(Align.center);
        titleLabel.setColor(0.2f,0.2f,0.2f,1);
        titleLabel.setPosition(getWidth()/2,getHeight()-30, Align.top);
        addActor(titleLabel);
        MySpineActor spineImg = new MySpineActor("spine/dialog/yindao_daily.json");
        spineImg.setPosition(getWidth()/2,getHeight()/2-50, Align.center);
        addActor(spineImg);
        spineImg.setAnimation("animation",true);
        Label descLabel=new Label("Get ready to play challenging\nand fun Daily Levels!",AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        descLabel.setAlignment(Align.center);
        // Draws the 38-point font at 32 points (32/38).
        descLabel.setFontScale(0.84210527f);
        descLabel.setColor(0.3529412f,0.3764706f,0.4f,1);
        descLabel.setPosition(getWidth()/2,280,Align.top);
        addActor(descLabel);
        Calendar calendar=Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January gives a key ending in "_0".
        selectMonth=calendar.get(Calendar.MONTH);
        selectYear=calendar.get(Calendar.YEAR);

        ClickButton locateBtn=new ClickButton("buttonbluebg","Go");
        locateBtn.setPosition(getWidth()/2,20,Align.bottom);
        addActor(locateBtn);
        locateBtn.setOrigin(Align.center);
        locateBtn.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                int count= DayData.getCloseDailyTimes(selectYear+"_"+selectMonth);
                // Example: a stored count of 1 is reset to 0, while a count of 2 or more is left
                // unchanged.
                if(count<2){
                    DayData.setCloseDailyTimes(selectYear+"_"+selectMonth,0);
                }
                // This path calls removeDialog rather than closeDialog. The cast on the next line
                // requires the owning stage to be a LevelStage; any other stage throws
                // ClassCastException.
                baseStage.removeDialog(DailyGuideDialog.this);
                ((LevelStage)baseStage).showDaily(true);
            }
        });

        Image closeImg=new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        closeImg.setPosition(getWidth()-20,getHeight()-26,Align.topRight);
        closeImg.setOrigin(Align.center);
        addActor(closeImg);
        closeImg.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(DailyGuideDialog.this);
            }
        });

        setPosition(GameData.gameWidth/2f,GameData.gameHeight/2f,Align.center);
        show();

    }
    @Override
    public void close() {
        super.close();
        // The pre-increment stores the value just read plus one, so a stored 1 becomes 2.
        int count=DayData.getCloseDailyTimes(selectYear+"_"+selectMonth);
        DayData.setCloseDailyTimes(selectYear+"_"+selectMonth,++count);
    }

}
