/*
 * Shared fixed values for the game: purchase product ids grouped into three pack arrays, asset
 * names, layout tables read by position, time unit conversions, limits and a server endpoint. It
 * also has one check that matches a fixed set of background ids.
 */
package connect.wordgame.adventure.puzzle.data;

public class Constants {

    public static final String _DEBUG = "-----------------DEBUG:";
    public static final String piggybuy1="piggybuy1";
    public static final String piggybuy2="piggybuy2";

    /**
     * The f suffix forces float division; written as 1 / 30 it would be integer division and give
     * 0.
     */
    public final static float AnimationGap = 1 / 30f;
    /**
     * The first three entries of this table and the next two are 0, so positions 0 to 2 give no
     * size.
     */
    public final static float[] bottomWoodSize = {0, 0, 0, 146, 146, 146, 126, 120};
    public final static float[] bottomLetterFontSizeB = {0, 0, 0, 104f, 100f, 96f, 92f, 88f};
    public final static float[] bottomLetterCircle = {0, 0, 0, 129f, 123f, 117f, 111f, 105f};

    /**
     * Holds 26 entries, the same count as bottomLetterOffsetY.
     */
    public final static float[] bottomLetterOffsetX = {0, 0, 0, 1.5f, 0, 0, 0, 0, -0.5f, -1, 0, 1,
            -0.5f, -0.5f, -0.5f, 1, -1, 0,
            -0.5f, 0, -0.5f, -0.5f, -0.5f, -0.5f, -0.5f, 0};

    public final static float[] bottomLetterOffsetY = {0, 0, 0, 1f, 0, 0, 0, 0, 0, 2f, 1f, 2f,
            0, 0, 0, 0, 2f, 1f,
            0, -0.5f, -0.5f, -0.5f, -1, -0.5f, -0.5f, 0};

    /**
     * Not final, so any code can change it at run time, and every later reader sees the new value.
     */
    public static int PanY = 132;

    public static final String[] onePack = {"rocket199", "rocket999", "rocket3999", "coin99",
            "coin199", "coin299", "coin499", "coin999", "coin1999"};
    public static final String[] normalPack = {"specialoffer", "superoffer",
            "megaoffer", "superioroffer", "ultimateoffer", "weeklyads", "noads"};
    public static final String[] promotionPack = {"newplayerpack", "coinsandrockets",
            "boostersale", "rockettreasure", "somanyrockets", "noadspack"};

    public final static String wordPass = "wordpass";
    public static final String Version = "version100/";

    public static final String BtnGreenBG = "buttongreenbg";
    public static final String BtnBlueBG = "buttonbluebg";

    public static final int MAX_AVATAR = 16;
    public static final String SERVER_URL = "https://game-server.example/default/api";
    public static final int MAX_LEVEL_EXTRAWORD_NUM = 250;
    public static final int MAXADSNUMS = 140;

    /**
     * 1000 * 60 is int arithmetic (60000) widened to long; the hour and day values use long
     * literals, giving 3600000 and 86400000.
     */
    public static final long MILLIS_PER_MINUTE = (1000 * 60);
    public static final long MILLIS_PER_HOUR = (1000L * 60L * 60L);
    public static final long MILLIS_PER_DAY = (MILLIS_PER_HOUR * 24L);
    public static final int sslHttpsVersion = 20;

    /**
     * True for exactly the four listed ids and false for every other value.
     */
    public static boolean isLocalBG(int bg) {
        return bg == 11 || bg == 18 || bg == 21 || bg == 29;
    }
}
