/*
 * Builds a 672x280 shop card for one of seven weekly offers. The title, item amounts, animation
 * and price all come from parallel arrays indexed by type 0 to 6. Types 5 and 6 use a layout with
 * coin, rocket and ad-free cards, while types 0 to 4 show coin, hint, lightning and rocket counts.
 * A price button labelled from the price array sits at the bottom right and is exposed through a
 * public field. This class attaches no listener to it.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

//type 0-6; items: coin hint lightning rocket adfree
public class WeeklyPanel extends Group {
	/**
	 * Each array holds 7 entries, one per type, so a type outside 0 to 6 throws on the title
	 * lookup. hint and lghtning hold 0 for types 5 and 6, whose branch never reads them.
	 */
	private String[] t={"Special Offer","Super Offer","Mega Offer","Superior Offer","Ultimate Offer","Weekly Remove ADS","Forever Remove ADS"};
	private int[] coin={100,500,2000,5000,10000,30,300};
	private int[] hint={1,2,3,5,10,0,0};
	private int[] lghtning={1,2,3,5,10,0,0};
	private int[] rocket={5,10,20,50,200,10,25};
	private float[] price={1.99f,5.99f,11.99f,24.99f,49.99f,2.99f,9.99f};

	public PriceButton priceButton;

	public WeeklyPanel(int type) {

		if (type == 5 || type == 6) {
			Image bg = new Image(new NinePatch(AssetsUtil.getShopAtla().findRegion("card_bg3"), 28, 28, 1, 1));
			bg.setSize(672, 280);
			setSize(bg.getWidth(), bg.getHeight());
			addActor(bg);
			//add spineanimation
			MySpineActor coinAnim = new MySpineActor("spine/dialog/shop_coin.json");
			coinAnim.setPosition(170, 160, Align.center);
			addActor(coinAnim);
			if (type == 5)
				coinAnim.setAnimation("cointu7", true);
			else
				coinAnim.setAnimation("cointu8", true);

			Image titlebg = new Image(AssetsUtil.getShopAtla().findRegion("card_titlebg4"));
			titlebg.setPosition(-15, 10);
			addActor(titlebg);
			Label title = new Label(t[type], AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
			title.setAlignment(Align.left);
			title.setFontScale(0.666666667f);
			title.setColor(0.839215686f, 0.788235294f, 1, 1);
			title.setPosition(titlebg.getX() + 40, titlebg.getY(Align.center) + 2, Align.left);
			addActor(title);
			ItemCard[] cards = new ItemCard[3];
			for (int i = 0; i < 3; i++) {
				if (i == 0) {
					cards[i] = new ItemCard(MyEnum.PropType.coin, "×" + coin[type], true);
				}
				if (i == 1) {
					cards[i] = new ItemCard(MyEnum.PropType.rocket, "×" + rocket[type], true);
				}
				// In this branch the third card is the ad-free item, and only its text differs
				// between type 5 and type 6.
				if (i == 2) {
					if (type == 5)
						cards[i] = new ItemCard(MyEnum.PropType.adfree, "1 Week", true);
					else
						cards[i] = new ItemCard(MyEnum.PropType.adfree, "Forever", true);
				}
				// Cards are right-anchored with a 30 px gap, and the last card ends 30 px from the
				// right edge.
				cards[i].setPosition(getWidth() - 30 - (3 - i - 1) * (cards[i].getWidth() + 30), 160, Align.bottomRight);
				addActor(cards[i]);
			}

		} else {
			Image bg = new Image(new NinePatch(AssetsUtil.getShopAtla().findRegion("card_bg2"), 28, 28, 1, 1));
			bg.setSize(672, 280);
			setSize(bg.getWidth(), bg.getHeight());
			addActor(bg);
			//add spineanimation
			MySpineActor coinAnim = new MySpineActor("spine/dialog/shop_coin.json");
			coinAnim.setPosition(130, 160, Align.center);
			addActor(coinAnim);
			// Types 0 to 4 map in order to cointu2 through cointu6. No other type reaches this
			// chain.
			if (type == 0) {
				coinAnim.setAnimation("cointu2", true);
			} else if (type == 1) {
				coinAnim.setAnimation("cointu3", true);
			} else if (type == 2) {
				coinAnim.setAnimation("cointu4", true);
			} else if (type == 3) {
				coinAnim.setAnimation("cointu5", true);
			} else if (type == 4) {
				coinAnim.setAnimation("cointu6", true);
			}

			Image titlebg = new Image(AssetsUtil.getShopAtla().findRegion("card_titlebg3"));
			titlebg.setPosition(-15, 10);
			addActor(titlebg);
			Label title = new Label(t[type], AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
			title.setAlignment(Align.left);
			title.setFontScale(0.75f);
			title.setColor(0.788235294f, 0.937254902f, 1, 1);
			title.setPosition(titlebg.getX() + 40, titlebg.getY(Align.center) + 2, Align.left);
			addActor(title);

			ItemCard[] cards = new ItemCard[4];
			for (int i = 0; i < 4; i++) {
				if (i == 0) {
					cards[i] = new ItemCard(MyEnum.PropType.coin, "×" + coin[type], false);

				}
				if (i == 1) {
					cards[i] = new ItemCard(MyEnum.PropType.hint, "×" + hint[type], false);

				}
				if (i == 2) {
					cards[i] = new ItemCard(MyEnum.PropType.lightning, "×" + lghtning[type], false);
				}
				if (i == 3) {
					cards[i] = new ItemCard(MyEnum.PropType.rocket, "×" + rocket[type], false);
				}

				// With four cards the gap shrinks to 15 px: card i sits at width - 30 - (3 - i) *
				// (w + 15), so i = 3 ends 30 px from the right edge.
				cards[i].setPosition(getWidth() - 30 - (4 - i - 1) * (cards[i].getWidth() + 15), 160, Align.bottomRight);
				addActor(cards[i]);
			}
		}
	    boolean isHot;
	    boolean isSpecial;
	    boolean isBestDeal;
	    // At most one badge flag is true: type 6 marks hot, type 2 special and type 4 best deal,
	    // and the other types get none.
	    isHot=type==6;
	    isSpecial=type==2;
	    isBestDeal=type==4;
		// The float is concatenated directly into the label, so 1.99f shows as "$1.99".
		priceButton = new PriceButton("$" + price[type],isHot,isSpecial,isBestDeal,false);
		// The button hangs 5 px past the right edge and 15 px below the card.
		priceButton.setPosition(getWidth()+5,-15,Align.bottomRight);
		addActor(priceButton);
	}

}
