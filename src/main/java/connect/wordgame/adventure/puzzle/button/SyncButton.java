/*
 * Builds a green sync button with a "Sync Data" title and, under it, a smaller line saying how
 * long ago the last sync was. The constructor lays out the background and both labels, then calls
 * updateSync. Callers can call updateSync again with a new timestamp to reposition the title and
 * refresh the age text, and a timestamp of zero hides the age line.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.Constants;

public class SyncButton extends Group {
    private Image cbg;
    private Label timesLabel;
    private Label  sysn;
    public SyncButton(long lastTimeSync){
        // The nine-patch keeps 75 px at each horizontal end fixed and stretches only the middle,
        // so the 334-wide button keeps its rounded ends.
        cbg=new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("buttongreenbg"),75,75,1,1));
        cbg.setSize(334,132);
        setSize(cbg.getWidth(),cbg.getHeight());
        setOrigin(Align.center);
        addActor(cbg);

        sysn=new  Label("Sync Data", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        sysn.setAlignment(Align.center);
        sysn.setPosition(getWidth()/2,getHeight()/2+18, Align.center);
        sysn.setFontScale(0.9166667f);
        addActor(sysn);

        timesLabel =new  Label("Last:0h ago", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        timesLabel.setAlignment(Align.center);
        timesLabel.setPosition(getWidth()/2,getHeight()/2-18, Align.center);
        timesLabel.setFontScale(0.5416667f);
        timesLabel.setColor(0.07450981f,0.40392157f,0.1764706f,1);
        addActor(timesLabel);
        setOrigin(Align.center);
        updateSync(lastTimeSync);
    }
    
    public void updateSync(long lastTimeSync){
    	// Zero means no sync yet, so the title moves to the exact centre and the age line is
    	// hidden; otherwise the two labels sit 18 px above and below the centre.
    	if(lastTimeSync==0) {
    		sysn.setPosition(getWidth()/2,getHeight()/2, Align.center);
        	timesLabel.setVisible(false);
    	}else {
    		timesLabel.setVisible(true);
    		 sysn.setPosition(getWidth()/2,getHeight()/2+18, Align.center);
    	}
        long intervalTime=System.currentTimeMillis()-lastTimeSync;
        // Only the largest non-zero unit is shown: 26 h 30 min gives d=1 and "Last:1d ago", 5 h 10
        // min gives "Last:5h ago", and 40 min gives "Last:40m ago".
        long d= intervalTime/Constants.MILLIS_PER_DAY;
        long h= intervalTime%Constants.MILLIS_PER_DAY/Constants.MILLIS_PER_HOUR;
        long m= intervalTime%Constants.MILLIS_PER_HOUR/Constants.MILLIS_PER_MINUTE;
        if(d>0){
            timesLabel.setText("Last:"+d+"d ago");
        } else if(h>0){
            timesLabel.setText("Last:"+h+"h ago");
        } else if(m>=0){
            timesLabel.setText("Last:"+m+"m ago");
        }
    }
    


}
