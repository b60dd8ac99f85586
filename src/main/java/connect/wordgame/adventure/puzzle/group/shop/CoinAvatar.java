/*
 * Stacks layered shop images around the avatar region chosen by index ("avatar"+avatar) to form a
 * coin-avatar card centred for scaling.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class CoinAvatar extends Group
{
    public CoinAvatar(int avatar)
    {
        Image bg = new Image(AssetsUtil.getShopAtla().findRegion("avatarcoin1"));
        setSize(bg.getWidth(),bg.getHeight());
        addActor(bg);
        // An index with no matching atlas region gives no region for the image.
        Image avatarImg = new Image(AssetsUtil.getAvatarAtla().findRegion("avatar"+avatar));
        avatarImg.setSize(112,112);
        avatarImg.setPosition(getWidth()/2+20,32);
        addActor(avatarImg);
        Image avatarBg3 = new Image(AssetsUtil.getShopAtla().findRegion("avatarcoin3"));
        // The frame is bottom-centred on the avatar and sits 2 units below it, so it wraps the
        // 112×112 picture.
        avatarBg3.setPosition(avatarImg.getX(1),avatarImg.getY()-2,Align.bottom);
        addActor(avatarBg3);
        Image avatarBg4 = new Image(AssetsUtil.getShopAtla().findRegion("avatarcoin4"));
        avatarBg4.setPosition(8,12);
        addActor(avatarBg4);
        setOrigin(1);
    }
}
