/*
 * Paged, swipeable grid of found words, eight per 592-wide page in two columns of four rows. All
 * labels sit on one wide inner group whose drawing is clipped to a one-page window. Dragging moves
 * that group with the finger, and on release updatePage snaps it to a page chosen by the drag
 * distance and updates the dot indicator. Tapping a word opens an explanation dialog for its index
 * in the list. The state field takes a touch from IDLE to CLICK, then to DRAG once it has moved
 * more than 40 units.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.dialog.WordExplainDialog;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

import java.util.List;

/**
 * 已解锁的词
 */
public class WordGroup extends Group {
    final int onePageNum = 8;
    /**
     * Left edge of the visible window; both the clip rectangle and each snap target are offset by
     * it.
     */
    float startX = 0;
    private int page = 0;
    /**
     * Horizontal offset of the latest drag or page switch; a positive value points toward the
     * previous page.
     */
    private float val = 0f;
    /**
     * Current x offset of the inner group from startX: 0 on the first page and a further -592 for
     * each page after it.
     */
    private float percent = 0;
    private int state;
    private ZenWordGame zenWordGame;
    private BaseStage baseStage;
    private List<String> extraWords;

    private static final int IDLE = 0;
    private static final int CLICK = 1;
    private static final int DRAG = 2;
    private static final int MODI = 3;

    int labelCnt;
    private int pageMax;
    /**
     * Page width, used as the page stride, the clip width and the snap unit.
     */
    private float cusInterVal_b;
    Label word[];
    Image hengImage[];
    private Image[] point, point2;
    private Group moveGroup;

