/*
 * Builds a settings panel of toggle buttons, each with a grey caption, for sound, music, haptic
 * feedback and a notification bell. Each button starts from a flag read through UserData. Its
 * click listener flips the button, writes the new flag back under the same key and passes it to
 * SoundPlayer or PlatformManager. The bell also drives a one-time coin reward through extra
 * UserData flags and the optional CoinsListener. The constructor ends by laying out either four
 * evenly spaced buttons across the full game width, or three buttons in a 600-wide row with the
 * bell hidden.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.button.SetBtn;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;

public class MSHGroup extends Group {
    /**
     * Called once a pending bell coin has been collected by switching notifications back on.
     */
    public interface CoinsListener {
        void getCoins();
    }

    /**
     * fullWidth picks both the panel width and the layout. coinsListener may be null, in which
     * case the bell coin is still cleared but no one is notified.
     */
    public MSHGroup(boolean fullWidth, CoinsListener coinsListener) {
        setSize(fullWidth ? GameData.gameWidth : 600, 200);
        final SetBtn sound = new SetBtn("sound",
                UserData.getBoolean("SoundSetting", true));
        this.addActor(sound);
        sound.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // The button is flipped first, so the value written and forwarded below is the new
                // state.
                sound.setOn(!sound.isOn());
                UserData.setBoolean("SoundSetting", sound.isOn());
                SoundPlayer.instance.changesound(sound.isOn());
            }
        });
        Label soundLabel = new Label("Sound", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        soundLabel.setAlignment(Align.center);
        // Scales the 38-size font down by 64/76, about 0.84; all four captions use the same scale.
        soundLabel.setFontScale(64f/76f);
        soundLabel.setColor(135f/255f, 144f/255f, 153f/255f, 1f);
        addActor(soundLabel);

        final SetBtn music = new SetBtn("music",
                UserData.getBoolean("MusicSetting", true));
        this.addActor(music);
        music.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                music.setOn(!music.isOn());
                UserData.setBoolean("MusicSetting", music.isOn());
                SoundPlayer.instance.changeMusic(music.isOn());
                // Runs on both on and off clicks, after changeMusic has received the new state.
                SoundPlayer.instance.playMuisc("audio/bgm.ogg", 1.0f);
            }
        });
        Label musicLabel = new Label("Music", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        musicLabel.setAlignment(Align.center);
        musicLabel.setFontScale(64f/76f);
        musicLabel.setColor(135f/255f, 144f/255f, 153f/255f, 1f);
        addActor(musicLabel);

        final SetBtn haptic = new SetBtn("vibrate",
                UserData.getBoolean("HapticSetting", false));
        this.addActor(haptic);
        haptic.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                haptic.setOn(!haptic.isOn());
                UserData.setBoolean("HapticSetting", haptic.isOn());
                PlatformManager.instance.setVibrateEnable(haptic.isOn());
            }
        });
        Label hapticLabel = new Label("Haptic", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        hapticLabel.setAlignment(Align.center);
        hapticLabel.setFontScale(64f/76f);
        hapticLabel.setColor(135f/255f, 144f/255f, 153f/255f, 1f);
        addActor(hapticLabel);

        final SetBtn bell = new SetBtn("bell",
                UserData.getBoolean("BellSetting", true));
        this.addActor(bell);
        // Restores a coin that was granted earlier but not yet collected, so it survives
        // rebuilding the panel.
        if (UserData.getBoolean("BellHaveCoins", false)) {
            bell.addCoin();
        }
        bell.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                bell.setOn(!bell.isOn());
                if (bell.isOn()) {
                    if (bell.isHaveCoins()) {
                        // The coin is removed and reported after a 10/60 s (about 0.17 s) delay,
                        // not at once. Clearing BellHaveCoins here keeps a later rebuild from
                        // showing the coin again.
                        bell.addAction(Actions.delay(10f / 60f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                bell.removeCoin();
                                UserData.setBoolean("BellHaveCoins", false);
                                if (coinsListener != null) {
                                    coinsListener.getCoins();
                                }
                            }
                        })));
                    }
                } else {
                    // BellFirstClose makes the reward one-time: only the first switch-off sets it,
                    // marks a coin as owed and shows that coin after the same short delay. Later
                    // switch-offs do nothing extra.
                    if (!UserData.getBoolean("BellFirstClose", false)) {
                        UserData.setBoolean("BellFirstClose", true);
                        UserData.setBoolean("BellHaveCoins", true);
                        bell.addAction(Actions.delay(10f / 60f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                bell.addCoin();
                            }
                        })));
                    }
                }
                // Written after both branches, so the stored bell state matches the button whether
                // or not a coin was involved.
                UserData.setBoolean("BellSetting", bell.isOn());
            }
        });
        Label bellLabel = new Label("Notification", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        bellLabel.setAlignment(Align.center);
        bellLabel.setFontScale(64f/76f);
        bellLabel.setColor(135f/255f, 144f/255f, 153f/255f, 1f);
        addActor(bellLabel);

        if (fullWidth) {
            bell.setVisible(true);
            bellLabel.setVisible(true);
            // There are five gaps: one before, one between each pair and one after the four
            // buttons, all assumed to be as wide as sound. For example, a 720 width with 120-wide
            // buttons gives (720-480)/5 = 48. Buttons are chained left to right starting from
            // music, each top-aligned to the panel.
            float space = (getWidth() - sound.getWidth() * 4) / 5;
            music.setPosition(space, getHeight(), Align.topLeft);
            // Align.bottom puts each caption's bottom centre 36 below its button's bottom edge,
            // centred under the button.
            musicLabel.setPosition(music.getX(Align.center), music.getY() - 36, Align.bottom);
            sound.setPosition(music.getRight() + space, getHeight(), Align.topLeft);
            soundLabel.setPosition(sound.getX(Align.center), sound.getY() - 36, Align.bottom);
            haptic.setPosition(sound.getRight() + space, getHeight(), Align.topLeft);
            hapticLabel.setPosition(haptic.getX(Align.center), haptic.getY() - 36, Align.bottom);
            bell.setPosition(haptic.getRight() + space, getHeight(), Align.topLeft);
            bellLabel.setPosition(bell.getX(Align.center), bell.getY() - 36, Align.bottom);
        } else {
            bell.setVisible(false);
            bellLabel.setVisible(false);
            // In the 600-wide panel, sound sits at the centre (x 300), with music 200 to its left
            // and haptic 200 to its right, all hanging from the top edge.
            sound.setPosition(getWidth()/2, getHeight(), Align.top);
            soundLabel.setPosition(sound.getX(Align.center), sound.getY() - 36, Align.bottom);
            music.setPosition(getWidth()/2-200, getHeight(), Align.top);
            musicLabel.setPosition(music.getX(Align.center), music.getY() - 36, Align.bottom);
            haptic.setPosition(getWidth()/2+200, getHeight(), Align.top);
            hapticLabel.setPosition(haptic.getX(Align.center), haptic.getY() - 36, Align.bottom);
        }
    }
}
