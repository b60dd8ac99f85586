/*
 * Shows dictionary definitions for a list of words, one word at a time, with arrows to step back
 * and forward. Definitions are read from the shared DataModel.wordMap cache. When a word is
 * missing and the network is up, a background task on the game's executor fetches it through
 * MyWordApi and stores it in that cache. The task then posts a flag back to the render thread.
 * act() polls that flag each frame and redraws the content. setText() picks between cached text, a
 * "Wait" placeholder and an offline message, and setContentText() measures the text and lays out
 * the scrollable content for it.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.buttonlisten.ButtonListener;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.DataModel;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.util.MyWordApi;
import connect.wordgame.adventure.puzzle.util.StringUtils;
import connect.wordgame.adventure.puzzle.util.wordnik.Definition;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class WordExplainDialog extends BaseDialog {
    /**
     * This is the initial scroll pane height. setContentText caps the height with the same value
     * written as the literal 527.
     */
    final int scrolloPanelHeight = 527;

    final int scrolloPanelWidth = 530;
    /**
     * The constructor sets this to show. act() applies a fetched definition only while the state
     * is show.
     */
    protected State state = State.none;
    GlyphLayout glyphLayout;
    Group middleGroup;
    Label title;
    Label wait;
    Image line;
    TextField.TextFieldStyle textFieldStyle;
    TextArea textArea;
    Label sourceLbl;
    ScrollPane scrollPane;
    Image yinhao1;
    Image yinhao2;
    Label wordLbl;
    Label jinduLbl;
    private Image wordbg;
    private List<String> data;
    private int index;
    private String searchWord;
    String playSoundWord = "";
    /**
     * Set true on the render thread once the definition for the current searchWord is in the
     * cache, and cleared by act() after it redraws. Both arrows ignore clicks while it is set.
     */
    boolean getRequest;
    /**
     * Number of dots after "Wait", cycling 0 to 3.
     */
    private int pointNum = 0;

    /**
     * With no index given, the dialog opens on the last word of the list.
     */
    public WordExplainDialog(ZenWordGame zenWordGame, BaseStage baseStage, List<String> data) {
        this(zenWordGame, baseStage, data, data.size() - 1);
    }

    public WordExplainDialog(final ZenWordGame zenWordGame, final BaseStage baseStage, List<String> data, int index) {
        super(zenWordGame, baseStage);
        this.data = data;
        this.index = index;
        Image fullScreenImg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"), 35, 35, 35, 35));
        fullScreenImg.setSize(640, 744);
        setSize(fullScreenImg.getWidth(), fullScreenImg.getHeight());
        addActor(fullScreenImg);

        wordLbl = new Label("Dictionary", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        wordLbl.setAlignment(Align.center);
        wordLbl.setColor(0.2f, 0.2f, 0.2f, 1);
        wordLbl.setPosition(getWidth() / 2f, getHeight() - 25, Align.top);
        addActor(wordLbl);

        yinhao1 = new Image(AssetsUtil.getDialogAtla().findRegion("yinhao1"));
        yinhao1.setPosition(wordLbl.getX() - 30, wordLbl.getTop(), Align.topRight);
        yinhao2 = new Image(AssetsUtil.getDialogAtla().findRegion("yinhao2"));
        yinhao2.setPosition(wordLbl.getRight() + 30, wordLbl.getY(), Align.bottomLeft);

        wordbg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("word_bg2"), 35, 35, 35, 35));
        wordbg.setSize(590, 528);
        wordbg.setColor(0.9137255f, 0.9254902f, 0.9411765f, 1);
        wordbg.setPosition(getWidth() / 2f, 112, Align.bottom);
        addActor(wordbg);

        title = new Label("NULL", AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        title.setColor(0.11764706f, 0.43529412f, 0.7647059f, 1);
        title.setWidth(530);
        title.setHeight(title.getPrefHeight());

        wait = new Label("NULL", AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        wait.setColor(0.11764706f, 0.43529412f, 0.7647059f, 1);
        wait.setWidth(530);
        wait.setHeight(title.getPrefHeight());

        line = new Image(AssetsUtil.loadTexture("white.png"));
        line.setSize(512, 2);
        line.setColor(0, 0, 0, .2f);

        textFieldStyle = new TextField.TextFieldStyle();
        textFieldStyle.font = AssetsUtil.loadBitFont("font/InterMedium28.fnt");
        textFieldStyle.fontColor = new Color(0.4f, 0.4f, 0.4f, 1);
        textArea = new TextArea("", textFieldStyle);
        textArea.setWidth(530);
        textArea.setTouchable(Touchable.disabled);

        sourceLbl = new Label("powered by wordnik", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        sourceLbl.setColor(0.6f, 0.6f, 0.6f, 1);
        sourceLbl.setFontScale(20f / 30f);

        middleGroup = new Group();
        middleGroup.addActor(title);
        middleGroup.addActor(wait);
        middleGroup.addActor(line);
        middleGroup.addActor(textArea);
        // This is only an initial size. setContentText recomputes the height every time the text
        // changes.
        middleGroup.setSize(530, title.getPrefHeight() + textArea.getHeight());

        scrollPane = new ScrollPane(middleGroup);
        scrollPane.setSize(scrolloPanelWidth, scrolloPanelHeight);
        scrollPane.setPosition(getWidth() / 2f, wordbg.getY(), Align.bottom);
        addActor(scrollPane);

        jinduLbl = new Label("2/4", AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        jinduLbl.setAlignment(Align.center);
        jinduLbl.setFontScale(32f / 36f);
        jinduLbl.setColor(0.3529412f, 0.3764706f, 0.4f, 1.0f);
        addActor(jinduLbl);
        jinduLbl.setPosition(getWidth() / 2f, 30, Align.bottom);


        Image closeBtn = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        closeBtn.setPosition(getWidth() - 20, getHeight() - 26, Align.topRight);
        closeBtn.setOrigin(Align.center);
        addActor(closeBtn);
        closeBtn.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent inputEvent, float v, float v1) {
                super.clickEffect(inputEvent, v, v1);
                baseStage.closeDialog(WordExplainDialog.this);
            }
        });

        final ImageExpand btnPrev = new ImageExpand(AssetsUtil.getDialogAtla().findRegion("arrow1"), 20);
        // The arrows use alpha 0.2 as their "disabled" marker. Their click handlers compare
        // against exactly that value, so changing the dim level means changing those checks too.
        btnPrev.setPosition(210, 40, Align.bottomLeft);
        btnPrev.setOrigin(Align.center);
        addActor(btnPrev);

        final ImageExpand btnNext = new ImageExpand(AssetsUtil.getDialogAtla().findRegion("arrow2"), 20);
        btnNext.setOrigin(Align.center);
        btnNext.setPosition(getWidth() - 210, 40, Align.bottomRight);
        addActor(btnNext);

        btnPrev.addListener(new ButtonListener(0.9f) {
            @Override
            public void clickEffect(InputEvent inputEvent, float v, float v1) {
                super.clickEffect(inputEvent, v, v1);
                // A click while a fetched result is waiting to be drawn is dropped, so the index
                // can't move before act() shows that result.
                if (getRequest) return;
                if (btnPrev.getColor().a == .2f) return;
                SoundPlayer.instance.playsound("audio/button_popout.ogg");
                PlatformManager.instance.vibrate(20);

                // Both arrows are brightened first, and then only the one at a list end is dimmed
                // again. For example, with 4 words, stepping back from index 3 to 2 leaves both
                // arrows bright.
                btnPrev.getColor().a = 1f;
                btnNext.getColor().a = 1f;

                playSoundWord = "";
                WordExplainDialog.this.index--;
                // Clamping keeps the index at 0 or above even if the dim check were bypassed.
                WordExplainDialog.this.index = Math.max(0, WordExplainDialog.this.index);
                if (WordExplainDialog.this.index == 0) {
                    btnPrev.getColor().a = .2f;
                }
                setText();
            }
        });

        btnNext.addListener(new ButtonListener(0.9f) {
            @Override
            public void clickEffect(InputEvent inputEvent, float v, float v1) {
                super.clickEffect(inputEvent, v, v1);
                if (getRequest) return;
                if (btnNext.getColor().a == .2f) return;
                SoundPlayer.instance.playsound("audio/button_popout.ogg");
                PlatformManager.instance.vibrate(20);

                btnPrev.getColor().a = 1f;
                btnNext.getColor().a = 1f;

                playSoundWord = "";
                WordExplainDialog.this.index++;
                // For example, with 4 words, moving from index 2 to 3 clamps at 3 and dims the
                // next arrow.
                WordExplainDialog.this.index = Math.min(data.size() - 1, WordExplainDialog.this.index);
                if (WordExplainDialog.this.index == data.size() - 1) {
                    btnNext.getColor().a = .2f;
                }
                setText();
            }
        });

        // The initial dimming matches the starting index. A single-word list dims both arrows.
        if (WordExplainDialog.this.index == data.size() - 1) {
            btnNext.getColor().a = .2f;
        }

        if (WordExplainDialog.this.index == 0) {
            btnPrev.getColor().a = .2f;
        }

        setOrigin(Align.center);
        setPosition(GameData.gameWidth / 2f, GameData.gameHeight / 2f, Align.center);
        state = State.show;
        // setText() runs after the state becomes show, so a result that lands quickly for the
        // first word is still applied by act().
        setText();
        show();
    }

    /**
     * "Wait" and "No internet connection!" act as markers. They show the wait label and an empty
     * text area, and any other string is treated as definition text.
     */
    private void setContentText(String contentText) {
        title.setText(searchWord.toUpperCase());
        // Stops the dots animation of a previous "Wait" before switching words, so it can't
        // overwrite the new label.
        wait.clearActions();
        if (contentText.equals("Wait") || contentText.equals("No internet connection!")) {
            wait.setVisible(true);
            wait.setText(contentText);
            // Every half second the dots cycle 0 to 3: "Wait", "Wait.", "Wait..", "Wait...".
            pointNum = 0;
            if (contentText.equals("Wait")) wait.addAction(Actions.forever(Actions.sequence(Actions.delay(.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    pointNum++;
                    if (pointNum > 3) {
                        pointNum = 0;
                    }
                    if (pointNum == 0) {
                        wait.setText("Wait");
                    } else if (pointNum == 1) {
                        wait.setText("Wait.");
                    } else if (pointNum == 2) {
                        wait.setText("Wait..");
                    } else if (pointNum == 3) {
                        wait.setText("Wait...");
                    }
                }
            })))));
            textArea.setText("");
            // Even for a placeholder, an empty layout is built so the height calculation below
            // always has a glyphLayout to measure.
            glyphLayout = new GlyphLayout(AssetsUtil.loadBitFont("font/InterMedium28.fnt"), "", new Color(0 / 255f, 0f, 0f, 1f), 530, Align.left, true);
            sourceLbl.setVisible(false);
        } else {
            wait.setVisible(false);
            textArea.setText(contentText);
            // The text is measured wrapped at 530 units, the text area's width, so the layout
            // height matches the lines the area will draw.
            glyphLayout = new GlyphLayout(AssetsUtil.loadBitFont("font/InterMedium28.fnt"), contentText, new Color(0 / 255f, 0f, 0f, 1f), 530, Align.left, true);
            sourceLbl.setVisible(true);
        }

        // BitmapFont descent is negative, so subtracting it twice adds room below the last wrapped
        // line.
        textArea.setHeight(glyphLayout.height - (textFieldStyle.font.getDescent() * 2));

        // The content height adds 90 units of padding to the title, text and source heights. The
        // pane shows all of it up to 527 units and scrolls beyond that. For example, a 400-unit
        // group gets a 400-unit pane with no scrolling, while a 700-unit group gets 527.
        middleGroup.setHeight(title.getPrefHeight() + textArea.getHeight() + sourceLbl.getPrefHeight() + 90);
        if (middleGroup.getHeight() > 527) {
            scrollPane.setHeight(527);
        } else {
            scrollPane.setHeight(middleGroup.getHeight());
        }
        // The pane is pinned by its top to the top of the grey background, so short content grows
        // downward from under the header.
        scrollPane.setY(wordbg.getTop(), Align.top);

        middleGroup.setY(scrollPane.getHeight(), Align.top);
        line.setY(middleGroup.getHeight() - 98, Align.bottom);
        title.setY(middleGroup.getHeight() - 49, Align.center);
        wait.setY(line.getY() - 15, Align.top);
        textArea.setY(line.getY() - 25, Align.top);
        sourceLbl.setY(5);

        // layout() lets the pane take in the new content size before setScrollPercentY(0) scrolls
        // it back to the top.
        scrollPane.layout();
        scrollPane.setScrollPercentY(0);
    }

    @Override
    public void act(float delta) {
        // super.act runs first so the dots animation advances even on frames where nothing else
        // happens.
        super.act(delta);
        if (!isVisible()) {
            return;
        }
        if (state == State.show && getRequest) {
            String contentText = DataModel.getInstance().wordMap.get(searchWord);
            // If the flag is set but the cache has no entry yet, the check is simply repeated on
            // the next frame.
            if (contentText == null) return;
            setContentText(contentText);
            getRequest = false;
        }
    }

    /**
     * Runs on the executor thread. With no executor the request is silently skipped and the "Wait"
     * text stays.
     */
    private void requestWordnik(final String text) {
        ExecutorService executorService = zenWordGame.getExecutorService();
        if (executorService == null) return;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Array<Definition> definitions = MyWordApi.getDefinitions(text);
                    if (definitions != null) {
                        Iterator<Definition> iterator = definitions.iterator();
                        // Entries are numbered only when both part of speech and text are
                        // non-null, so skipped definitions leave no gaps. An entry looks like
                        // "1.(noun)text" followed by a blank line.
                        int i = 1;
                        String contentText = "";
                        while (iterator.hasNext()) {
                            Definition definition = iterator.next();
                            String partOfSpeech = StringUtils.addSpace(definition.getPartOfSpeech());
                            String text = StringUtils.addSpace(definition.getText());
                            if (partOfSpeech == null || text == null) {
                                continue;
                            }
                            // The text used inside the loop is the loop's local definition text.
                            // After the loop, text again means the requested word, which is the
                            // cache key below.
                            contentText += i + ".(" + partOfSpeech + ")" + text + "\n\n";
                            i++;
                        }
                        // An empty result is not cached, so the dialog keeps showing "Wait" for
                        // that word.
                        if (!contentText.equals("")) {
                            DataModel.getInstance().wordMap.put(text, contentText);
                            // searchWord and getRequest belong to the render thread, so the
                            // comparison is posted there. If the player has moved to another word,
                            // the result stays cached but nothing redraws.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (text.equals(searchWord)) getRequest = true;
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setText() {
        // The counter shows the position as 1-based, for example index 1 of 4 words gives "2/4".
        searchWord = data.get(index);
        jinduLbl.setText((index + 1) + "/" + data.size());

        String str = DataModel.getInstance().wordMap.get(searchWord);
        if (str != null) {
            setContentText(str);
        } else {
            if (PlatformManager.instance.isNetworkAvailable()) {
                setContentText("Wait");
                // Clearing the flag means a fetch finishing for an earlier word doesn't trigger a
                // redraw before this one arrives. A late earlier result is ignored.
                getRequest = false;
                requestWordnik(searchWord);
            } else {
                setContentText("No internet connection!");
            }
        }
    }

    private boolean getShowAudio() {
        // An index outside the findWordShowAudio array reads as false rather than throwing.
        if (index >= 0 && index < DataModel.getInstance().findWordShowAudio.length) {
            return DataModel.getInstance().findWordShowAudio[index];
        }
        return false;
    }

    private void setShowAudio(boolean showAudio) {
        // Writes outside the array's range are ignored.
        if (index >= 0 && index < DataModel.getInstance().findWordShowAudio.length) {
            DataModel.getInstance().findWordShowAudio[index] = showAudio;
        }
    }

    private String getAudioWordFilePath(String fileName) {
        // The word is used as the file name, for example "cat" becomes "word/audio/cat.mp3".
        return "word/audio/" + fileName + ".mp3";
    }

    private boolean isAudioWordFileExist(String fileName, String path) {
        // The answer comes only from the shared wordAudioFileExist set of known paths, not from
        // the file system.
        if (DataModel.getInstance().wordAudioFileExist.contains(path)) {
            return true;
        }
        return false;
    }

    private boolean isLoadedAudioWordFileExist(String fileName) {
        String path = getAudioWordFilePath(fileName);
        // This checks only whether the AssetManager has already finished loading the file, not
        // whether the file exists.
        if (AssetsUtil.assetManager.isLoaded(path)) {
            return true;
        }
        return false;
    }

    public enum State {none, loaded, show, hide}

}
