/*
 * Plays background music and sound effects, gated by two switches, sound and music. Both switches
 * are set at construction and can be changed later through changesound and changeMusic. One shared
 * player is created by init and reached through the static instance field. Effects are looked up
 * by path in the AssetsUtil asset manager and played on a four-thread AsyncExecutor, so the caller
 * returns once the task is queued. Music is streamed straight from an internal file and held in
 * musicPlaying.
 */
package connect.wordgame.adventure.puzzle.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class SoundPlayer {
    /**
     * Stays null until init runs, so init must come before any use through this field.
     */
    public static SoundPlayer instance;
    Music bgm;
    Music musicPlaying;
    String bgmName;
    boolean sound;
    boolean music;

    private final AsyncExecutor asyncExecutor;

    public SoundPlayer(boolean sound, boolean music) {
        this.sound = sound;
        this.music = music;
        asyncExecutor = new AsyncExecutor(4);
    }

    /**
     * With music switched off, this stops any current track and returns. Otherwise it starts a new
     * looping track only when none is playing. A call made while a track is already playing keeps
     * that track and ignores the new path and volume.
     */
    public void playMuisc(String path, float volume) {
        if (!music) {
            stopMusic();
            return;
        }
        try {
            if (musicPlaying == null || !musicPlaying.isPlaying()) {
                musicPlaying = Gdx.audio.newMusic(Gdx.files.internal(path));
                musicPlaying.setLooping(true);
                musicPlaying.setVolume(volume);
                musicPlaying.play();
            }
        } catch (Exception e) {
            // Load or playback errors are logged and swallowed, so the game continues without
            // music.
            Gdx.app.error("SoundPlayer", "Failed to play music", e);
        }
    }

    private void stopMusic() {
        if (musicPlaying != null) {
            musicPlaying.stop();
            musicPlaying = null;
        }
    }

    /**
     * Does nothing when sound is off or the path is not yet loaded. Otherwise the lookup and play
     * run on the executor at full volume 1.0.
     */
    public void playsound(String sdstr) {
        if (!sound) {
            return;
        }
        if (AssetsUtil.getManager().isLoaded(sdstr)) {
            asyncExecutor.submit(new AsyncTask<Void>() {
                @Override
                public Void call() throws Exception {
                    Sound sound = AssetsUtil.getManager().get(sdstr);
                    sound.play(1.0f);
                    return null;
                }
            });
        }
    }

    public void playsound(Sound sound) {
        sound.play(1f);
    }

    /**
     * Uses the same gates as playsound. Stop a loop with stopSound, passing the same path.
     */
    public void loopSound(String sdstr) {
        if (!sound) {
            return;
        }
        if (AssetsUtil.getManager().isLoaded(sdstr)) {
            asyncExecutor.submit(new AsyncTask<Void>() {
                @Override
                public Void call() throws Exception {
                    Sound sound = AssetsUtil.getManager().get(sdstr);
                    sound.loop(1.0f);
                    return null;
                }
            });
        }
    }

    /**
     * Sound.stop() stops every playing instance of this sound, including loops started by
     * loopSound.
     */
    public void stopSound(String s) {
        Sound sound = AssetsUtil.getManager().get(s);
        sound.stop();
    }

    /**
     * The parameters are final because the anonymous task captures them and reads them later, on
     * an executor thread.
     */
    public void playsound(final String sdstr, final float volume) {
        if (!sound) {
            return;
        }
        if (AssetsUtil.getManager().isLoaded(sdstr)) {
            asyncExecutor.submit(new AsyncTask<Void>() {
                @Override
                public Void call() throws Exception {
                    Sound sound = AssetsUtil.getManager().get(sdstr);
                    sound.play(volume);
                    return null;
                }
            });
        }
    }

    public void disposeMusic() {
        if (bgm != null) {
            bgm.stop();
            bgm.dispose();
            bgm = null;
        }
    }

    /**
     * Changing a switch does not stop effects that are already playing. For music, the track stops
     * on the next playMuisc call made while music is false.
     */
    public void changesound(boolean sound) {
        this.sound = sound;
    }

    public void changeMusic(boolean music) {
        this.music = music;
    }

    public static void init(boolean sound, boolean music) {
        instance = new SoundPlayer(sound, music);
    }



}
