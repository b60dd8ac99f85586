/*
 * Builds a 672x280 sale card for one of four offers chosen by type 0 to 3 and wires its buy button
 * to platform billing. Type 3 gets its own background, animation and four fixed item cards. Types
 * 0 to 2 share a layout of three cards whose amounts come from per-type arrays. A countdown sits
 * at the top left. A purchase marks the shop dialog as buying, and the dialog refreshes when
 * billing calls back.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.dialog.ShopDialog;
import connect.wordgame.adventure.puzzle.group.cutdowm.Countdown_Sale;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class SalePanel extends Group {//type 0小额   1中额  2大额 3超额
	/**
	 * All four arrays are indexed by type. t needs 4 entries, while the three item arrays only
	 * cover types 0 to 2, the only types whose branch reads them.
	 */
	private String[] t={"Booster Sale","Rocket Treasure","So Many Rockets","No More Ads"};
	private String[] rocketNum={"20m","40m","60m"};
	private int[] lightningNum={1,2,3};
	private int[] hintNum={1,2,5};
	public SalePanel(int type, long curtime, long endTime, ShopDialog shopDialog) {
		if (type==3){
			Image bg = new Image(new NinePatch(AssetsUtil.getShopAtla().findRegion("card_bg3"),28,28,1,1));
			bg.setSize(672,280);
			setSize(bg.getWidth(),bg.getHeight());
			addActor(bg);
			//add spineanimation
			MySpineActor coinAnim = new MySpineActor("spine/dialog/shop_coin.json");
			coinAnim.setPosition(120,165,Align.center);
			addActor(coinAnim);
			coinAnim.setAnimation("cuxiao3",true);
			Image titlebg = new Image(AssetsUtil.getShopAtla().findRegion("card_titlebg4"));
			titlebg.setPosition(-15,10);
			addActor(titlebg);
			Label title = new Label(t[type],AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
			title.setAlignment(Align.left);
			title.setFontScale(0.666666667f);
			title.setColor(0.839215686f,0.788235294f,1,1);
			title.setPosition(titlebg.getX()+40,titlebg.getY(Align.center)+2,Align.left);
			addActor(title);
			ItemCard[] cards = new ItemCard[4];
			for (int i=0;i<4;i++){
				if (i==0){
					cards[i]=new ItemCard(MyEnum.PropType.coin,"×300",true);
				}
				if (i==1){
					cards[i]=new ItemCard(MyEnum.PropType.rocket,"×20",true);
				}
				if (i==2){
					cards[i]=new ItemCard(MyEnum.PropType.lightning,"×1",true);
				}
				if (i==3){
					cards[i]=new ItemCard(MyEnum.PropType.hint,"×1",true);
				}
				// Cards are anchored by their bottom-right corner. The last card ends 30 px from
				// the right edge, and each earlier card is one card width plus 30 further left, so
				// i = 0 sits at width - 30 - 3 * (w + 30).
				cards[i].setPosition(getWidth()-30-(4-i-1)*(cards[i].getWidth()+30),160,Align.bottomRight);
				addActor(cards[i]);
			}

		}else{
			Image bg = new Image(new NinePatch(AssetsUtil.getShopAtla().findRegion("card_bg2"),28,28,1,1));
			bg.setSize(672,280);
			setSize(bg.getWidth(),bg.getHeight());
			addActor(bg);
			//add spineanimation
			MySpineActor coinAnim = new MySpineActor("spine/dialog/shop_coin.json");
			coinAnim.setPosition(120,160,Align.center);
			addActor(coinAnim);
			if (type==0){
				coinAnim.setAnimation("cuxiao",true);
			}else if (type==1){
				coinAnim.setAnimation("cuxiao1",true);
			}else {
				coinAnim.setAnimation("cuxiao2",true);
			}
			Image titlebg = new Image(AssetsUtil.getShopAtla().findRegion("card_titlebg3"));
			titlebg.setPosition(-15,10);
			addActor(titlebg);
			Label title = new Label(t[type],AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
			title.setAlignment(Align.left);
			title.setFontScale(0.75f);
			title.setColor(0.788235294f,0.937254902f,1,1);
			title.setPosition(titlebg.getX()+40,titlebg.getY(Align.center)+2,Align.left);
			addActor(title);
			ItemCard[] cards = new ItemCard[3];
			for (int i=0;i<3;i++){
				if (i==0){
					// The rocket amount is passed as text such as "20m" rather than as a ×count
					// like the other cards.
					cards[i]=new ItemCard(MyEnum.PropType.rocket,rocketNum[type],false);
					cards[i].addWuqiong();
				}
				if (i==1){
					cards[i]=new ItemCard(MyEnum.PropType.lightning,"×"+lightningNum[type],false);
				}
				if (i==2){
					cards[i]=new ItemCard(MyEnum.PropType.hint,"×"+hintNum[type],false);
				}
				// This uses the same right-anchored spacing as the four-card layout, but with a 40
				// px gap between the three cards.
				cards[i].setPosition(getWidth()-30-(3-i-1)*(cards[i].getWidth()+40),160,Align.bottomRight);
				addActor(cards[i]);
			}
		}
		// The fourth argument is true for types 0 to 2 and false for type 3.
		Countdown_Sale countdown_sale = new Countdown_Sale(false,curtime,endTime,type!=3,false);
		countdown_sale.setPosition(0,getHeight(),Align.topLeft);
		addActor(countdown_sale);
		Image button;
		// Type 2 and type 3 fall through to the same button image.
		if(type==0)
			button = new Image(AssetsUtil.getShopAtla().findRegion("salebutton199"));
		else if (type==1)
			button = new Image(AssetsUtil.getShopAtla().findRegion("salebutton499"));
		else
			button = new Image(AssetsUtil.getShopAtla().findRegion("salebutton999"));
		// The button overhangs the card by 5 px on the right and 15 px below.
		button.setPosition(getWidth()+5,-15,Align.bottomRight);
		button.setOrigin(Align.center);
		button.addListener(new SoundButtonListener(){

			@Override
			public void clickEffect(InputEvent event, float x, float y) {
				super.clickEffect(event, x, y);
				// The dialog is flagged before billing starts. refreshShop runs only through the
				// callback passed to billingHandler.
				shopDialog.setBuy(true);
				// The product index is offset by 2, so type 0 uses promotionPack[2] and type 3
				// uses promotionPack[5]. The array therefore needs at least type + 3 entries.
				PlatformManager.instance.billingHandler(Constants.promotionPack[type+2], new Runnable() {
					@Override
					public void run() {
						shopDialog.refreshShop();
					}
				});
			}
		});
		addActor(button);
	}

}
