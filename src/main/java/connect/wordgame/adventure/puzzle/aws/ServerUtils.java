/*
 * Keeps the player's saved progress in step with a remote data service, using JSON POST requests.
 * DBUpdate flattens both local Preferences stores, UserData and DayData, into one map whose keys
 * encode the source, the value type and the name, then uploads it. DBGet3 downloads that map; when
 * the server level is ahead of the local one, UpdateStructUpdateToLocal wipes both stores and
 * rebuilds them from it. The static flag GameData.isFBS3Request works as a busy lock, so only one
 * request is in flight at a time, and the response callbacks release it. Results reach the screen
 * through LevelStage methods posted to the render thread with Gdx.app.postRunnable.
 */
package connect.wordgame.adventure.puzzle.aws;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.json.NetJavaImpl2;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

public class ServerUtils {
    private static final int PURCHASE_SUCCESS = 500;
    private static final int PURCHASE_FAIL = 501;
    private static final int ERROR = 502;

    // Redeem response codes
    private static final int RETCODE_REDEEM_SUCCESS = 300;
    private static final int RETCODE_REDEEM_FAIL_NO_CODE = 301;
    private static final int RETCODE_REDEEM_FAIL_ALREADY_USED = 302;
    private static final int RETCODE_REDEEM_FAIL_OTHER = 303;

    /**
     * One HTTP client and one Gson instance, created once in the static block and shared by every
     * request.
     */
    private static NetJavaImpl2 netJavaImpl2;
    private static Gson gson;


    static {
        netJavaImpl2 = new NetJavaImpl2(5555);
        gson = new Gson();
    }

    /**
     * Refreshes GameData.isFBTokenValid from the platform as a side effect. It then returns true
     * only when that token is valid, a current id is set, and no sync request is in flight.
     */
    public static boolean canWork() {
        GameData.isFBTokenValid = PlatformManager.instance.checkFacebookTokenValid();
        return GameData.isFBTokenValid && !GameData.curId.equals("") && !GameData.isFBS3Request;
    }


