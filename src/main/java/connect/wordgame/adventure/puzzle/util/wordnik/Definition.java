/*
 * Holds the part of speech and text of one definition read from Wordnik; only the text can be
 * replaced.
 */
package connect.wordgame.adventure.puzzle.util.wordnik;

/** One entry of Wordnik's word definitions response. */
public class Definition {
    private String partOfSpeech;
    private String text;

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
