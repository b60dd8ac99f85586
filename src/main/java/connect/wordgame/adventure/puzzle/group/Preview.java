/*
 * Shows the word being built in a bubble that starts hidden. setText fills the label, resizes the
 * framed background to fit and centres the bubble horizontally, and updateState plays the exit for
 * a word result. Call reset before reuse, because most exits leave the bubble invisible and at
 * alpha 0. getWidth is overridden to return the frame width.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.stage.GameStage;

public class Preview extends Group {
    protected final int padding = 38+1;
    protected final int diPadding = 40;
    protected float yulanLblY = 40;
    protected NinePatch kuang;
    protected NinePatch kuangDi;
    protected Image yulanKuangImage;
    protected Image yulanKuangDiImage;
    protected Label4 yulanLabel;
    private int offset = -10;
    private float offsetTime = .02f;
    public float PREVIEW_Y;

    public Preview(Color color) {
        // Both nine-patches keep 30 px ends on the left and right, so only the middle stretches
        // with the word's width.
        kuang = new NinePatch(AssetsUtil.getGameAtla().findRegion("crossword_borde"), 30, 30, 0, 0);
        kuangDi = new NinePatch(AssetsUtil.getGameAtla().findRegion("crossword_bg"), 30, 30, 0, 0);
        yulanKuangImage = new Image(kuang);
        yulanKuangDiImage = new Image(kuangDi);
        yulanKuangImage.setHeight(80-2);
        yulanKuangDiImage.setHeight(80-2);
        // The background is added first, so the border image draws on top of the tinted fill.
        addActor(yulanKuangDiImage);
        addActor(yulanKuangImage);
        setHeight(yulanKuangImage.getHeight());

        yulanLabel = new Label4("", AssetsUtil.getLabelStyle("font/InterBold106.fnt"));
        yulanLabel.setAlignment(Align.center);
        yulanLabel.setFontScale(66f/106f);
        addActor(yulanLabel);
        // Vertically centres the label in the 78 px height; setText recentres it once the width is
        // known.
        yulanLabel.setY(getHeight() / 2, Align.center);

        setVisible(false);
        yulanKuangDiImage.setColor(color);
    }

    public void setText(String value) {
        setVisible(true);
        yulanLabel.setText(value);
        yulanLabel.setSize(yulanLabel.getPrefWidth(), yulanLabel.getPrefHeight());
        // Frame width is the text width plus 40 on each side; for example, 200 px of text gives a
        // 280 px bubble.
        yulanKuangDiImage.setWidth(yulanLabel.getPrefWidth() + diPadding * 2);
        yulanKuangImage.setWidth(yulanKuangDiImage.getWidth());
        setWidth(yulanKuangDiImage.getWidth());
        // Centres the bubble on x = 360 plus GameData.offsetGapX, so a 280 px bubble starts 140
        // left of that point.
        setX(360 + GameData.offsetGapX - yulanKuangDiImage.getWidth() / 2);
        setOrigin(Align.center);
        yulanLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    }

    /**
     * state, one of GameStage's word results, selects how the bubble hides. ANSWER_REPEAT, ANSWER
     * and EXTRA_REPEAT fade out over 0.2s. ERROR_WORD shakes once by ±10 and then fades. -1 waits
     * 0.1s and then fades. EXTRA_WORD hides at once. Anything else hides after 0.5s with no fade.
     */
    public void updateState(int state) {
        switch (state) {
            case GameStage.ANSWER_REPEAT: {
                addAction(Actions.sequence(Actions.alpha(0, 1f / 5f), Actions.visible(false)));
                break;
            }
            case GameStage.ERROR_WORD: {
                // The three moves, -10, +20 and -10, bring the bubble back to its starting x
                // before the 0.1 s fade.
                addAction(Actions.sequence(Actions.repeat(1,
                        Actions.sequence(
                                Actions.moveBy(offset, 0, offsetTime),
                                Actions.moveBy(offset * -2, 0, offsetTime * 2),
                                Actions.moveBy(offset, 0, offsetTime))),
                        Actions.alpha(0, 1f / 10f), Actions.visible(false)

                ));
                break;
            }
            case -1: {
                addAction(new SequenceAction(Actions.delay(1f / 10f), Actions.alpha(0, 1f / 10f), Actions.visible(false)));
                break;
            }
            case GameStage.ANSWER:
            case GameStage.EXTRA_REPEAT: {
                addAction(Actions.sequence(Actions.alpha(0, 1f / 5f), Actions.visible(false)));
                break;
            }
            case GameStage.EXTRA_WORD: {
                setVisible(false);
                break;
            }
            default:
                {
                    addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(false)));
                }
                break;
        }

    }

    public void reset() {
        setVisible(false);
        // Drops any exit still running, then queues an instant alpha of 1 to undo a finished fade.
        // The alpha applies on the next act, and the bubble stays hidden until setText.
        clearActions();
        setScale(1);
        addAction(Actions.alpha(1));
    }

    public float getLabelY() {
        // Gives the label's position in the bubble's parent coordinates: the group offset plus the
        // label offset.
        return getY() + yulanLabel.getY();
    }

    public float getLabelX() {
        return getX() + yulanLabel.getX();
    }

    public void setSkinColor(Color color) {
        yulanKuangDiImage.setColor(color);
    }

    /**
     * Returns the frame image width, which setText keeps equal to the group width.
     */
    public float getWidth() {
        return yulanKuangImage.getWidth();
    }
}