    /**
     * Whole hours from UTC for the default zone at this moment, with daylight saving included.
     * Integer division truncates toward zero, so +5:30 gives 5 and -3:30 gives -3.
     */
    public static int getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getOffset(System.currentTimeMillis()) / 3600000;
    }

    //upload local user and day data to the server
    public static void DBUpdate() {
        // Skips the upload while another request holds the flag or no id is set. Otherwise it
        // claims the flag before building the request, so a second call cannot start a parallel
        // upload.
        if (!GameData.isFBS3Request && !GameData.curId.equals("")) {
            GameData.isFBS3Request = true;

            Map<Object, Object> map = new HashMap<>();
            Map<Object, Object> attr = new HashMap<>();

            Preferences userData = UserData.getPref();
            Preferences dayData = DayData.getPref();

            Map userDataMap = userData.get();
            Map dayDataMap = dayData.get();

            // keys are stored as "SOURCE|Type|name"
            Iterator iter = userDataMap.keySet().iterator();
            // Only Boolean, Integer, String and Long values are sent; any other type, such as a
            // Float, is left out. Each value is sent as its string form: an Integer 12 under the
            // name Level becomes the entry USERDATA|Integer|Level with the value "12".
            while (iter.hasNext()) {
                String key = (String) iter.next();
                Object val = userDataMap.get(key);

                if (val instanceof Boolean) {
                    attr.put("USERDATA|Boolean|" + key, String.valueOf(val));
                } else if (val instanceof Integer) {
                    attr.put("USERDATA|Integer|" + key, String.valueOf(val));
                } else if (val instanceof String) {
                    attr.put("USERDATA|String|" + key, String.valueOf(val));
                } else if (val instanceof Long) {
                    attr.put("USERDATA|Long|" + key, String.valueOf(val));
                }
            }

            // DayData goes through the same type filter. Its DAYDATA prefix keeps its names apart
            // from UserData names that are the same.
            iter = dayDataMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                Object val = dayDataMap.get(key);

                if (val instanceof Boolean) {
                    attr.put("DAYDATA|Boolean|" + key, String.valueOf(val));
                } else if (val instanceof Integer) {
                    attr.put("DAYDATA|Integer|" + key, String.valueOf(val));
                } else if (val instanceof String) {
                    attr.put("DAYDATA|String|" + key, String.valueOf(val));
                } else if (val instanceof Long) {
                    attr.put("DAYDATA|Long|" + key, String.valueOf(val));
                }
            }
            // The id is stored under a bare key with no pipe. On download it matches neither
            // USERDATA nor DAYDATA, so UpdateStructUpdateToLocal skips it.
            attr.put("id", GameData.curId);

            map.put("curId", GameData.curId);
            map.put("method", "data_deleteAndUpdate");
            map.put("data", attr);

            String JsonString = gson.toJson(map);

            Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
            // The sync.url system property overrides the endpoint; without it, a built-in default
            // is used.
            httpRequest.setUrl(System.getProperty("sync.url", "https://sync.puzzle-backend.example/default/data"));
            httpRequest.setHeader("Content-Type", "application/json");
            httpRequest.setContent(JsonString);

            netJavaImpl2.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {

                    String resultAsString = httpResponse.getResultAsString();
                    PlatformManager.instance.showLog("lambda net:" + "---update---" + resultAsString);

                    // The body must be a JSON object with a string status. Only "success" records
                    // the sync time and notifies the stage.
                    Map httpResultMap = gson.fromJson(resultAsString, HashMap.class);
                    String result = (String) httpResultMap.get("status");
                    if (result.equals("success")) {
                        // The preference write and the stage call are posted to the render thread
                        // instead of running inside the response callback.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // setup sync time
                                DayData.setLastSyncFacebook(System.currentTimeMillis());
                                if (PlatformManager.instance.getBaseStage() instanceof LevelStage) {
                                    ((LevelStage) PlatformManager.instance.getBaseStage()).updateDataSuccess();
                                }
                            }
                        });
                    }
                    PlatformManager.instance.showLog(result);
                    // The flag is released whatever the status, so a non-success answer still
                    // allows a later attempt.
                    GameData.isFBS3Request = false;
                }

                @Override
                public void failed(Throwable t) {
                    t.printStackTrace();
                    // A transport failure also releases the flag. No stage callback runs for a
                    // failed upload.
                    GameData.isFBS3Request = false;
                }

                @Override
                public void cancelled() {
                    GameData.isFBS3Request = false;
                }
            });
        }
    }

    //fetch saved data from the server
    public static void DBGet3(final boolean login) {
        // Uses the same gate and flag claim as DBUpdate. Unlike the upload, this request carries a
        // 5000 ms timeout.
        if (!GameData.isFBS3Request && !GameData.curId.equals("")) {
            GameData.isFBS3Request = true;
            Map<Object, Object> map = new HashMap<>();
            map.put("method", "data_get");
            map.put("curId", GameData.curId);
            String JsonString = gson.toJson(map);
            Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
            httpRequest.setUrl(System.getProperty("sync.url", "https://sync.puzzle-backend.example/default/data"));
            httpRequest.setHeader("Content-Type", "application/json");
            httpRequest.setContent(JsonString);
            httpRequest.setTimeOut(5000);
            netJavaImpl2.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    try {
                        // The flag is released at once, before the body is read. That is what lets
                        // the DBUpdate calls below claim it again.
                        GameData.isFBS3Request = false;


                        //skip when loading on login has already finished
                        if (GameData.loadOver && login)
                            return;

                        String result = httpResponse.getResultAsString();
                        PlatformManager.instance.showLog("lambda net: " + result);
                        // The response is parsed into a plain Map. Its data part is processed
                        // later, inside the posted runnable.
                        Map httpResultMap = gson.fromJson(result, Map.class);
                        String status = (String) httpResultMap.get("status");
                        if (status.equalsIgnoreCase("success")) {

                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    UserData.setFBID(GameData.curId);
                                    Type collectionType = new TypeToken<Map<String, Object>>() {
                                    }.getType();
                                    // The data part is turned back into JSON and parsed again with
                                    // a Map<String, Object> TypeToken. This gives a map keyed by
                                    // strings for the level check and the local rewrite.
                                    String lastJson = gson.toJson(httpResultMap.get("data"));
                                    Map map = gson.fromJson(lastJson, collectionType);

                                    // only take the server data if its level is ahead of the local one
                                    // (desktop preferences hand every value over as a String)
                                    if ((Integer.parseInt((String) map.getOrDefault("USERDATA|Integer|Level", map.get("USERDATA|String|Level"))) > UserData.getLevel())) {

                                        // The server copy is applied only while a LevelStage is
                                        // showing. With a server Level of "12" and a local level
                                        // of 10 on any other stage, nothing is written and no
                                        // callback runs.
                                        if (PlatformManager.instance.getBaseStage() instanceof LevelStage) {
                                            boolean b = UpdateStructUpdateToLocal(map);

                                            // A fetch made at login succeeds silently, and only a
                                            // non-login fetch calls loadDataSuccess. A failed
                                            // rewrite calls loadDataFailure in both cases.
                                            if (b) {
                                                //sync success
                                                if (!login) {
                                                    ((LevelStage) PlatformManager.instance.getBaseStage()).loadDataSuccess();
                                                }
                                            } else {
                                                //sync fail
                                                ((LevelStage) PlatformManager.instance.getBaseStage()).loadDataFailure();
                                            }
                                        }
                                    } else {
                                        // When the server level is equal to or below the local one
                                        // (say "10" against a local 10), local data is at least as
                                        // far along, so it is uploaded instead.
                                        DBUpdate();
                                    }
                                }
                            });

                        } else if (status.equalsIgnoreCase("no data")) {
                            //NODATA
                            PlatformManager.instance.showLog("lambda net: " + "----nodata");
                            // The server holds no saved copy yet, so the local data is uploaded to
                            // create one.
                            DBUpdate();
                        } else {
                            //loadfail
                            PlatformManager.instance.showLog("lambda net: " + "----loadfail");
                            // Any status other than success or no data counts as a load failure.
                            loadDataFailure();
                        }
                    } catch (Exception e) {
                        // An exception while reading or parsing the response, such as a missing
                        // status, only clears the flag. No failure callback reaches the stage on
                        // this path.
                        GameData.isFBS3Request = false;
                    }
                }

                @Override
                public void failed(Throwable t) {
                    t.printStackTrace();
                    // Transport failure and cancellation both go through loadDataFailure, which
                    // clears the flag and notifies the stage.
                    loadDataFailure();
                }

                @Override
                public void cancelled() {
                    loadDataFailure();
                }
            });
        }
    }

    /**
     * Releases the request flag immediately. It then tells a LevelStage, if one is showing, that
     * loading failed; that call runs on the render thread.
     */
    private static void loadDataFailure() {
        GameData.isFBS3Request = false;
        Gdx.app.postRunnable(() -> {
            if (PlatformManager.instance.getBaseStage() instanceof LevelStage) {
                //sync data failure call
                if (PlatformManager.instance.getBaseStage() instanceof LevelStage) {
                    ((LevelStage) PlatformManager.instance.getBaseStage()).loadDataFailure();
                }
            }
        });
    }

    //data from server-> local
    public static synchronized boolean UpdateStructUpdateToLocal(Map<String, Object> map) {
        // The method is synchronized on the class, so two calls cannot interleave their clear and
        // write steps. A null map returns false and leaves both stores untouched.
        if (map == null) {
            return false;
        }
        else {
            try{
                Preferences userData = UserData.getPref();
                Preferences dayData = DayData.getPref();

                // Both stores are cleared and flushed before any write, so a local key that is
                // missing from the server map is gone afterwards. If an entry throws partway
                // through, the catch returns false and leaves the stores partly rebuilt.
                dayData.clear();
                dayData.flush();
                userData.clear();
                userData.flush();

                Iterator iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String keyFull = (String) entry.getKey();
                    // Every value is cast to String and then parsed, which matches how DBUpdate
                    // sends them. A non-string value throws, and the method returns false.
                    String value = (String) entry.getValue();
                    // The pipe is escaped because split takes a regex, so "USERDATA|Integer|Level"
                    // gives USERDATA, Integer and Level. A name that itself contains a pipe is cut
                    // at that pipe.
                    String[] pieces = keyFull.split("\\|");
                    if (pieces[0].equals("USERDATA")) {
                        //UserData
                        if (pieces[1].equals("Boolean")) {
                            userData.putBoolean(pieces[2], Boolean.parseBoolean(value));
                        } else if (pieces[1].equals("Integer")) {
                            userData.putInteger(pieces[2], Integer.parseInt(value));
                        } else if (pieces[1].equals("String")) {
                            userData.putString(pieces[2], value);
                        } else if (pieces[1].equals("Long")) {
                            userData.putLong(pieces[2], Long.parseLong(value));
                        }
                    } else if (pieces[0].equals("DAYDATA")) {
                        //DayData
                        if (pieces[1].equals("Boolean")) {
                            dayData.putBoolean(pieces[2], Boolean.parseBoolean(value));
                        } else if (pieces[1].equals("Integer")) {
                            dayData.putInteger(pieces[2], Integer.parseInt(value));
                        } else if (pieces[1].equals("String")) {
                            dayData.putString(pieces[2], value);
                        } else if (pieces[1].equals("Long")) {
                            dayData.putLong(pieces[2], Long.parseLong(value));
                        }
                    }
                }
                // This last flush writes the rebuilt entries to storage.
                userData.flush();
                dayData.flush();
                return true;
            }catch (Exception e){
                return false;
            }
        }
    }
}
