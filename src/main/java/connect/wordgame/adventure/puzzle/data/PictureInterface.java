/*
 * Callback contract for a picture download: progress is pushed as a float, and a separate call
 * asks the receiver to refresh its state.
 */
package connect.wordgame.adventure.puzzle.data;

public interface PictureInterface {
    void setDownloadPercent(float percent);
    void updateState();
}
