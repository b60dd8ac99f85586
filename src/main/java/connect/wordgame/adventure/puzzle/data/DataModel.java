/*
 * Holds shared word-game state in one instance: initModel creates it, and getInstance returns it
 * (null until initModel runs). init loads the word trie and replaces the word and audio
 * collections with empty ones.
 */
package connect.wordgame.adventure.puzzle.data;

import com.badlogic.gdx.Gdx;

import connect.wordgame.adventure.puzzle.util.TrieTree;

import java.util.TreeMap;
import java.util.TreeSet;

public class DataModel {
    private static DataModel model;
    public MyEnum.GameMode gameMode = MyEnum.GameMode.normal;
    public boolean dailyChangeBg = false;
    public boolean[] findWordShowAudio;
    public TrieTree trieTree;
    public TreeMap<String, String> wordMap;
    public TreeSet<String> wordAudioAssetPath;
    public TreeSet<String> wordAudioFileExist;
    public TreeSet<String> downloadingWordAudioFile;

    public void init() {
        // The trie is built only once per instance; carriage returns are stripped first, so CRLF
        // text reads the same as LF text.
        if (trieTree == null)
            trieTree = new TrieTree(Gdx.files.internal("data/zenbase.txt").readString().replace("\r", ""));
        wordMap=new TreeMap<>();
        wordAudioAssetPath=new TreeSet<>();
        wordAudioFileExist=new TreeSet<>();
        downloadingWordAudioFile=new TreeSet<>();
        findWordShowAudio=new boolean[Constants.MAX_LEVEL_EXTRAWORD_NUM];
    }

    public static void initModel() {
        model = new DataModel();
    }

    public static DataModel getInstance() {
        return model;
    }
}