    public WordGroup(ZenWordGame zenWordGame, BaseStage baseStage, List<String> extraWords) {
        this.zenWordGame = zenWordGame;
        this.baseStage = baseStage;
        this.extraWords = extraWords;

        labelCnt = extraWords.size();
        pageMax = 1;
        cusInterVal_b = 592;

        word = new Label[labelCnt];
        hengImage = new Image[labelCnt];

        setSize(592, 288);

        Image bg = new Image(AssetsUtil.getDialogAtla().findRegion("word_bg"));
        bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(bg);

        moveGroup = new Group() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Flushing before clipping keeps earlier draws out of the scissor, and flushing
                // again before clipEnd makes the clipped words render while the scissor is still
                // set.
                batch.flush();
                if (clipBegin(startX, getY(), cusInterVal_b, getHeight())) {
                    super.draw(batch, parentAlpha);
                    batch.flush();
                    clipEnd();
                }
            }
        };
        addActor(moveGroup);
        moveGroup.setSize(getWidth(), getHeight());
        setWordPos();
        addActorListener();
    }

    public void setWordPos() {

        if (labelCnt > 0) {
            // The inner group is as wide as all pages together, so 10 words give 10/8+1 = 2 pages
            // and a width of 1184.
            pageMax = labelCnt / onePageNum + 1;
            moveGroup.setWidth(pageMax * cusInterVal_b);
            float rowStartX[] = {48.5F, 307.5f};
            for (int i = 0; i < extraWords.size(); i++) {
                word[i] = new Label(extraWords.get(i), AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
                word[i].setFontScale(32f/36f);
                word[i].setColor(32 / 255f, 73 / 255f, 144 / 255f, 1f);
                moveGroup.addActor(word[i]);
                final int ii = i;
                word[i].addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        baseStage.showDialog(new WordExplainDialog(zenWordGame,baseStage,extraWords,ii));
                    }
                });
                word[i].setAlignment(Align.left);
                word[i].setOrigin(Align.left);
                word[i].setSize(word[i].getPrefWidth(), word[i].getPrefHeight());
                // The page is i/8, times 592; the column is i%2; the row is (i%8)/2, stepping 56
                // down from y 228. Word 5 lands at x 307.5, y 116 and word 9 at x 899.5, y 228.
                word[i].setPosition((i/onePageNum+1-1)*cusInterVal_b+rowStartX[i%2],  getHeight() - (60) - ((i%onePageNum)/2 * (38+18)));

                word[i].addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                    }
                });

                hengImage[i] = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("wordline"), 8, 8, 1, 1));
                hengImage[i].setHeight(2);
                hengImage[i].setWidth(word[i].getPrefWidth());
                // The underline is as wide as the text and sits 3 units above the label's bottom
                // edge.
                hengImage[i].setPosition(word[i].getX(), word[i].getY()+3);
                moveGroup.addActor(hengImage[i]);
            }

            int rn = 36;
            int cutSize = 12;
            point = new Image[pageMax];
            point2 = new Image[pageMax];
            for (int i = 0; i < pageMax; i++) {
                point[i] = new Image(AssetsUtil.getDialogAtla().findRegion("circle1"));
                point2[i] = new Image(AssetsUtil.getDialogAtla().findRegion("circle"));
                // Dots are laid out as cutSize-wide marks with 36 between left edges, centered as
                // a row: with 2 pages the first is at (592-24-24)/2 = 272 and the second at 308.
                point[i].setPosition(((getWidth() - pageMax * cutSize - (pageMax - 1) * (rn - cutSize))) / 2 + i * rn, 8);
                point2[i].setPosition(point[i].getX(), point[i].getY());
                addActor(point[i]);
                addActor(point2[i]);
                // point2 is the highlighted dot drawn over the plain one, and only the current
                // page's copy is made visible.
                point2[i].setVisible(false);

            }
            point2[0].setVisible(true);
        }
    }

    /**
     * Rounds by magnitude with a 0.3 threshold and keeps the sign: 0.3 and 0.4 give 1, 0.29 gives
     * 0, -1.2 gives -1. So a drag of about 30% of a page is enough to turn it.
     */
    public static int pageRound(float f) {
        int fi = f < 0 ? -1 : 1;
        f = Math.abs(f);
        int fy = (int) f;
        if (fy + 0.3f > f) {
            return fi * fy;
        } else {
            return fi * (fy + 1);
        }
    }

    /**
     * 去最近页
     */
    public void updatePage() {
        if (val < 0) {
            // Example: on page 0, dragging left 200 gives -200/592 ≈ -0.34, which rounds to -1, so
            // page becomes 1, capped at the last page; a 150 drag rounds to 0 and the group snaps
            // back.
            page = Math.min(pageMax - 1, page - pageRound(val / cusInterVal_b));
        } else {
            page = Math.max(0, page - pageRound(val / cusInterVal_b));
        }

        state = IDLE;
        if (labelCnt > 0) {
            for (int i = 0; i < pageMax; i++) {
                point2[i].setVisible(i == page);
            }
        }
        // The clamps keep the target between the first and last page offsets.
        percent = page * -cusInterVal_b;
        if (percent < -cusInterVal_b * (pageMax - 1)) {
            percent = -cusInterVal_b * (pageMax - 1);
        }
        if (percent > 0) {
            percent = 0;
        }
        // Animates to the snap position over 0.45 seconds with a slight SwingOut overshoot.
        moveGroup.addAction(Actions.sequence(
                Actions.moveTo(startX + percent, moveGroup.getY(), 0.45f, new Interpolation.SwingOut(0.96f))));
    }

    //回退上一页
    public void switchToPrevPage() {

        if (page > 0) {
            // A full page width rounds to exactly one page; on the first page, 0 just re-snaps in
            // place.
            val = cusInterVal_b;
        } else {
            val = 0;
        }
        updatePage();
    }

    //去下一页
    public void switchToNextPage() {
        // A negative page width moves one page forward; on the last page, 0 just re-snaps in
        // place.
        if (page < pageMax - 1) {
            val = -cusInterVal_b;
        } else {
            val = 0;
        }
        updatePage();
    }

    public int getPage() {
        return page;
    }

    //拖动
    public boolean isDrag() {
        return state == DRAG;
    }

    private void addActorListener() {
        moveGroup.addListener(new InputListener() {
            float screx, screy, ox, oy, oldpercent;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Cancelling stops the touch from bubbling to ancestor actors, while returning
                // true keeps this listener getting the drag and release.
                event.cancel();
                if (state == IDLE) {
                    state = CLICK;
                    // Adding the inner group's x turns the point into parent coordinates, so it
                    // stays steady while the group itself moves under the finger.
                    screx = x + moveGroup.getX();
                    screy = y + moveGroup.getY();
                    ox = screx;
                    oy = screy;

                    oldpercent = percent;
                    return true;
                } else if (state == MODI) {
                    state = DRAG;
                    screx = x + moveGroup.getX();
                    screy = y + moveGroup.getY();
                    ox = screx;
                    oy = screy;
                    oldpercent = percent;
                    return true;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (state == CLICK) {
                    screx = moveGroup.getX() + x;
                    screy = moveGroup.getY() + y;
                    // 1600 is a squared distance, so a touch becomes a drag once it moves more
                    // than 40 units in any direction.
                    if ((screx - ox) * (screx - ox) + (screy - oy) * (screy - oy) > 1600) {
                        state = DRAG;
                    }
                } else if (state == DRAG) {
                    screx = moveGroup.getX() + x;
                    float dval = screx - ox;
                    // The group follows the finger from where it was at touch-down, and only
                    // horizontal movement counts.
                    percent = oldpercent + dval;

                    moveGroup.setX(startX + percent);

                    if (dval != 0) {
                        val = dval;
                    }
                }
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (state == DRAG) {
                    state = MODI;
                    // updatePage sets the state back to IDLE once it has picked the page.
                    updatePage();
                } else if (state == CLICK) {
                    state = IDLE;
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    public void setStartX(float startX) {
        // Both the clip window and every later snap position read this value, but the inner group
        // is not moved here.
        this.startX = startX;
    }
}
