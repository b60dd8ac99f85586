/*
 * Builds one bird collection card: the bird picture in grey or colour, its name and stars, and a
 * progress bar with the next reward, or a lock notice with the unlock level. The constructor
 * compares the finish and unlock flags stored in UserData with the card's current state and saves
 * any change at once. It then lays the card out in its look before that change. setLock() plays
 * the animations for those same changes, so it must be called after construction.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.bean.BirdCard;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class BirdItem extends Group {

    private boolean unlock;
    private Group unLockGroup;
    private Group proGroup;
    private BirdCard birdCard;
    private Group starGroup;
    /**
     * isFinish and isunLock keep the UserData flags read before the constructor updates them, and
     * nothing resets them, so setLock() still sees the pending changes and replays them on each
     * call.
     */
    private boolean isFinish;
    private boolean isunLock;
    private Image bird_grey;
    private Image bird;
    private boolean finish;

    public BirdItem(BirdCard birdCard, boolean unlock) {
        this.unlock = unlock;
        this.birdCard = birdCard;
        Image bird_bg_shadow = new Image(AssetsUtil.getSaleAtla().findRegion("bird_bg1_shadow"));
        addActor(bird_bg_shadow);

        Image bird_bg = new Image(AssetsUtil.getSaleAtla().findRegion("bird_bg1"));
        addActor(bird_bg);
        setSize(bird_bg.getWidth(), bird_bg.getHeight() + 88);
        bird_bg.setPosition(getWidth() / 2, getHeight(), Align.top);
        bird_bg_shadow.setPosition(getWidth() / 2, getHeight(), Align.top);

        int index = UserData.getBirdIndex(birdCard.getType());
        isFinish = UserData.getBirdFinish(birdCard.getType());
        isunLock = UserData.getBirdUnlock(birdCard.getType());
        finish = birdCard.isFinish(index); // 当前所有关卡完成

        bird_grey = new Image(AssetsUtil.getBirdAtla().findRegion("bird" + birdCard.getType() + "_grey"));
        bird_grey.setPosition(getWidth() / 2, getHeight() - 15, Align.top);
        addActor(bird_grey);

        bird = new Image(AssetsUtil.getBirdAtla().findRegion("bird" + birdCard.getType()));
        bird.setPosition(getWidth() / 2, getHeight() - 15, Align.top);
        addActor(bird);

        starGroup = new Group();
        starGroup.setSize(getWidth(), 100);
        starGroup.setY(88);
        addActor(starGroup);

        Label label = new Label(birdCard.getName(), AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        label.setPosition(getWidth() / 2, 87, Align.bottom);
        starGroup.addActor(label);
        label.setColor(0.2f, 0.2f, 0.2f, 1f);


        //总共完成了多少
        int[] progree = birdCard.getProgree(index);
        // progree[0] also indexes the reward arrays below; the row shows progree[0] + 1 stars,
        // every one lit except the last, which is lit only when finish is true.
        int size = progree[0] + 1;

        Image[] stars = new Image[size];
        float width = getWidth() - size * 38;
        // srartX centres the row when each star is 38 wide with 5-unit gaps: for example, 3 stars
        // on a 200-wide card give width = 200 - 114 = 86 and srartX = (86 - 10) / 2 = 38.
        float srartX = (width - (size - 1) * 5) / 2;
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                if (finish) {
                    stars[i] = new Image(AssetsUtil.getSaleAtla().findRegion("star"));
                } else {
                    stars[i] = new Image(AssetsUtil.getSaleAtla().findRegion("staran"));
                }
            } else {
                stars[i] = new Image(AssetsUtil.getSaleAtla().findRegion("star"));

            }
            Image star = stars[i];
            star.setPosition(srartX + (star.getWidth() + 5) * i, 43, Align.bottomLeft);
            starGroup.addActor(stars[i]);
        }

        unLockGroup = new Group();
        unLockGroup.setSize(getWidth(), 100);
        addActor(unLockGroup);

        Image lock = new Image(AssetsUtil.getSaleAtla().findRegion("lock"));
        lock.setPosition(getWidth() / 2, 43, Align.bottom);
        unLockGroup.addActor(lock);

        unLockGroup.setY(88);
        label = new Label("Unlock at Level " + birdCard.getUnlockLevel(), AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        label.setAlignment(Align.center);
        label.setFontScale(0.85714287f);
        label.setPosition(getWidth() / 2, 87, Align.bottom);
        label.setColor(153 / 255f, 163 / 255f, 173 / 255f, 1f);
        unLockGroup.addActor(label);


        proGroup = new Group();
        proGroup.setSize(getWidth(), 50);
        // The origin is set while proGroup already has its final size, so the pulse, the shrink to
        // 0 and the swingOut pop in setLock() all pivot on its centre.
        proGroup.setOrigin(Align.center);
        proGroup.setPosition(getWidth() / 2, 88, Align.top);
        addActor(proGroup);

        Image bg = new Image(new NinePatch(AssetsUtil.getSaleAtla().findRegion("progress_bg"), 18, 18, 1, 1));
        bg.setSize(248, 34);
        proGroup.addActor(bg);
        bg.setPosition(getWidth() / 2 - 10, proGroup.getHeight() - 13, Align.top);

        Image progress = new Image(new NinePatch(AssetsUtil.getSaleAtla().findRegion("progress"), 16, 16, 1, 1));
        // Integer arithmetic: the fill is progree[1] / progree[2] of 218 units plus a 24-unit
        // base, so 3 of 10 gives 3 * 218 / 10 = 65 (truncated) + 24 = 89; progree[2] must be
        // nonzero or the division throws ArithmeticException.
        progress.setSize(progree[1] * 218 / progree[2] + 24, 28);
        progress.setPosition(bg.getX() + 3, bg.getY() + 3);
        proGroup.addActor(progress);
        // The fill is hidden whenever isZorePosition(index) is true, even though its width still
        // includes the 24-unit base.
        progress.setVisible(!birdCard.isZorePosition(index));

        label = new Label(progree[1] + "/" + progree[2], AssetsUtil.getLabelStyle("font/Inter-Medium_34_1.fnt"));
        label.setAlignment(Align.center);
        label.setFontScale(0.7647059f);
        label.setPosition(bg.getX(Align.center), bg.getY(Align.center) + 2, Align.center);
        proGroup.addActor(label);

        //铜币，提示，闪电，火箭
        Item item = new Item(birdCard.getRewardType()[progree[0]], birdCard.getRewardNum()[progree[0]]);
        item.setPosition(bg.getRight(), bg.getY(Align.center), Align.center);
        proGroup.addActor(item);

        // Newly finished: the flag is saved now and the card shows stars and progress, which
        // setLock() later shrinks away; if the bird is also newly unlocked, the colour bird is
        // made transparent over the grey one so setLock() can fade it in.
        if (!isFinish && finish) {
            UserData.setBirdFinish(birdCard.getType(), true);

            starGroup.setVisible(true);
            proGroup.setVisible(true);
            unLockGroup.setVisible(false);
            if (!isunLock && unlock) {
                UserData.setBirdUnlock(birdCard.getType(), true);
                bird_grey.setVisible(true);
                bird.setVisible(true);
                bird.getColor().a = 0;
            }
        } else if (!isunLock && unlock) {
            UserData.setBirdUnlock(birdCard.getType(), true);
            unLockGroup.setVisible(true);
            starGroup.setVisible(false);
            proGroup.setVisible(false);
            bird_grey.setVisible(true);
            bird.setVisible(true);
            bird.getColor().a = 0;
        } else {
            // No pending change: the card shows its stored state, and a card finished earlier
            // drops the progress bar and shows the spine actor on its daiji animation.
            unLockGroup.setVisible(!unlock);
            starGroup.setVisible(unlock);
            proGroup.setVisible(unlock);
            bird.setVisible(unlock);
            bird_grey.setVisible(!unlock);
            if (isFinish) {
                proGroup.setVisible(false);

                MySpineActor zhijiao = new MySpineActor("spine/dialog/gaizhang.json");
                zhijiao.setPosition(getWidth() / 2, 78);
                zhijiao.setAnimation("daiji");
                // toFront() raises this whole card above its siblings in its parent, not the spine
                // actor; the spine is topmost within the card because it is added last.
                toFront();
                addActor(zhijiao);
            }
        }
    }

    /**
     * Returns true only when a newly unlocked bird is being revealed; both animations start after
     * a 0.5 second delay, and nothing plays when neither change is pending.
     */
    public boolean setLock() {
        boolean needLock = false;
        if (!isFinish && finish) {
            // The progress group swells to 1.05, shrinks to nothing in 0.2 seconds, and only then
            // is hidden and replaced by the spine actor on its show animation.
            proGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.scaleTo(1.05f, 1.05f, 0.2f), Actions.scaleTo(0, 0, 0.2f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    proGroup.setVisible(false);

                    MySpineActor zhijiao = new MySpineActor("spine/dialog/gaizhang.json");
                    zhijiao.setPosition(getWidth() / 2, 78);
                    zhijiao.setAnimation("show");
                    toFront();
                    addActor(zhijiao);
                }
            })));

            if (!isunLock && unlock) {
                needLock = true;
                addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The effect is centred on the bird image, while the colour bird fades in
                        // over 0.25 seconds from the alpha 0 set by the constructor.
                        MySpineActor birdCx = new MySpineActor("spine/dialog/niao_cx.json");
                        birdCx.setPosition(bird.getX(Align.center), bird.getY(Align.center), Align.center);
                        addActor(birdCx);
                        birdCx.setAnimation("animation");

                        bird.addAction(Actions.fadeIn(0.25f));
                    }
                })));
            }

        } else if (!isunLock && unlock) {
            needLock = true;
            addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    MySpineActor birdCx = new MySpineActor("spine/dialog/niao_cx.json");
                    birdCx.setPosition(bird.getX(Align.center), bird.getY(Align.center), Align.center);
                    addActor(birdCx);
                    birdCx.setAnimation("animation");

                    bird.addAction(Actions.fadeIn(0.25f));
                    // Here the lock notice gives way to stars and progress, with proGroup popping
                    // from scale 0 to 1 using swingOut.
                    unLockGroup.setVisible(false);

                    starGroup.setVisible(true);
                    proGroup.setScale(0f);
                    proGroup.setVisible(true);
                    proGroup.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut));
                }
            })));

        }
        return needLock;
    }

    public class Item extends Group {

        /**
         * w is the width of the count badge under the icon: 66 for coins, 56 otherwise. Any other
         * type adds no icon and leaves the size at 0, so the badge is centred on the item's
         * origin.
         */
        public Item(int type, int num) { //1-铜币，2-提示，3-火箭，4-闪电
            float w = 56;
            if (type == 1) {
                Image item = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.coin)));
                item.setSize(76, 56);
                setSize(item.getWidth(), item.getHeight());
                addActor(item);
                w = 66;
            } else if (type == 2) {
                Image item = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.hint)));
                item.setSize(52, 52);
                setSize(item.getWidth(), item.getHeight());
                addActor(item);
            } else if (type == 3) {
                Image item = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.rocket)));
                item.setSize(52, 52);
                setSize(item.getWidth(), item.getHeight());
                addActor(item);
            } else if (type == 4) {
                Image item = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.lightning)));
                item.setSize(52, 52);
                setSize(item.getWidth(), item.getHeight());
                addActor(item);
            }

            Image bg = new Image(new NinePatch(AssetsUtil.getSaleAtla().findRegion("num_bg"), 25, 25, 1, 1));
            bg.setSize(w, 24);
            bg.setPosition(getWidth() / 2, 0, Align.center);
            addActor(bg);

            Label label = new Label("×" + num, AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            label.setAlignment(Align.center);
            label.setFontScale(0.71428573f);
            label.setPosition(bg.getX(Align.center), bg.getY(Align.center), Align.center);
            addActor(label);

        }
    }
}
