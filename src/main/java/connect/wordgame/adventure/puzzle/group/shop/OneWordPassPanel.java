/*
 * Builds one row of a word-pass reward list: a free reward on the left, a pass reward on the right
 * and a LevelIdPao marker on a progress bar between them. The constructor reads both claimed flags
 * from UserData, lays out every actor, then calls update to decide which claim buttons, ticks and
 * lock are shown. The claim listeners store the props through PlatformManager, persist the claimed
 * flag and set obtain or vipobtain, so later update calls show a tick instead of a button.
 * getUnClaimReward gathers whatever claim buttons are still visible and marks those sides claimed
 * in one step.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.bean.BirdCard;
import connect.wordgame.adventure.puzzle.bean.PassWordGift;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum.PropType;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.BirdCollectDialog;
import connect.wordgame.adventure.puzzle.group.RewardTip;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OneWordPassPanel extends Group {

    /**
     * Width handed to every Item built in this row.
     */
    private float rewardWidth = 72;
    /**
     * Gift ids below this count as reached, so their progress segment is filled and they may be
     * claimed; the row whose id equals it is highlighted.
     */
    private int targetIndex;
    private BaseStage baseStage;
    private int step;
    private PassWordGift passWordGift;
    /**
     * Claimed flags for the free side (obtain) and the pass side (vipobtain); loaded from UserData
     * in the constructor, set true by the claim listeners and read by update.
     */
    private boolean obtain, vipobtain;
    private Image border1;
    private Image claim1;
    private MySpineActor tick1;
    /**
     * Parallel arrays: passgifttype[i] is paired with passgiftnum[i], both in the layout and when
     * converted to a prop map.
     */
    int[] passgifttype;
    int[] passgiftnum;
    /**
     * True when any pass reward has type 9; checked after the last pass item finishes flying so a
     * BirdCollectDialog may be opened.
     */
    private boolean containBook;
    /**
     * Copies of the pass rewards that are only added to the group when claim2 is tapped, where
     * they animate upward and are removed.
     */
    private List<Item> moveItems;
    private Image border2;
    private Image claim2;
    private MySpineActor tick2;
    /**
     * Covers the pass side while it cannot be claimed; update shows, animates or hides it.
     */
    private MySpineActor lock;


    /**
     * isCanClaim decides through update whether the pass side is unlocked; the free side depends
     * only on the gift id against targetIndex.
     */
    public OneWordPassPanel(BaseStage baseStage, int step, PassWordGift passWordGift, int targetIndex, boolean isCanClaim) {
        this.targetIndex = targetIndex;
        this.baseStage = baseStage;
        this.step = step;
        setSize(720, 220);
        this.passWordGift = passWordGift;
        Image img = new Image(AssetsUtil.getShopAtla().findRegion("line"));
        img.setPosition(getWidth() / 2, 0, Align.center);
        addActor(img);
        // Only the row whose id equals targetIndex gets the glow and both borders, which are
        // switched on after update runs.
        boolean select = (passWordGift.getId() == targetIndex);
        // Both flags must be read before update is called, because update picks tick or claim
        // button from them.
        obtain = UserData.isObtainWPGift(step, passWordGift.getId(), false);
        vipobtain = UserData.isObtainWPGift(step, passWordGift.getId(), true);
        MySpineActor tongxing = new MySpineActor("spine/dialog/xuanzhong_tongxing.json");
        tongxing.setPosition(getWidth() / 2, getHeight() / 2 + 3, Align.center);
        tongxing.setAnimation("animation2", true);
        addActor(tongxing);
        Image freebg = new Image(AssetsUtil.getShopAtla().findRegion("free_bg11"));
        freebg.setPosition(60, getHeight() / 2, Align.left);
        addActor(freebg);
        Color c = new Color(176 / 255f, 42 / 255f, 174 / 255f, 1);
        // Static display of the free reward; the claim1 handler calls its scaleLabel when the
        // reward is taken.
        Item redItem1 = new Item(passWordGift.getRewardType(), passWordGift.getRewardCnt(), c, rewardWidth);
        redItem1.setPosition(freebg.getX(Align.center) - 10, freebg.getY(Align.center) + 5, Align.center);
        addActor(redItem1);
        border1 = new Image(AssetsUtil.getShopAtla().findRegion("free_border"));
        border1.setPosition(freebg.getX(Align.center) - 10, freebg.getY(Align.center) + 3, Align.center);
        addActor(border1);
        // With touch disabled, taps on the border reach the actors beneath it instead of stopping
        // at the border.
        border1.setTouchable(Touchable.disabled);
        claim1 = new Image(AssetsUtil.getShopAtla().findRegion("claim"));
        claim1.setPosition(freebg.getX(Align.center) - 10, freebg.getY() + 15, Align.center);
        claim1.setOrigin(Align.center);
        addActor(claim1);
        tick1 = new MySpineActor("spine/dialog/duigou_tongxing.json");
        tick1.setPosition(freebg.getRight() - 38, freebg.getY() + 26, Align.center);
        addActor(tick1);


        Image line1 = new Image(AssetsUtil.getShopAtla().findRegion("progressy_bg"));
        line1.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(line1);
        // The nine-patch keeps 18 pixels at top and bottom fixed, so stretching to 40 by 166 only
        // stretches the middle of the bar.
        Image anline = new Image(new NinePatch(AssetsUtil.getShopAtla().findRegion("progressy"), 1, 1, 18, 18));
        anline.setPosition(line1.getX(Align.center), line1.getTop(), Align.center | Align.top);
        anline.setSize(40, 166);
        addActor(anline);
        // The filled segment shows only on rows already passed, that is id below targetIndex.
        anline.setVisible(passWordGift.getId() < targetIndex);
        LevelIdPao levelIdPao = new LevelIdPao(passWordGift.getId() < targetIndex, passWordGift.getId());
        levelIdPao.setPosition(line1.getX(Align.center), line1.getY(Align.center), Align.center);
        addActor(levelIdPao);


        Image passbg = new Image(AssetsUtil.getShopAtla().findRegion("pass_bg1"));
        passbg.setPosition(getWidth() - 60, getHeight() / 2, Align.right);
        addActor(passbg);
        passgifttype = passWordGift.getPassType();
        passgiftnum = passWordGift.getPassCnt();
        // Stops at the first type 9 found; one match is enough to set containBook.
        for (int i = 0; i < passgifttype.length; i++) {
            if (passgifttype[i] == 9) {
                containBook = true;
                break;
            }
        }

        Color c2 = new Color(172 / 255f, 69 / 255f, 26 / 255f, 1);
        moveItems = new ArrayList<>();
        // Layout depends on the reward count: one item sits 10 right of the background centre, two
        // sit 30 to each side of that point, and more than two are shown as a gift icon with a tap
        // tip.
        if (passgifttype.length == 1) {
            Item redItem2 = new Item(passgifttype[0], passgiftnum[0], c2, rewardWidth);
            redItem2.setPosition(passbg.getX(Align.center) + 10, passbg.getY(Align.center) + 5, Align.center);
            addActor(redItem2);
            Item moveItem = new Item(passgifttype[0], passgiftnum[0], c2, rewardWidth);
            // The fly-up copy starts 35 above the static item (40 against 5) and is kept in
            // moveItems rather than added.
            moveItem.setPosition(passbg.getX(Align.center) + 10, passbg.getY(Align.center) + 40, Align.center);
            moveItems.add(moveItem);
        } else if (passgifttype.length == 2) {
            Item redItem2 = new Item(passgifttype[0], passgiftnum[0], c2, rewardWidth);
            redItem2.setPosition(passbg.getX(Align.center) - 30 + 10, passbg.getY(Align.center) + 5, Align.center);
            addActor(redItem2);
            Item redItem3 = new Item(passgifttype[1], passgiftnum[1], c2, rewardWidth);
            redItem3.setPosition(passbg.getX(Align.center) + 30 + 10, passbg.getY(Align.center) + 5, Align.center);
            addActor(redItem3);
            Item moveItem = new Item(passgifttype[0], passgiftnum[0], c2, rewardWidth);
            moveItem.setPosition(passbg.getX(Align.center) - 30 + 10, passbg.getY(Align.center) + 40, Align.center);
            moveItems.add(moveItem);
            Item moveItem1 = new Item(passgifttype[1], passgiftnum[1], c2, rewardWidth);
            moveItem1.setPosition(passbg.getX(Align.center) + 30 + 10, passbg.getY(Align.center) + 40, Align.center);
            moveItems.add(moveItem1);
        } else if (passgifttype.length > 2) {
            Image iconGift = new Image(AssetsUtil.getShopAtla().findRegion("gift3"));
            iconGift.setPosition(passbg.getX(Align.center) + 10, passbg.getY(Align.center) + 5, Align.center);
            addActor(iconGift);
            Item[] items = new Item[passgifttype.length];
            for (int i = 0; i < passgifttype.length; i++) {
                Item redItem2 = new Item(passgifttype[i], passgiftnum[i], c, rewardWidth);
                items[i] = redItem2;
                moveItems.add(redItem2);
            }
            if (items.length == 3) {
                items[0].setPosition(passbg.getX(Align.center) + 10 - 60, passbg.getY(Align.center) + 40, Align.center);
                items[1].setPosition(passbg.getX(Align.center) + 10, passbg.getY(Align.center) + 40, Align.center);
                items[2].setPosition(passbg.getX(Align.center) + 10 + 60, passbg.getY(Align.center) + 40, Align.center);

            }
            if (items.length == 5) {
                items[0].setPosition(passbg.getX(Align.center) + 10 - 120, passbg.getY(Align.center) + 40, Align.center);
                items[1].setPosition(passbg.getX(Align.center) + 10 - 60, passbg.getY(Align.center) + 40, Align.center);
                items[2].setPosition(passbg.getX(Align.center) + 10, passbg.getY(Align.center) + 40, Align.center);
                items[3].setPosition(passbg.getX(Align.center) + 10 + 60, passbg.getY(Align.center) + 40, Align.center);
                items[4].setPosition(passbg.getX(Align.center) + 10 + 120, passbg.getY(Align.center) + 40, Align.center);
            }
            // A tap on the icon shows a RewardTip in the panel's parent; if one named
            // PassrewardTip is already there it is only brought to front, so repeated taps do not
            // stack tips.
            iconGift.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // getParent here is the panel's own parent, since ClickListener has no such
                    // method; the tip is placed there so it can draw beyond the panel's bounds.
                    Group parent = getParent();
                    Group group = parent.findActor("PassrewardTip");
                    if (group != null) {
                        group.toFront();
                    } else {
                        // With five rewards the tip is shifted 45 left and RewardTip receives the
                        // same offset.
                        float dy = 0;
                        if (passgifttype.length == 5) {
                            dy = 45;
                        }
                        RewardTip daliyRewardTip = new RewardTip(passWordGift, dy);
                        // Adding the panel's getX and getY turns the icon's local position into
                        // parent coordinates; the tip's top sits 8 below the icon's bottom.
                        daliyRewardTip.setPosition(getX() + iconGift.getX(Align.center) - dy, getY() + iconGift.getY() - 8, Align.top);
                        parent.addActor(daliyRewardTip);
                        daliyRewardTip.setName("PassrewardTip");
                        daliyRewardTip.setOrigin(Align.top);
                        // Starting at alpha 0 and scale 0 lets the action pop it in over 0.25 s,
                        // hold 1.5 s, shrink out over 0.25 s and remove itself, after which a new
                        // tap creates a fresh tip.
                        daliyRewardTip.getColor().a = 0;
                        daliyRewardTip.setScale(0);

                        daliyRewardTip.addAction(Actions.sequence(
                                Actions.parallel(Actions.scaleTo(1, 1, 0.25f, Interpolation.swingOut), Actions.fadeIn(0.25f)),
                                Actions.delay(1.5f),
                                Actions.parallel(Actions.scaleTo(0, 0, 0.25f, Interpolation.swingIn), Actions.fadeOut(0.25f)),
                                Actions.removeActor()
                        ));
                    }
                }
            });
        }
        border2 = new Image(AssetsUtil.getShopAtla().findRegion("pass_border"));
        border2.setPosition(passbg.getX(Align.center) + 10, passbg.getY(Align.center) + 3, Align.center);
        addActor(border2);
        border2.setTouchable(Touchable.disabled);
        claim2 = new Image(AssetsUtil.getShopAtla().findRegion("claim"));
        claim2.setPosition(passbg.getX(Align.center) + 10, passbg.getY() + 15, Align.center);
        claim2.setOrigin(Align.center);
        addActor(claim2);
        tick2 = new MySpineActor("spine/dialog/duigou_tongxing.json");
        tick2.setPosition(passbg.getRight() - 18, passbg.getY() + 26, Align.center);
        addActor(tick2);

        lock = new MySpineActor("spine/dialog/suo.json");
        lock.setPosition(passbg.getRight() - 18, passbg.getY() + 26, Align.center);
        lock.setAnimation("animation2", true);
        addActor(lock);
        // Runs only after every claim, tick and lock actor exists, as update touches all of them;
        // anim false means no unlock animation and no automatic grant for id 0.
        update(isCanClaim, false);
        // Set after update because update never touches the glow or the borders.
        tongxing.setVisible(select);
        border1.setVisible(select);
        border2.setVisible(select);

        claim1.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Disabling touch first stops a second tap during the 0.4 s button animation from
                // granting the reward again.
                claim1.setTouchable(Touchable.disabled);
                claim1.addAction(Actions.sequence(
                        Actions.scaleTo(1.1f, 1.1f, 0.2f),
                        Actions.scaleTo(0, 0, 0.2f),
                        Actions.run(new Runnable() {

                            @Override
                            public void run() {
                                claim1.setVisible(false);
                                tick1.setVisible(true);
                                tick1.setAnimation("animation");
                            }
                        })
                ));
                // A fresh copy is made for the fly-up, starting 35 above the static item so the
                // static one stays in place.
                Item redItem = new Item(passWordGift.getRewardType(), passWordGift.getRewardCnt(), c, rewardWidth);
                redItem.setPosition(freebg.getX(Align.center) - 10, freebg.getY(Align.center) + 40, Align.center);
                addActor(redItem);
                SoundPlayer.instance.playsound("audio/get.ogg");
                redItem.setScale(0.4f);
                redItem.getColor().a = 0;
                redItem1.scaleLabel();
                // showtime is about 0.667 s: the item grows to 0.81 over about 0.133 s, then
                // shrinks and rises 100 over about 0.77 s, while a fade-out starts once 0.667 s
                // have passed.
                final float showtime = 4 / 6f;
                redItem.addAction(Actions.sequence(
                        Actions.parallel(Actions.scaleTo(0.81f, 0.81f, showtime / 5, Interpolation.sineOut), Actions.fadeIn(showtime / 5)),
                        Actions.parallel(Actions.delay(showtime, Actions.fadeOut(0.15f)),
                                Actions.sequence(
                                        Actions.scaleTo(0.72f, 0.72f, showtime / 5, Interpolation.sine),
                                        Actions.moveBy(0, 100, 19 / 30f, Interpolation.sineIn)
                                ))
                ));
                // The grant and the persisted flag happen at tap time, not when the animation
                // ends; obtain is set so a later update shows the tick.
                HashMap<PropType, Integer> map = ConvertUtil.transToMap(passWordGift.getRewardType(), passWordGift.getRewardCnt());
                PlatformManager.instance.storePropData(map);
                UserData.setObtainWPGift(step, passWordGift.getId(), true, false);
                obtain = true;
            }
        });


        claim2.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                claim2.setTouchable(Touchable.disabled);
                claim2.addAction(Actions.sequence(
                        Actions.scaleTo(1.1f, 1.1f, 0.2f),
                        Actions.scaleTo(0, 0, 0.2f),
                        Actions.run(new Runnable() {

                            @Override
                            public void run() {
                                claim2.setVisible(false);
                                tick2.setVisible(true);
                                tick2.setAnimation("animation");
                            }
                        })
                ));
                // Each pass item starts 0.1 s after the one before it (index times 0.1), but every
                // sound call runs in this loop, so all sounds start at tap time.
                for (int i = 0; i < moveItems.size(); i++) {
                    Item redItem = moveItems.get(i);
                    addActor(redItem);
                    redItem.setScale(0.4f);
                    redItem.getColor().a = 0;
                    // Marks the last item so the bird card check runs once, after the final item
                    // has flown.
                    boolean end = (i == moveItems.size() - 1);
                    SoundPlayer.instance.playsound("audio/get.ogg");
                    final float showtime = 4 / 6f;
                    redItem.addAction(Actions.sequence(
                            Actions.delay(i * 0.1f),
                            Actions.parallel(Actions.scaleTo(0.81f, 0.81f, showtime / 5, Interpolation.sineOut), Actions.fadeIn(showtime / 5)),
                            Actions.parallel(Actions.delay(showtime, Actions.fadeOut(0.15f)),
                                    Actions.sequence(
                                            Actions.scaleTo(0.72f, 0.72f, showtime / 5, Interpolation.sine),
                                            Actions.moveBy(0, 100, 19 / 30f, Interpolation.sineIn)
                                    )),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Only detaches the actor from the group; moveItems still
                                    // holds it.
                                    redItem.remove();
                                    // Collects bird cards whose unlock level the player has
                                    // reached and that are not finished; the loop stops at the
                                    // first card above the player's level, so cards after it are
                                    // never checked and list order matters.
                                    if (end && containBook) {
                                        ZenWordGame game = PlatformManager.instance.zenWordGame;
                                        List<BirdCard> cards = game.getCsv().getBirdCards();
                                        List<BirdCard> canuses = new ArrayList<>();
                                        for (int i = 0; i < cards.size(); i++) {
                                            BirdCard birdCard = cards.get(i);
                                            if (birdCard.getUnlockLevel() > UserData.getLevel()) break;
                                            boolean finish = birdCard.isFinish(UserData.getBirdIndex(birdCard.getType()));
                                            if (!finish) {
                                                canuses.add(birdCard);
                                            }
                                        }
                                        if (canuses.size() > 0) {
                                            // MathUtils.random with both ends inclusive picks any
                                            // index from 0 to size minus 1; when no card qualifies
                                            // no dialog is shown.
                                            BirdCard birdCard = canuses.get(MathUtils.random(0, canuses.size() - 1));
                                            baseStage.showDialog(new BirdCollectDialog(game, true, baseStage, birdCard, null));
                                        }
                                    }
                                }
                            })
                    ));


                }

                // The whole pass reward is stored and flagged at tap time, before any item
                // finishes its animation.
                HashMap<PropType, Integer> map = ConvertUtil.transToMap(passgifttype, passgiftnum);
                PlatformManager.instance.storePropData(map);
                UserData.setObtainWPGift(step, passWordGift.getId(), true, true);
                vipobtain = true;
            }
        });
    }

    /**
     * With isCanClaim true, rows that are reached (id below targetIndex) and id 0 show a tick or
     * claim button on each side from the flags, other rows show neither. anim then either grants
     * id 0's pass reward at once or plays the lock's unlock animation, and without anim the lock
     * is just hidden. With isCanClaim false the lock shows and the pass side is hidden.
     */
    public void update(boolean isCanClaim, boolean anim) {
        if (isCanClaim) {
            if (passWordGift.getId() < targetIndex || passWordGift.getId() == 0) {
                tick1.setVisible(obtain);
                claim1.setVisible(!obtain);
                tick2.setVisible(vipobtain);
                claim2.setVisible(!vipobtain);
            } else {
                tick1.setVisible(false);
                claim1.setVisible(false);
                tick2.setVisible(false);
                claim2.setVisible(false);
            }
            if (anim) {
                // For id 0 the pass reward is stored and flagged here with no button press, and
                // the tick plays in place of the claim button.
                if (passWordGift.getId() == 0) {
                    claim2.setVisible(false);
                    lock.setVisible(false);
                    tick2.setVisible(true);
                    tick2.setAnimation("animation");
                    HashMap<PropType, Integer> map = ConvertUtil.transToMap(passgifttype, passgiftnum);
                    PlatformManager.instance.storePropData(map);
                    UserData.setObtainWPGift(step, passWordGift.getId(), true, true);
                    vipobtain = true;
                } else {
                    // A zero vector is the lock's local origin; localToStageCoordinates turns it
                    // into the lock's stage position.
                    Vector2 result = new Vector2();
                    lock.localToStageCoordinates(result);
                    // The unlock animation plays only when the lock's stage y lies above 0 and
                    // below gameHeight minus 544; for example, with a gameHeight of 1280 that band
                    // is 0 to 736, and outside it the lock is hidden at once.
                    if (result.y > 0 && result.y < GameData.gameHeight - 544) {
                        lock.setAnimation("animation");
                        // When the animation completes, every listener on the lock's animation
                        // state is cleared, not just this one, and the lock is hidden.
                        lock.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                            @Override
                            public void complete(AnimationState.TrackEntry entry) {
                                super.complete(entry);
                                lock.getAnimationState().clearListeners();
                                lock.setVisible(false);

                            }
                        });
                    } else {
                        lock.setVisible(false);
                    }

                }

            } else {
                lock.setVisible(false);
            }
        } else {
            lock.setVisible(true);
            tick2.setVisible(false);
            claim2.setVisible(false);
            // In this branch only ids below targetIndex may show the free claim; id 0 gets no
            // special case here.
            if (passWordGift.getId() < targetIndex) {
                tick1.setVisible(obtain);
                claim1.setVisible(!obtain);
            } else {
                tick1.setVisible(false);
                claim1.setVisible(false);
            }
        }


    }

    /**
     * Checks which claim buttons are visible, merges the matching rewards into one map and
     * persists the claimed flag for each side included; it returns null when neither button is
     * visible. Only UserData is written: obtain, vipobtain and the buttons stay as they were.
     */
    public HashMap<PropType, Integer> getUnClaimReward() {

        if (claim1.isVisible() && claim2.isVisible()) {
            HashMap<PropType, Integer> map = ConvertUtil.transToMap(passWordGift.getRewardType(), passWordGift.getRewardCnt());
            HashMap<PropType, Integer> map1 = ConvertUtil.transToMap(passgifttype, passgiftnum);
            // Summing by prop type: if the free side gives 50 of a type and the pass side gives
            // 100 of the same type, the map holds 150 for it, and types only the pass side has are
            // copied over.
            for (PropType p : map1.keySet()) {
                if (map.containsKey(p)) {
                    map.put(p, map.get(p) + map1.get(p));
                } else {
                    map.put(p, map1.get(p));
                }
            }
            UserData.setObtainWPGift(step, passWordGift.getId(), true, true);
            UserData.setObtainWPGift(step, passWordGift.getId(), true, false);
            return map;
        } else if (claim1.isVisible() && !claim2.isVisible()) {
            UserData.setObtainWPGift(step, passWordGift.getId(), true, false);
            return ConvertUtil.transToMap(passWordGift.getRewardType(), passWordGift.getRewardCnt());
        } else if (!claim1.isVisible() && claim2.isVisible()) {
            UserData.setObtainWPGift(step, passWordGift.getId(), true, true);
            return ConvertUtil.transToMap(passgifttype, passgiftnum);
        }
        return null;
    }
}
