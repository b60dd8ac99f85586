/*
 * Static, process-wide game settings: a 720-unit virtual width with a height matched to the
 * screen's aspect ratio, the banner height rule, a few mutable flags and one shared Json set to
 * write strict JSON while skipping unknown and deprecated fields.
 */
package connect.wordgame.adventure.puzzle.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import connect.wordgame.adventure.puzzle.util.ConvertUtil;
import connect.wordgame.adventure.puzzle.util.TimeUtils;

public class GameData {
    public static float gameWidth = 720;
    /**
     * Computed once at class load from the real screen, e.g. 1080x1920 gives 720*1920/1080 = 1280,
     * so Gdx.graphics must be ready before this class is first touched.
     */
    public static float gameHeight = gameWidth * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();

    public static float bannerHeight = 100;

   public static float getBannerHeight(int i) {
        // Banner space is reserved only when i is 7 or more, the ADFREE flag is unset and no timed
        // adfree prop is active at server time; every other case gives 0.
        if (i >= 7 && !UserData.getBoolean("ADFREE", false) && !ConvertUtil.inPropLimitTimes(MyEnum.PropType.adfree, TimeUtils.getInstance().getServerTime(), DayData.getADFreeTimes(false))) {
            return bannerHeight;
        } else {
            return 0;
        }
    }

    public static boolean isDebug=false;

    public static boolean loadOver=false;
    public static float offsetGapX=0;

    public static boolean isFBTokenValid=false;
    public static String curId="";

    public static boolean isFBS3Request=false;
    public static Json json;

    static{
        json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        json.setIgnoreDeprecated(true);
        json.setIgnoreUnknownFields(true);
    }
}
