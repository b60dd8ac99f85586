/*
 * Reads a file's whole contents into a String once, decoding the bytes with the platform default
 * charset.
 */
package connect.wordgame.adventure.puzzle.loader;

import com.badlogic.gdx.files.FileHandle;

public class Text {
    private final String string;

    public Text(FileHandle file) {
        string = new String(file.readBytes());
    }

    public String getString() {
        return string;
    }
}
