/*
 * Builds a popup that shows progress toward a level treasure and a scrollable vertical track of
 * daily gift rows, one for each entry in the game's CSV daily gift list. The constructor lays out
 * the background and title, a progress bar whose fill comes from nowprogress/totalprogress, and an
 * info button that opens TreasureDialog. It then stacks Item rows 156 units apart in a Group and
 * wraps that Group in MyScrollPane, scrolled so the rows around checkInCount are in view. Each
 * Item compares its index with checkInCount to draw itself as claimed (green circle and tick) or
 * pending (white circle, reward icon and amount), and the last entry acts as an open-ended tier.
 * Positioning at the screen centre and show() come last, after every child is added.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.bean.DailyGift;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.util.MyScrollPane;

import java.util.List;

public class MissionDialog extends BaseDialog {
    /**
     * Kept as a float, but cut to int wherever it is displayed or passed to TreasureDialog.
     */
    private float nowprogress;
    private int totalprogress;

    public MissionDialog(ZenWordGame zenWordGame, BaseStage baseStage, float nowprogress, int totalprogress, int checkInCount) {
        super(zenWordGame, baseStage);
        this.nowprogress = nowprogress;
        this.totalprogress = totalprogress;

        // The nine-patch keeps 35-unit corners unstretched at 640x1000, and the dialog takes that
        // size so every later getWidth/getHeight position is relative to it.
        Image bg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"), 35, 35, 35, 35));
        bg.setSize(640, 1000);
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        Label title = new Label("Treasure of Levels", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        title.setAlignment(Align.center);
        title.setColor(0.2f, 0.2f, 0.2f, 1f);
        title.setPosition(getWidth() / 2, getHeight() - 30, Align.top);
        addActor(title);

        Image bgDi = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("treasurebg"), 28, 28, 1, 1));
        bgDi.setSize(608, 872);
        // The inner panel's bottom sits at y=15, so its top is at 887, which the info button and
        // progress bar use as their reference.
        bgDi.setPosition(getWidth() / 2, 15, Align.bottom);
        addActor(bgDi);

        List<DailyGift> list = zenWordGame.getCsv().getDailyGifts();
        ImageExpand zf = new ImageExpand(AssetsUtil.getHomeAtla().findRegion("i"), 20);
        // The info button is inset 10 units from the inner panel's top-left corner.
        zf.setPosition(bgDi.getX() + 10, bgDi.getTop() - 10, Align.topLeft);
        zf.setOrigin(Align.center);
        addActor(zf);
        zf.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.showDialog(new TreasureDialog(zenWordGame, baseStage, (int) nowprogress, totalprogress));
            }
        });

        Image progress = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("sunprogress_bg"), 24, 24, 1, 1));
        progress.setSize(360, 42);
        // The bar's top is 80 below the inner panel's top, at y=807.
        progress.setPosition(getWidth() / 2, bgDi.getTop() - 80, Align.top);
        addActor(progress);

        Image pro = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("sunprogress"), 15, 15, 1, 1));
        pro.setPosition(progress.getX() + 4, progress.getY(Align.center), Align.left);
        // The inner width 360-8=352 minus the two 15-unit end caps leaves 322 units to stretch, so
        // the fill is 322*now/total+30. For example, 5 of 10 gives 161+30=191. The +30 keeps both
        // caps whole even at small progress.
        pro.setSize((progress.getWidth() - 8 - 2 * 15) * nowprogress / totalprogress + 15 * 2, 34);
        // At zero progress even the 30-unit minimum would show, so the fill is hidden instead.
        pro.setVisible(nowprogress != 0);
        addActor(pro);
        pro.setTouchable(Touchable.disabled);

        Label progressLabel = new Label((int) nowprogress + "/" + totalprogress, AssetsUtil.getLabelStyle("font/Inter-Medium_34_1.fnt"));
        progressLabel.setAlignment(Align.center);
        progressLabel.setPosition(progress.getX(Align.center), progress.getY(Align.center) + 4, Align.center);
        addActor(progressLabel);
        progressLabel.setTouchable(Touchable.disabled);

        Image reward = new Image(AssetsUtil.getHomeAtla().findRegion("sun"));
        // The sun icon is centred on the bar's left end, and the reward icon below is centred near
        // its right end.
        reward.setPosition(progress.getX() - 5, progress.getY(Align.center), Align.center);
        addActor(reward);
        reward.setTouchable(Touchable.disabled);

        Image reward0 = new Image(AssetsUtil.getHomeAtla().findRegion("reward"));
        reward0.setPosition(progress.getRight() - 10, progress.getY(Align.center) + 2, Align.center);
        addActor(reward0);
        reward0.setTouchable(Touchable.disabled);

        Group group = new Group();
        // Each row takes 156 units plus a 34-unit margin. For example, 10 gifts make the content
        // 1594 tall.
        group.setSize(bgDi.getWidth(), list.size() * 156 + 34);

        Item[] item = new Item[list.size()];

        Image tre = new Image(AssetsUtil.getHomeAtla().findRegion("treasureline"));
        // The track spans 24 units per row plus 132 for each gap between rows, so 10 rows give
        // 240+1188=1428. It is bottom-centred at x=148 from y=90.
        tre.setSize(20, list.size() * 24 + (list.size() - 1) * 132);
        tre.setPosition(148, 90, Align.bottom);
        group.addActor(tre);

        for (int i = 0; i < item.length; i++) {
            item[i] = new Item(list, i, checkInCount);
            // Rows grow upward with index 0 at the bottom. Each row's left edge is at
            // 608/2-55=249, so the circle each Item draws at x=-100 is centred near x=149, over
            // the track line.
            item[i].setPosition(group.getWidth() / 2 - 24 - 31, i * 156 + 24, Align.left | Align.bottom);
            group.addActor(item[i]);
        }

        MyScrollPane scrollPane = new MyScrollPane(group);
        // The viewport is 640x700, and its bottom matches the inner panel's bottom at 15.
        scrollPane.setSize(bg.getWidth(), 700);
        scrollPane.setPosition(getWidth() / 2, bgDi.getY(), Align.bottom);
        addActor(scrollPane);

        Image imagetop = new Image(AssetsUtil.loadTexture("white.png"));
        imagetop.setSize(496, 1);
        imagetop.getColor().a = 0.5f;
        // A faint half-transparent divider marks the scroll pane's top edge.
        imagetop.setPosition(getWidth() / 2, scrollPane.getTop(), Align.center);
        addActor(imagetop);

        // Validation lays out the content so the pane knows its scroll range before setScrollY.
        // The updateVisualScroll calls make the pane open at the target position instead of
        // animating there.
        scrollPane.stop();
        scrollPane.validate();
        scrollPane.updateVisualScroll();
        // libGDX ScrollPane measures scrollY down from the top and clamps it to its range. With 10
        // gifts and checkInCount 4, scrollY is 3*156+94=562, so the 700-unit view covers content y
        // 332..1032 and includes row 4 at y=648. With few rows or a high checkInCount the value
        // turns negative and clamps to the top.
        scrollPane.setScrollY((list.size() - checkInCount - 3) * 156 + 94);
        scrollPane.updateVisualScroll();

        Image exit = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        exit.setPosition(getWidth() - 20, getHeight() - 26, Align.topRight);
        exit.setOrigin(Align.center);
        addActor(exit);

        exit.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(MissionDialog.this);
            }
        });

        // The dialog is centred in the game area.
        setPosition(GameData.gameWidth / 2f, GameData.gameHeight / 2f, Align.center);
        show();
    }

    /**
     * One gift row: a card from reward_bg with a numbered circle to its left on the track, plus
     * state marks chosen from its index.
     */
    public class Item extends Group {
        /**
         * The circle image is the anchor for the day label, the spine marker and the unlimited
         * badges.
         */
        private Image img;

        public Item(List<DailyGift> list, int i, int checkInCount) {
            DailyGift dailyGift = list.get(i);
            int type = dailyGift.getRewardType();

            Image bg0 = new Image(AssetsUtil.getHomeAtla().findRegion("reward_bg"));
            // The row takes the card region's size, so the getWidth/getHeight offsets below are
            // relative to the card.
            setSize(bg0.getWidth(), bg0.getHeight());
            addActor(bg0);

            // Claimed rows are those below checkInCount, but the last entry is never drawn as
            // claimed. Claimed rows show only a tick, with no reward icon or amount.
            if (i < checkInCount && i != list.size() - 1) {
                img = new Image(AssetsUtil.getHomeAtla().findRegion("greencircle"));
                // The circle sits at x=-100, outside the card to its left, so it lands on the
                // track line.
                img.setPosition(-100, getHeight() / 2, Align.center);
                addActor(img);

                Label label = new Label((i + 1) + "", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
                label.setAlignment(Align.center);
                addActor(label);

                // The 38-unit font is scaled down to draw at 36.
                label.setFontScale(36f / 38f);
                label.setColor(Color.WHITE);
                label.setPosition(img.getX(Align.center), img.getY(Align.center), Align.center);

                Image tick = new Image(AssetsUtil.getHomeAtla().findRegion("reward_tick"));
                tick.setPosition(bg0.getX(Align.center), bg0.getY(Align.center), Align.center);
                addActor(tick);
            } else {
                img = new Image(AssetsUtil.getHomeAtla().findRegion("whitecircle"));
                img.setPosition(-100, getHeight() / 2, Align.center);
                addActor(img);
                // The looping marker goes on the next row to claim, or on the last row once
                // checkInCount has reached it. For example, with 10 gifts and checkInCount 12,
                // rows 0-8 are claimed and row 9 gets the marker.
                if (i == checkInCount || (i == list.size() - 1 && checkInCount >= i)) {
                    MySpineActor mySpineActor = new MySpineActor("spine/home/treasure_ui.json");
                    mySpineActor.setPosition(img.getX(Align.center), img.getY(Align.center), Align.center);
                    addActor(mySpineActor);
                    mySpineActor.setAnimation("animation2", true);
                }
                Label label = new Label((i + 1) + "", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
                label.setAlignment(Align.center);
                addActor(label);

                label.setFontScale(36f / 38f);
                label.setColor(50 / 255f, 122 / 255f, 204 / 255f, 1f);
                label.setPosition(img.getX(Align.center), img.getY(Align.center), Align.center);

                if (i == list.size() - 1) {
                    // Once the last tier is reached, the label moves up 10 to make room for the
                    // badge and shows checkInCount+1, so the count runs past the list (12 shows
                    // "13"). Before that, the number is swapped for the unlimited3 image.
                    if (checkInCount >= list.size() - 1) {
                        Image unlimited = new Image(AssetsUtil.getHomeAtla().findRegion("unlimited"));
                        unlimited.setPosition(img.getX(Align.center), img.getY(Align.center) - 20, Align.center);
                        addActor(unlimited);
                        label.setY(label.getY() + 10);
                        label.setText(checkInCount + 1);
                    } else {
                        label.remove();
                        Image unlimited = new Image(AssetsUtil.getHomeAtla().findRegion("unlimited3"));
                        unlimited.setPosition(img.getX(Align.center), img.getY(Align.center), Align.center);
                        addActor(unlimited);
                    }
                }

                // Type 8 and any unlisted type leave this empty, so the amount label is blank.
                String rewardName = "";
                if (type == 1) {
                    Image coin = new Image(AssetsUtil.getDialogAtla().findRegion("coingift"));
                    coin.setOrigin(Align.center);
                    coin.setSize(83, 63);
                    coin.setPosition(getWidth() / 2, getHeight() / 2 + 15, Align.center);
                    addActor(coin);
                    // Types 1-4 and 9 show a multiplier such as "×50". Types 5-7 show the amount
                    // followed by "m".
                    rewardName = "×" + dailyGift.getRewardCnt();
                } else if (type == 2) {
                    Image gift = new Image(AssetsUtil.getDialogAtla().findRegion("hintgift"));
                    gift.setSize(68, 68);
                    gift.setPosition(getWidth() / 2, getHeight() / 2 + 15, Align.center);
                    addActor(gift);
                    rewardName = "×" + dailyGift.getRewardCnt();
                } else if (type == 3) {
                    Image gift = new Image(AssetsUtil.getDialogAtla().findRegion("rocketgift"));
                    gift.setSize(68, 68);
                    gift.setPosition(getWidth() / 2, getHeight() / 2 + 15, Align.center);
                    addActor(gift);
                    rewardName = "×" + dailyGift.getRewardCnt();
                } else if (type == 4) {
                    Image gift = new Image(AssetsUtil.getDialogAtla().findRegion("lightninggift"));
                    gift.setSize(68, 68);
                    gift.setPosition(getWidth() / 2, getHeight() / 2 + 15, Align.center);
                    addActor(gift);
                    rewardName = "×" + dailyGift.getRewardCnt();
                } else if (type == 5) {
                    Image gift = new Image(AssetsUtil.getDialogAtla().findRegion("hintgift"));
                    gift.setSize(68, 68);
                    gift.setPosition(getWidth() / 2, getHeight() / 2 + 15, Align.center);
                    addActor(gift);

                    Image minute = new Image(AssetsUtil.getHomeAtla().findRegion("discount20"));
                    minute.setSize(68, 68);
                    addActor(minute);
                    // The discount badge overlaps the icon's top-right corner, 28 right of and 20
                    // above it.
                    minute.setPosition(gift.getRight() + 28, gift.getTop() + 20, Align.topRight);
                    rewardName = dailyGift.getRewardCnt() + "m";
                } else if (type == 6) {
                    Image gift = new Image(AssetsUtil.getDialogAtla().findRegion("rocketgift"));
                    gift.setSize(68, 68);
                    gift.setPosition(getWidth() / 2, getHeight() / 2 + 15, Align.center);
                    addActor(gift);

                    Image unlimited = new Image(AssetsUtil.getHomeAtla().findRegion("unlimited2"));
                    unlimited.setSize(36, 22);
                    addActor(unlimited);
                    unlimited.setPosition(gift.getX(Align.center) + 4, gift.getY() - 4);
                    rewardName = dailyGift.getRewardCnt() + "m";
                } else if (type == 7) {
                    Image gift = new Image(AssetsUtil.getDialogAtla().findRegion("lightninggift"));
                    gift.setSize(68, 68);
                    gift.setPosition(getWidth() / 2, getHeight() / 2 + 15, Align.center);
                    addActor(gift);

                    Image minute = new Image(AssetsUtil.getHomeAtla().findRegion("discount20"));
                    minute.setSize(68, 68);
                    addActor(minute);
                    minute.setPosition(gift.getRight() + 28, gift.getTop() + 20, Align.topRight);
                    rewardName = dailyGift.getRewardCnt() + "m";
                } else if (type == 8) {
                    // Shows the player's current avatar, with 1 as the default. The clamp keeps
                    // any stored value within 1..MAX_AVATAR so the region name is always built
                    // from that range.
                    int pid = MathUtils.clamp(UserData.getInteger("Avatar_ID", 1), 1, Constants.MAX_AVATAR);
                    Image avatar = new Image(AssetsUtil.getAvatarAtla().findRegion("avatar" + pid));
                    avatar.setSize(90, 90);
                    avatar.setPosition(getWidth() / 2, getHeight() / 2 + 15, Align.center);
                    addActor(avatar);
                    Image bian = new Image(AssetsUtil.getDialogAtla().findRegion("border_pass"));
                    bian.setSize(105.3f, 118.35f);
                    bian.setPosition(avatar.getX(Align.center), avatar.getY(Align.center) + 4, Align.center);
                    addActor(bian);
                } else if (type == 9) {
                    Image gift = new Image(AssetsUtil.getHomeAtla().findRegion("book"));
                    gift.setSize(59, 70);
                    gift.setPosition(getWidth() / 2, getHeight() / 2 + 15, Align.center);
                    addActor(gift);

                    rewardName = "×" + dailyGift.getRewardCnt();
                }

                Image bgdi = new Image(AssetsUtil.getHomeAtla().findRegion("num_bg"));
                // A half-transparent strip 10 units above the card's bottom, with the amount label
                // centred on it.
                bgdi.setPosition(getWidth() / 2, 10, Align.bottom);
                bgdi.getColor().a = 0.5f;
                addActor(bgdi);

                Label name = new Label(rewardName, AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
                name.setAlignment(Align.center);
                addActor(name);
                name.setFontScale(26f / 28f);
                name.setPosition(bgdi.getX(Align.center), bgdi.getY(Align.center), Align.center);
            }
        }
    }
}
