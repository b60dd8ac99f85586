/*
 * Forwards both constructors, stream with charset and Reader, unchanged to the com.csvreader
 * parser it extends.
 */
package connect.wordgame.adventure.puzzle.data;

import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.Charset;

public class CsvReader extends com.csvreader.CsvReader {

    public CsvReader(InputStream inputStream, Charset charset) {
        super(inputStream, charset);
    }

    public CsvReader(Reader reader) {
        super(reader);
    }
}
