/*
 * Callbacks reporting a download's start, progress, completion, failure and unzip step.
 */
package connect.wordgame.adventure.puzzle;

public interface DownListener {
    void started();
    void completed();
    void progress(int progress,int total);
    void error();
    void uzip();
}
