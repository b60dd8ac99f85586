/*
 * Builds a full-screen background for a stage, plus an animated or particle effect for some
 * backgrounds. Daily backgrounds load a daily image and always add a matching spine. Regular
 * backgrounds are either bundled images or downloaded files in local storage. When a download is
 * missing, the id is replaced with one of four bundled ids chosen from the player's current level
 * stage, and the effect choice and getId follow that replacement. Downloaded textures are cached
 * in a static map shared by all instances until disposeDownloaded releases them.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntMap;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MyParticleActor;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class ImageBg extends Group {

    /**
     * The cache is keyed by background id, so a downloaded file is read into a texture once and
     * then shared by every later ImageBg with that id.
     */
    private static final IntMap<Texture> downloadedTextures = new IntMap<Texture>();

    /**
     * Releases the downloaded backgrounds when the game is disposed.
     */
    public static void disposeDownloaded() {
        // Disposing the textures frees them for every image still drawing them, so this is meant
        // for game shutdown only.
        for (Texture texture : downloadedTextures.values()) {
            texture.dispose();
        }
        downloadedTextures.clear();
    }

    private int id;
    private boolean daily;
    private Image bg;

    public ImageBg(int id, boolean daily) {
        this.id = id;
        this.daily = daily;
        if (daily) {
            // The daily image name is built from the id, for example "daily3.png" for id 3.
            bg = new Image(AssetsUtil.loadTexture("daily" + id + ".png"));
        } else {
            if (Constants.isLocalBG(id)) {
                bg = new Image(AssetsUtil.loadTexture(id + ".png"));
            } else {
                FileHandle fileHandle = Gdx.files.local("version100/" + id + ".png");
                if (fileHandle.exists()) {
                    Texture texture = downloadedTextures.get(id);
                    if (texture == null) {
                        texture = new Texture(fileHandle);
                        downloadedTextures.put(id, texture);
                    }
                    bg = new Image(texture);
                } else {
                    //未下载时使用当前阶段的本地背景
                    int tempId = PlatformManager.instance.getCurrentBackgroundIndex(UserData.getLevel());
                    // The current background stage maps 1 to 11, 2 to 18, 3 to 21 and 4 to 29, and
                    // any other stage maps to 11. Overwriting this.id means the effect branches
                    // below and getId use the replacement, not the id that was asked for.
                    switch (tempId) {
                        case 1:
                            this.id = 11;
                            break;
                        case 2:
                            this.id = 18;
                            break;
                        case 3:
                            this.id = 21;
                            break;
                        case 4:
                            this.id = 29;
                            break;
                        default:
                            this.id = 11;
                            break;
                    }

                    bg = new Image(AssetsUtil.loadTexture(this.id + ".png"));
                }
            }
        }

        // The image is stretched to the game size whatever its own size is, and the group takes
        // that same size.
        bg.setSize(GameData.gameWidth, GameData.gameHeight);
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        if (daily) {
            // The spine path uses the constructor's id, which is never replaced for daily
            // backgrounds.
            MySpineActor spine = new MySpineActor("spine/bg/daily" + id + ".json");
            spine.setPosition(getWidth() / 2, getHeight() / 2 + 200, Align.center);
            // The spine scales by the ratio of the game size to a 720 by 1280 layout, so it
            // stretches along with the background image.
            spine.setScale(getWidth() / 720f, getHeight() / 1280f);
            addActor(spine);

            if (this.id == 1) {
                spine.setAnimation("animation2");
                // For daily background 1, each completion moves to the next animation in the loop
                // animation2, random1, random2, animation2, based on the name that getName
                // returns.
                spine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        if (spine.getName().equals("animation2")) {
                            spine.setAnimation("random1");
                        } else if (spine.getName().equals("random1")) {
                            spine.setAnimation("random2");
                        } else if (spine.getName().equals("random2")) {
                            spine.setAnimation("animation2");
                        }
                    }
                });
            } else {
                spine.setAnimation("animation2", true);
            }

        } else {
            // After any replacement, id 29 gets a looping spine, ids 11, 18 and 21 get particle
            // effects, and every other id gets none.
            if (this.id == 29) {
                MySpineActor spine = new MySpineActor("spine/bg/29.json");
                spine.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
                spine.setScale(getWidth() / 720f, getHeight() / 1280f);
                addActor(spine);

                if (this.id == 1) {
                    spine.setAnimation("animation2");
                    spine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                        @Override
                        public void complete(AnimationState.TrackEntry entry) {
                            super.complete(entry);
                            if (spine.getName().equals("animation2")) {
                                spine.setAnimation("random1");
                            } else if (spine.getName().equals("random1")) {
                                spine.setAnimation("random2");
                            } else if (spine.getName().equals("random2")) {
                                spine.setAnimation("animation2");
                            }
                        }
                    });
                } else {
                    spine.setAnimation("animation2", true);
                }

            } else if (this.id == 11) {
                MyParticleActor boomActor = new MyParticleActor("lizi/bglizi/11/11_lizi");
                boomActor.start();
                boomActor.setPosition(getWidth() / 2, 200, Align.center);
                addActor(boomActor);
            } else if (this.id == 18) {
                MyParticleActor boomActor = new MyParticleActor("lizi/bglizi/18/18_lizi");
                boomActor.start();
                boomActor.setPosition(getWidth() / 2, 200, Align.center);
                addActor(boomActor);
            } else if (this.id == 21) {
                MyParticleActor boomActor = new MyParticleActor("lizi/bglizi/21/21_lizi");
                boomActor.start();
                // The id-21 particles are centered on the top edge, while those for 11 and 18 sit
                // 200 above the bottom.
                boomActor.setPosition(getWidth() / 2, getHeight(), Align.center);
                addActor(boomActor);
            }
        }
    }

    public int getId() {
        return id;
    }

    public boolean isDaily() {
        return daily;
    }
}
