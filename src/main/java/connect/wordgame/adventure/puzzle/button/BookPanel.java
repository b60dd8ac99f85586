/*
 * Panel showing a leaf count beside a book animation; it slides in to the right edge and later
 * slides back out and removes itself. updateLeaf sets the new count, plays the book's feedback
 * animation with a sound, and hides the panel once that animation completes.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class BookPanel extends Group {

    private MySpineActor book;
    private MySpineActor bookFanKui;
    private Label leafLabel;

    public  BookPanel(int leaf){

        Image image1=new Image(AssetsUtil.getGameAtla().findRegion("leafbg"));
        setSize(image1.getWidth(),image1.getHeight());
        addActor(image1);


        // Two actors share one skeleton at the same spot: book stays as the idle image while
        // bookFanKui, hidden until updateLeaf, plays the feedback over it.
        book=new MySpineActor("spine/game/shu_fankui.json");
        book.setPosition(37,getHeight()/2,Align.center);
        book.setAnimation("animation2");
        addActor(book);

        bookFanKui=new MySpineActor("spine/game/shu_fankui.json");
        bookFanKui.setPosition(37,getHeight()/2,Align.center);
        bookFanKui.setAnimation("animation2");
        addActor(bookFanKui);
        bookFanKui.setVisible(false);

        leafLabel = new Label(""+leaf, AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        leafLabel.setAlignment(Align.center);
        leafLabel.setPosition(getWidth()/2+25, getHeight()/2, Align.center);
        // Scales the 38-size font down to read as 36.
        leafLabel.setFontScale(36f / 38f);
        addActor(leafLabel);
    }


    public void showPanel(){
        setVisible(true);
        // Clearing first stops a running hide from removing the panel after it has been shown
        // again.
        clearActions();
        // Putting the bottom-right corner at gameWidth sets the panel flush against the right
        // edge.
        addAction(Actions.moveToAligned(GameData.gameWidth, getY(), Align.bottomRight, 0.4f, Interpolation.sineOut));
    }

    public void hidePanel(){
        clearActions();
        // Putting the bottom-left corner at gameWidth moves it just past the right edge before it
        // leaves its parent.
        addAction(Actions.sequence(Actions.moveToAligned(GameData.gameWidth, getY(), Align.bottomLeft, 0.2f, Interpolation.sineIn),
                Actions.removeActor()));
    }

    public void removePanel(float delay){
        clearActions();
        addAction(Actions.sequence(Actions.delay(delay),
                Actions.moveToAligned(GameData.gameWidth, getY(), Align.bottomLeft, 0.2f, Interpolation.sineIn),
                Actions.removeActor()));
    }

    public void updateLeaf(int leaf){
        leafLabel.setText(leaf);
        // A count of zero also hides the idle book image.
        if(leaf==0){
            book.setVisible(false);
        }
        bookFanKui.setVisible(true);
        bookFanKui.setAnimation("animation");
        SoundPlayer.instance.playsound("audio/add.ogg");
        bookFanKui.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Clears every listener on this state, not just this one, so the completion cannot
                // run hidePanel a second time.
                bookFanKui.getAnimationState().clearListeners();
                hidePanel();
            }

        });
    }

    public MySpineActor getBookFanKui() {
        return bookFanKui;
    }
}
