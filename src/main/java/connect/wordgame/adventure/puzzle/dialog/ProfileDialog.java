/*
 * Builds a profile editor where the player renames themselves and picks one avatar from a grid,
 * then stores both through UserData when Save is pressed. The constructor reads the stored avatar
 * id and name and lays out every actor. It then wires listeners that update the shared editName
 * and avatarId fields. Save writes those fields back, closes the dialog through the owning stage
 * and calls the supplied ProfileListener. Typed names pass a character filter, and after each key
 * the whole text is checked against a word list loaded from a CSV table when the dialog is
 * created.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.CsvReader;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class ProfileDialog extends BaseDialog {

    /**
     * Current candidate name: the trimmed field text, or "null" when the text contains a listed
     * word.
     */
    private String editName;
    /**
     * Selected avatar, 1-based so it maps straight onto the atlas region "avatar" + id and onto
     * imageAvatar[id - 1].
     */
    private int avatarId;

    /**
     * Called by Save after the values are stored and the close is requested, with the name and
     * 1-based avatar id.
     */
    public interface ProfileListener{
        void save(String name, int id);
    }

    /**
     * Filled by an instance-method initializer, so the CSV is read once per dialog, after the
     * BaseDialog constructor and before the constructor body below.
     */
    private Array<String> dirtyNames = getDirtyNameAll();

    /**
     * Plain substring test, so a listed word anywhere inside the text counts; the caller
     * lowercases the text first, so a table entry with uppercase letters can never match.
     */
    private boolean isDirtyWord(String text){
        for (String name : dirtyNames)
            if (text.contains(name)) return true;
        return false;
    }

    private TextField textField;

    public ProfileDialog(final ZenWordGame game, final BaseStage baseStage, final ProfileListener profileListener) {
        super(game, baseStage);

        // This size also becomes the dialog size, and later positions are computed from
        // getWidth()/getHeight(), so the background must be sized before anything else is placed.
        Image popupsBg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"), 35, 35, 35, 35));
        popupsBg.setSize(640, 1000);
        setSize(popupsBg.getWidth(), popupsBg.getHeight());
        addActor(popupsBg);

        Label title = new Label("Profile", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        title.setAlignment(Align.center);
        title.setColor(0.2f, 0.2f, 0.2f, 1f);
        title.setPosition(getWidth() / 2, getHeight() - 30, Align.top);
        addActor(title);

        // Defaults are 1 and the text "null" when nothing has been stored yet.
        avatarId = UserData.getInteger("Avatar_ID", 1);
        // Clamping keeps a stored id outside 1..MAX_AVATAR from indexing past imageAvatar further
        // down; a stored 0 becomes 1 and selects index 0.
        avatarId = MathUtils.clamp(avatarId, 1, Constants.MAX_AVATAR);
        editName = UserData.getString("USER_NAME", "null");

        final Image avatar = new Image(AssetsUtil.getAvatarAtla().findRegion("avatar" + avatarId));
        avatar.setSize(96, 96);
        avatar.setPosition(60, getHeight() - 110, Align.topLeft);
        addActor(avatar);

        // Optional frame over the current avatar; it ignores touches so it does not take taps
        // meant for the actors beneath.
        if (UserData.getGoldAvatar()) {
            Image borderProfile = new Image(AssetsUtil.getDialogAtla().findRegion("border_pass"));
            borderProfile.setSize(112.32f, 126.24f);
            borderProfile.setPosition(avatar.getX(Align.center), avatar.getY(Align.center) + 6, Align.center);
            addActor(borderProfile);
            borderProfile.setTouchable(Touchable.disabled);
        }

        Image name_bg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("name_bg"), 19, 19, 1, 1));
        name_bg.setSize(392, 78);
        addActor(name_bg);
        name_bg.setPosition(avatar.getRight() + 20, avatar.getY(Align.center), Align.left);

        TextField.TextFieldStyle style = new TextField.TextFieldStyle();
        BitmapFont font = AssetsUtil.loadBitFont("font/InterMedium38.fnt");
        style.font = font;
        style.fontColor = Color.valueOf("#5a6066");
        style.cursor = new TextureRegionDrawable(AssetsUtil.getHomeAtla().findRegion("editline"));
        textField = new TextField("", style);
        textField.setText(editName);
        addActor(textField);
        textField.setSize(370, 78);
        textField.setPosition(avatar.getRight() + 40, avatar.getY(Align.center), Align.left);
        // Names are capped at 15 characters; the '*' character only shows while password mode is
        // on, which the key listener enables for a listed word.
        textField.setMaxLength(15);
        textField.setPasswordCharacter('*');

        Image nameEdit = new Image(AssetsUtil.getHomeAtla().findRegion("nameedit"));
        nameEdit.setPosition(name_bg.getRight() - 10, name_bg.getY(Align.center), Align.right);
        addActor(nameEdit);

        // Highlight outline over the name background, hidden until the field is touched and hidden
        // again by a tap elsewhere on the dialog.
        final Image name_border = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("name_border"), 19, 19, 1, 1));
        name_border.setSize(392, 78);
        addActor(name_border);
        name_border.setPosition(avatar.getRight() + 20, avatar.getY(Align.center), Align.left);
        name_border.setVisible(false);
        name_border.setTouchable(Touchable.disabled);

        Image profilebg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("profilebg2"), 35, 35, 35, 35));
        profilebg.setSize(592, 592);
        addActor(profilebg);
        profilebg.setPosition(getWidth() / 2, 170, Align.bottom);
        addActor(profilebg);

        // Runs after each typed key on the full text: a listed word masks the field and sets
        // editName to "null", otherwise editName takes the trimmed text, so "Sam " is kept as
        // "Sam".
        textField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                String editString = textField.getText();
                String lowString = editString.toLowerCase();
                if (isDirtyWord(lowString)){
                    editName = "null";
                    textField.setPasswordMode(true);
                }else {
                    textField.setPasswordMode(false);
                    editName = editString.trim();

                }
            }
        });

        textField.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first touch after the outline was hidden plays the sound, so repeated
                // taps inside the field stay silent.
                if (!name_border.isVisible()) {
                    name_border.setVisible(true);
                    SoundPlayer.instance.playsound("audio/button_popout.ogg");
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Dialog-wide tap handler; x and y arrive in the dialog's own coordinates, the same space
        // the text field was positioned in, so a tap outside the field's rectangle hides the
        // outline and the on-screen keyboard.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (x > textField.getX() && x < textField.getRight() &&
                        y > textField.getY() && y < textField.getTop()) {
                } else {
                    name_border.setVisible(false);
                    textField.getOnscreenKeyboard().show(false);
                }
            }
        });

        // Allows only ASCII letters, digits, space, apostrophe and period, and refuses a space
        // when the text already ends with one, so typing at the end cannot turn "Ann " into "Ann
        // ".
        textField.setTextFieldFilter(new TextField.TextFieldFilter() {
            @Override
            public boolean acceptChar(TextField textField, char c) {
                boolean isAccept = false;
                String text = textField.getText();
                if (text.endsWith(" ") && c == ' ') return false;
                if (((c == ' ' || c == '\'' || c == '.') || (c >= 'A' && c <= 'Z') ||
                        (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
                    isAccept = true;
                }
                return isAccept;
            }
        });

        final Image[] imageAvatar = new Image[Constants.MAX_AVATAR];
        // Centres a four-column grid of 112-pixel cells spaced 132 apart: 4 × 112 + 3 × 20 = 508,
        // and (592 − 448 − 60) / 2 = 42 leaves the same margin on each side.
        float padding = (profilebg.getWidth() - 448 - 60.0f) / 2;
        Image selectAvatar = new Image(AssetsUtil.getHomeAtla().findRegion("avatar_my"));
        selectAvatar.setSize(138, 138);
        Image profiletick = new Image(AssetsUtil.getHomeAtla().findRegion("profiletick"));
        // Avatar i sits at column i % 4 and row i / 4, so i = 5 lands in column 1, row 1, 132
        // pixels right of and below the first cell; its region is "avatar" + (i + 1).
        for (int i = 0; i < imageAvatar.length; i++) {
            final int f = i;
            imageAvatar[i] = new Image(AssetsUtil.getAvatarAtla().findRegion("avatar" + (i + 1)));
            imageAvatar[i].setSize(112, 112);
            imageAvatar[i].setPosition(profilebg.getX() + padding + (i % 4) * 132,
                    profilebg.getTop()- padding - (i / 4) * 132, Align.topLeft);
            addActor(imageAvatar[i]);
            imageAvatar[i].addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // A tap only changes the in-memory selection, the preview and the markers;
                    // nothing is stored until Save.
                    avatarId = f + 1;
                    SoundPlayer.instance.playsound("audio/button_popout.ogg");
                    avatar.setDrawable(new TextureRegionDrawable(AssetsUtil.getAvatarAtla().findRegion("avatar" + avatarId)));
                    profiletick.setPosition(imageAvatar[f].getRight(), imageAvatar[f].getY(), Align.bottomRight);
                    selectAvatar.setPosition(imageAvatar[f].getX(Align.center), imageAvatar[f].getY(Align.center) - 2, Align.center);
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }
        // The ring and tick are added after the grid so they draw on top of the avatars, and they
        // start on the stored avatar.
        addActor(selectAvatar);
        addActor(profiletick);
        profiletick.setPosition(imageAvatar[avatarId - 1].getRight(), imageAvatar[avatarId - 1].getY(), Align.bottomRight);
        selectAvatar.setPosition(imageAvatar[avatarId - 1].getX(Align.center), imageAvatar[avatarId - 1].getY(Align.center) - 2, Align.center);

        ClickButton renew = new ClickButton("buttonbluebg", "Save");
        renew.setPosition(getWidth() / 2, 20, Align.bottom);
        addActor(renew);
        renew.setOrigin(Align.center);
        renew.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                UserData.putInteger("Avatar_ID", avatarId);
                // A name that trimmed to nothing, such as only spaces, is not saved: the stored
                // name is put back into editName and the field, and the cursor drawable is removed
                // from the style.
                if (editName.isEmpty() || editName.equals("")) {
                    editName = UserData.getString("USER_NAME", "null");
                    textField.setText(editName);
                    style.cursor = null;
                } else {
                    UserData.putString("USER_NAME", editName);
                }
                // The listener runs only after the avatar id and name have been written and the
                // close was requested.
                baseStage.closeDialog(ProfileDialog.this);
                profileListener.save(editName, avatarId);
            }
        });

        // Closing here stores nothing, so the name and avatar chosen in this session are dropped.
        Image backButton = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        backButton.setPosition(getWidth() - 20, getHeight() - 26, Align.topRight);
        backButton.setOrigin(Align.center);
        addActor(backButton);
        backButton.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(ProfileDialog.this);
            }
        });

        setPosition(GameData.gameWidth / 2.0f, GameData.gameHeight / 2.0f, Align.center);
        show();
    }

    @Override
    public void close() {
        // Also hides the on-screen keyboard, which may still be open from editing the name.
        super.close();
        textField.getOnscreenKeyboard().show(false);
    }

    /**
     * Reads the word list from the internal CSV asset: the first four records are skipped and
     * column 1 of each later record is kept. Any exception stops reading but keeps the words
     * gathered so far, and the reader is closed in every case.
     */
    public Array<String> getDirtyNameAll() {
        Array<String> dirtyNames = new Array<>();
        CsvReader csvReader = null;
        try {
            csvReader = new CsvReader(Gdx.files.internal("data/DirtyWordsTableEN.csv").reader());
            csvReader.skipRecord();
            csvReader.skipRecord();
            csvReader.skipRecord();
            csvReader.skipRecord();
            while (csvReader.readRecord()) {
                String levelLabel = csvReader.get(1);
                dirtyNames.add(levelLabel);
            }
        } catch (Exception e) {
            // keep whatever words were read before the failure
        } finally {
            if (csvReader != null) {
                csvReader.close();
            }
        }
        return dirtyNames;
    }
}
