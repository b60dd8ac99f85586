/*
 * Builds a round avatar button: a frame image, the player's avatar inside it, an optional gold
 * border and a small settings icon at the frame's lower-right corner. The avatar index comes from
 * stored user data and is clamped to the valid range before use. updateAvatar then swaps in a
 * locally saved profile picture when one exists for the current id. updateGold re-reads the stored
 * flag so callers can refresh the border after it changes.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;

public class EditBtn extends Group {

    private Image avatraimg,gold;

    public EditBtn() {
        Image img = new Image(AssetsUtil.getHomeAtla().findRegion("avatar"));
        // The group is 20 px larger than the frame on each axis, a 10 px margin per side, so
        // centred children (Align value 1 is center) sit inside it.
        setSize(img.getWidth() + 20, img.getHeight() + 20);
        img.setPosition(getWidth() / 2, getHeight() / 2, 1);
        addActor(img);

        int avatar = UserData.getInteger("Avatar_ID", 1);
        // Clamping keeps the region name within the atlas range; for example, a stored 0 becomes
        // "avatar1".
        avatar = MathUtils.clamp(avatar, 1, Constants.MAX_AVATAR);
        avatraimg = new Image(AssetsUtil.getAvatarAtla().findRegion("avatar" + avatar));
        avatraimg.setSize(66, 66);
        avatraimg.setPosition(getWidth() / 2, getHeight() / 2 + 2, 1);
        addActor(avatraimg);

        gold = new Image(AssetsUtil.getDialogAtla().findRegion("border_pass"));
        gold.setSize(81.9f * 1F, 92.05f * 1f);
        gold.setPosition(avatraimg.getX(1), avatraimg.getY(1) + 2, 1);
        addActor(gold);
        gold.setVisible(UserData.getGoldAvatar());


        Image settingsize = new Image(AssetsUtil.getHomeAtla().findRegion("settingsmall"));
        // The icon's bottom-right corner is placed 8 px past the frame's right edge and 5 px above
        // its bottom, so it overlaps the frame's corner.
        settingsize.setPosition(img.getRight() + 8, img.getY() + 5, Align.right | Align.bottom);
        addActor(settingsize);


        setOrigin(1);

        updateAvatar(avatar);

    }

    public void updateAvatar(int avatar) {

        // A local profile picture for the current id takes priority over the atlas avatar; an
        // empty curId skips the file lookup entirely.
        if (!GameData.curId.equals("") && Gdx.files.local("facebook_pic/facebook_" + GameData.curId + ".png").exists()) {
            avatraimg.setDrawable(new TextureRegionDrawable(new Texture(Gdx.files.local("facebook_pic/facebook_" + GameData.curId + ".png"))));
        } else {
            avatraimg.setDrawable(new TextureRegionDrawable(AssetsUtil.getAvatarAtla().findRegion("avatar" + avatar)));
        }


    }


    public void updateGold(){
        gold.setVisible(UserData.getGoldAvatar());

    }


}
