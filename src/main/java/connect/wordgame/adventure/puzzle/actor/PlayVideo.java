/*
 * Shows one of two images depending on whether a reward video is ready. A child actor with nothing
 * to draw polls readiness each frame while the group acts: play is shown when a video is ready,
 * playAn otherwise, and the result is stored in isReady. The group takes its size from the play
 * image.
 */
package connect.wordgame.adventure.puzzle.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;

public class PlayVideo extends Group {
    private Image play, playAn;
    private boolean isReady;

    public PlayVideo(ZenWordGame zenWordGame, TextureRegion play, TextureRegion playAn) {
        this.play = new Image(play);
        setSize(this.play.getWidth(), this.play.getHeight());
        addActor(this.play);
        this.playAn = new Image(playAn);
        addActor(this.playAn);
        // Polling in act keeps both images and the flag in step as readiness changes, with no
        // other code notifying the group.
        addActor(new Actor() {
            @Override
            public void act(float delta) {
                super.act(delta);
                if (PlatformManager.instance.isRewardVideoReady()) {
                    isReady=true;
                    PlayVideo.this.play.setVisible(true);
                    PlayVideo.this.playAn.setVisible(false);
                }else {
                    isReady=false;
                    PlayVideo.this.play.setVisible(false);
                    PlayVideo.this.playAn.setVisible(true);
                }
            }
        });
    }

    public boolean isReady() {
        return isReady;
    }

    public void setReady(boolean ready) {
        // A value set here lasts only until the next frame's poll overwrites it.
        isReady = ready;
    }
}
