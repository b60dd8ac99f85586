/*
 * Keeps one lazily created History and stores it as JSON in the local file history/status; load
 * replaces the instance from disk and saveHistoryData overwrites the file with it.
 */
package connect.wordgame.adventure.puzzle.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import connect.wordgame.adventure.puzzle.bean.History;

public class HistoryUtil {
    private static History history;

    public static History getInstance(){
        if (history==null){
            history=new History();
        }
        return history;
    }


    public static void load(){
        getInstance();
        FileHandle historyFile = Gdx.files.local("history/status");
        // With no file, the instance created by getInstance above stays as is.
        if (!historyFile.exists()) {
            return;
        }
        String historyStr = historyFile.readString();

        Json json = new Json();
        try {
            history= json.fromJson(History.class, historyStr);
        }catch (Exception e){
            // A parse failure leaves null here, so the next getInstance call starts a fresh
            // History.
            history=null;
        }
    }


    public static void  saveHistoryData(){
        Json json = new Json();
        String saveData = json.toJson(history);
        Gdx.files.local("history/status").writeString(saveData, false);
    }
}
