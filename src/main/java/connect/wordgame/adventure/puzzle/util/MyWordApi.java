/*
 * Fetches one word's definitions from Wordnik, parses the JSON reply with Gson, strips tags from
 * each text and returns them as a libGDX Array. The call blocks its thread for up to the
 * ten-second connect and read timeouts, and the wordnik.baseUrl system property can replace the
 * default base address.
 */
package connect.wordgame.adventure.puzzle.util;

import com.badlogic.gdx.utils.Array;
import com.google.gson.Gson;

import connect.wordgame.adventure.puzzle.util.wordnik.Definition;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Blocking lookup of a word's definitions on the Wordnik API. */
public class MyWordApi {
    private static final String API_KEY = "YOUR_WORDNIK_API_KEY";

    /** The definitions of word with markup tags removed, or null on any error. */
    public static Array<Definition> getDefinitions(String word) {
        String base = System.getProperty("wordnik.baseUrl", "https://api.wordnik.com/v4");
        try {
            // The word is form-encoded, so "ice cream" is sent as ice+cream.
            URL url = new URL(base + "/word.json/" + URLEncoder.encode(word, "UTF-8")
                    + "/definitions?limit=200&includeRelated=false&useCanonical=false&includeTags=false&api_key=" + API_KEY);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // A status of 400 or above makes getInputStream throw, which ends in the null return
            // below.
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                Definition[] definitions = new Gson().fromJson(reader, Definition[].class);
                if (definitions == null) return null;
                for (Definition definition : definitions) {
                    if (definition.getText() != null) {
                        // Each tag is removed with its brackets: "<xref>run</xref> fast" becomes
                        // "run fast".
                        definition.setText(definition.getText().replaceAll("<[^>]*>", ""));
                    }
                }
                return new Array<>(definitions);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
