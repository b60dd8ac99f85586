/*
 * Makes a scratch-card prize: a 1 to 100 roll picks the prop type and amount when the panel is
 * built. The icon, glow and "×amount" label go into an inner group that can be pulsed, with an
 * animated cover drawn over them. Callers read the prize through getPropType and getNum and track
 * whether it has been revealed with setOpen and isOpen.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class DayGiftPanel extends Group
{
    private Group scale;
    private Image icon;
    private Image copyicon;

    private boolean open;
    private MySpineActor cover;


    MyEnum.PropType propType;
    int num;
    public DayGiftPanel()
    {
        Image bg = new Image(AssetsUtil.getShopAtla().findRegion("card_red"));
        setSize(bg.getWidth(),bg.getHeight());
        this.addActor(bg);
        scale = new Group();
        scale.setSize(getWidth(),getHeight());
        scale.setOrigin(Align.center);
        this.addActor(scale);

        // random roll in 1..100 decides the prize type and amount
        int roll = MathUtils.random(1,100);
        // Because random(1,100) is inclusive, the odds are: coin 45% (rolls 1 to 15 give 50, rolls
        // 16 to 45 give 40); hint 1 at 5%; lightning 1 at 5%; rocket 45% (56 to 65 give 5, 66 to
        // 75 give 10, 76 to 100 give 2).
        if(roll<46)
        {
            propType = MyEnum.PropType.coin;
            if(roll<16)
            {
                num = 50;
            }
            else
            {
                num = 40;
            }
        }
        else if(roll<51)
        {
            propType = MyEnum.PropType.hint;
            num = 1;
        }
        else if(roll<56)
        {
            propType = MyEnum.PropType.lightning;
            num = 1;
        }else{
            propType = MyEnum.PropType.rocket;
            if(roll<66)
            {
                num = 5;
            }else if (roll<76){
                num = 10;
            }else{
                num = 2;
            }
        }
        // Coins use a fixed "coinone" icon, while other props use the region named by their
        // prop-type string.
        if(propType== MyEnum.PropType.coin)
        {
            icon = new Image(AssetsUtil.getDialogAtla().findRegion("coinone"));
            copyicon = new Image(AssetsUtil.getDialogAtla().findRegion("coinone"));
        }
        else {
            icon = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(propType)));
            copyicon = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(propType)));
        }
        icon.setSize(66,66);
        copyicon.setSize(66,66);
        icon.setPosition(getWidth()/2-42,getHeight()/2,Align.center);
        copyicon.setPosition(getWidth()/2-42,getHeight()/2,Align.center);
        // The glow is added to the scale group before the icon, so it draws behind it and pulses
        // with it.
        MySpineActor glow = new MySpineActor("spine/home/guajiang_glow.json");
        glow.setPosition(icon.getX(1),icon.getY(1),Align.center);
        scale.addActor(glow);

        glow.setAnimation("animation",true);

        scale.addActor(icon);
        Label value = new Label(("×"+num),AssetsUtil.getLabelStyle("font/InterSemiBold48.fnt"));
        value.setAlignment(Align.center);
        value.setFontScale(0.8333333f);
        scale.addActor(value);
        value.setPosition(getWidth()/2+42,getHeight()/2,Align.center);
        // The cover is added to the panel itself after the scale group, so it draws on top and is
        // not affected by scaleAction.
        cover = new MySpineActor("spine/home/guajiang.json");
        cover.setPosition(getWidth()/2,getHeight()/2,Align.center);
        this.addActor(cover);
        cover.setAnimation("animation",true);
        setOrigin(1);
    }

    /**
     * Pulses only the inner group: it grows to 1.2 in 0.23s, then settles back to 1 in 0.3s.
     */
    public void scaleAction()
    {
        scale.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.23f),Actions.scaleTo(1f,1f,0.3f)));
    }

    public MySpineActor getCover()
    {
        return cover;
    }

    public Image getCopyicon() {
        return icon;
    }

    public boolean isOpen() {
        return open;
    }

    public MyEnum.PropType getPropType() {
        return propType;
    }

    /**
     * Only stores the flag; nothing here reacts to it, so callers must set it when the card is
     * revealed.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getNum() {
        return num;
    }
}
