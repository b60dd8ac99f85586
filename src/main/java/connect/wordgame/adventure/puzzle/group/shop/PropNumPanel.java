/*
 * A fixed-size badge that shows a prop icon at the right and its count centred in the space left
 * of it, on a stretched background. The count is held in num. updatePropNum replaces it, and
 * addPropNum adds the amount stored earlier through setAddnum. Both rewrite the label text and
 * re-apply its centring. addAnimation plays one or two spine bursts over the icon, each with a
 * sound, and each burst removes itself when it finishes.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class PropNumPanel extends Group {
	private Image icon;
	private Label numLabel;
	private int addnum;
	private int num;
	public PropNumPanel(MyEnum.PropType type,int num) {
		this.num=num;
		//改变属性的面板
		Image bg = new Image(new NinePatch(AssetsUtil.getShopAtla().findRegion("prop_numbg"),35,35,1,1));
		// Coin panels are 180 wide and other props 140, all 50 tall. The group takes the
		// background's size, and the icon and label positions below are computed from it.
		if(type == MyEnum.PropType.coin)
			bg.setSize(180, 50);
		else
			bg.setSize(140, 50);
		setSize(bg.getWidth(),bg.getHeight());
		addActor(bg);
		//添加道具图标
		if (type == MyEnum.PropType.coin)
			icon = new Image(AssetsUtil.getDialogAtla().findRegion("coinone"));
		else
			icon = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(type)));
		icon.setSize(42,42);
		addActor(icon);
		// The icon is anchored by its right edge, 2 px inside the panel, and centred vertically.
		icon.setPosition(getWidth()-2,getHeight()/2,Align.right);

		//数量
		numLabel = new Label(""+num,AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
		numLabel.setAlignment(Align.center);
		addActor(numLabel);
		// The 38 px font is drawn at a 32/38 scale, so the text renders at about 32 px.
		numLabel.setFontScale(32/38f);
		// The label is centred in the width left of the 42 px icon and its 2 px margin: (180 - 44)
		// / 2 = 68 for a coin panel and (140 - 44) / 2 = 48 for any other prop.
		numLabel.setPosition((getWidth()-42-2)/2,getHeight()/2,Align.center);

	}
	public void updatePropNum(int num){
		this.num=num;
		numLabel.setText(num);
		numLabel.setPosition((getWidth()-42-2)/2,getHeight()/2,Align.center);

	}

	public int getAddnum() {
		return addnum;
	}

	public void setAddnum(int addnum) {
		this.addnum = addnum;
	}

	public void addPropNum(){
		// addnum is 0 until setAddnum is called, so calling this first leaves the count unchanged.
		num+=addnum;
		numLabel.setText(num);
		numLabel.setPosition((getWidth()-42-2)/2,getHeight()/2,Align.center);
	}

	public int getNum() {
		return num;
	}
	public void addAnimation(int count){
		MySpineActor fankui = new MySpineActor("spine/game/jbfk.json");
		fankui.setPosition(icon.getX(Align.center),icon.getY(Align.center),Align.center);
		addActor(fankui);
		fankui.setAnimation("yellow2");
		// Once the animation completes, the listener clears the actor's listeners and removes the
		// actor from the panel, so the effect does not linger.
		fankui.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				fankui.getAnimationState().clearListeners();
				fankui.remove();
			}
		});
		SoundPlayer.instance.playsound("audio/add.ogg");
		// Only a count above 2 adds a second burst. It is attached at once but starts its
		// animation and sound after 0.3 s, so a count of 3 gives two bursts 0.3 s apart.
		if (count>2){
			MySpineActor fankui2 = new MySpineActor("spine/game/jbfk.json");
			fankui2.setPosition(icon.getX(Align.center),icon.getY(Align.center),Align.center);
			addActor(fankui2);
			fankui2.addAction(Actions.delay(0.3f,Actions.run(new Runnable() {
				@Override
				public void run() {

					SoundPlayer.instance.playsound("audio/add.ogg");
					fankui2.setAnimation("yellow2");
					fankui2.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
						@Override
						public void complete(AnimationState.TrackEntry entry) {
							super.complete(entry);
							fankui2.getAnimationState().clearListeners();
							fankui2.remove();
						}
					});
				}
			})));
		}
	}
}
