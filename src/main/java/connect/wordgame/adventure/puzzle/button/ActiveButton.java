/*
 * Button showing one of two images depending on whether the pass is bought, with a looping spine
 * sweep over it until then. The group takes its size from active1, and buying turns touch off.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class ActiveButton extends Group {

    private Image active1;
    private Image active2;
    private MySpineActor saoguang;
    private boolean buyPass;

    public ActiveButton(boolean buyPass) {
        this.buyPass=buyPass;
        active1=new Image(AssetsUtil.getShopAtla().findRegion("active1"));
        // Group size comes from active1 even though active2 replaces it once bought; the centered
        // origin makes scale or rotation actions pivot on the middle.
        setSize(active1.getWidth(),active1.getHeight());
        setOrigin(Align.center);
        addActor(active1);
        active1.setVisible(!buyPass);

        active2=new Image(AssetsUtil.getShopAtla().findRegion("active2"));
        active2.setOrigin(Align.center);
        active2.setPosition(-7,-8);
        addActor(active2);
        active2.setVisible(buyPass);

        saoguang=new MySpineActor("spine/dialog/skeleton.json");
        saoguang.setPosition(getWidth()/2,getHeight()/2,Align.center);
        addActor(saoguang);
        saoguang.setAnimation("animation",true);
        saoguang.setVisible(!buyPass);
        if(buyPass){
            setTouchable(Touchable.disabled);
        }

    }

    /**
     * Touch is only ever disabled here; passing false after true restores the images but leaves
     * touch off.
     */
    public void setBuyPass(boolean buyPass) {
        this.buyPass = buyPass;
        active1.setVisible(!buyPass);
        active2.setVisible(buyPass);
        saoguang.setVisible(!buyPass);
        if(buyPass){
            setTouchable(Touchable.disabled);
        }
    }

    public boolean isBuyPass() {
        return buyPass;
    }
}
