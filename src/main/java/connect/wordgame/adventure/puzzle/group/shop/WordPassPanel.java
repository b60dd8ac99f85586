/*
 * Builds the word-pass shop card. It stacks a background sized to its atlas region, a looping coin
 * animation with the player's coin avatar over it, a tilted avatar with a glow, and decorative
 * prop and coin images. An Activate button is exposed through getActivateButton. The avatar id
 * comes from saved user data and is clamped into 1..MAX_AVATAR before it selects the avatar art.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class WordPassPanel extends Group {
	private PriceButton activateButton;
	public WordPassPanel() {
		Image bg = new Image(AssetsUtil.getShopAtla().findRegion("password"));
		setSize(bg.getWidth(),bg.getHeight());
		addActor(bg);
		// A missing key defaults to 1, and a stored value outside 1..MAX_AVATAR is clamped, so 0
		// becomes 1.
		int id = MathUtils.clamp(UserData.getInteger("Avatar_ID",1),1,Constants.MAX_AVATAR);

		//add spineanimation
		MySpineActor coinAnim = new MySpineActor("spine/dialog/shop_coin.json");
		coinAnim.setPosition(170,160,Align.center);
		addActor(coinAnim);
		coinAnim.setAnimation("cointu",true);
		CoinAvatar coinAvatar = new CoinAvatar(id);
		// The coin avatar is placed on the same centre as the coin animation so it sits over it.
		coinAvatar.setPosition(170,160,Align.center);
		coinAvatar.setScale(0.6f);
		addActor(coinAvatar);
		Image avatarImg = new Image(AssetsUtil.getAvatarAtla().findRegion("avatar"+id));
		avatarImg.setSize(60,60);
		avatarImg.setOrigin(Align.center);
		avatarImg.setPosition(405,155);
		addActor(avatarImg);
		Image avatarLight = new Image(AssetsUtil.getShopAtla().findRegion("avatar_light"));
		avatarLight.setSize(avatarLight.getWidth()*0.35f,avatarLight.getHeight()*0.35f);
		avatarLight.setPosition(avatarImg.getX(Align.center),avatarImg.getY(Align.center)+7,Align.center);
		addActor(avatarLight);
		// The glow's origin is set to the avatar's centre in the glow's own coordinates. After
		// both rotate 30 degrees, the glow turns about the same point as the avatar and stays over
		// it. This line must follow setPosition, because it reads the glow's position.
		avatarLight.setOrigin(avatarImg.getX(Align.center)-avatarLight.getX(),avatarImg.getY(Align.center)-avatarLight.getY());
		avatarImg.setRotation(30);
		avatarLight.setRotation(30);
		Image prop = new Image(AssetsUtil.getShopAtla().findRegion("wordpassprop"));
		prop.setPosition(530,210,Align.center);
		addActor(prop);
		Image coin = new Image(AssetsUtil.getShopAtla().findRegion("wordpasscoin"));
		coin.setSize(coin.getWidth()*0.7f,coin.getHeight()*0.7f);
		coin.setPosition(620,185,Align.center);
		addActor(coin);
		Image titlebg = new Image(AssetsUtil.getShopAtla().findRegion("card_titlebg1"));
		titlebg.setPosition(-15,10);
		addActor(titlebg);
		activateButton = new PriceButton("Activate",false,false,false,false);
		// The button hangs 5 px past the right edge and 28 px below the card.
		activateButton.setPosition(getWidth()+5,-28,Align.bottomRight);
		addActor(activateButton);
		setOrigin(Align.center);
	}
	public PriceButton getActivateButton(){
		return activateButton;
	}

}
