/*
 * Declares one callback, reset, with no arguments and no result.
 */
package connect.wordgame.adventure.puzzle;

public interface TimesListener{
    public void reset();
}
