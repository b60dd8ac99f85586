/*
 * Same JSON persistence as HistoryUtil but for a History2, with the file name built as
 * history/status followed by the suffix passed to load. saveHistoryData and deleteHistory reuse
 * the suffix remembered by the latest load, so load must run first for a given suffix, e.g.
 * load("2") then saveHistoryData writes history/status2.
 */
package connect.wordgame.adventure.puzzle.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import connect.wordgame.adventure.puzzle.bean.History2;

public class HistoryUtil2 {
    private static History2 history;
    private static String dataStr;

    public static History2 getInstance(){
        if (history==null){
            history=new History2();
        }
        return history;
    }


    public static void load(String dataStr){
        getInstance();
        HistoryUtil2.dataStr=dataStr;
        FileHandle historyFile = Gdx.files.local("history/status"+HistoryUtil2.dataStr);
        if (!historyFile.exists()) {
            // Unlike HistoryUtil, a missing file resets to an empty History2, so switching suffix
            // never carries over the previous suffix's data.
            history=new History2();
            return;
        }
        String historyStr = historyFile.readString();

        Json json = new Json();
        try {
            history= json.fromJson(History2.class, historyStr);
        }catch (Exception e){
            // Bad JSON leaves null; getInstance recreates an empty History2 on its next call.
            history=null;
        }
    }


    public static void  saveHistoryData(){
        Json json = new Json();
        String saveData = json.toJson(history);
        Gdx.files.local("history/status"+HistoryUtil2.dataStr).writeString(saveData, false);
    }

    /**
     * Removes only the file; the in-memory instance stays until the next load.
     */
    public static void deleteHistory(){
        FileHandle historyFile = Gdx.files.local("history/status"+HistoryUtil2.dataStr);
        if (historyFile.exists()) {
            historyFile.delete();
        }
    }
}
