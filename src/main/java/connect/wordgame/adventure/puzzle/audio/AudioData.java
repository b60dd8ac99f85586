/*
 * Central list of sound asset paths, kept as static strings so callers name a sound by constant
 * rather than by literal. Every entry is an .ogg file under the internal audio folder. The
 * string-based play methods of SoundPlayer look each path up in the asset manager and stay silent
 * unless that exact string has been loaded. So a constant here and the call that loads it must
 * match character for character, or the sound never plays and no error is raised.
 */
package connect.wordgame.adventure.puzzle.audio;

public class AudioData {

    public static final String SFX_DAILYSCENE = "audio/dailyScene.ogg";
    public static final String SFX_SPIN = "audio/spin.ogg";

    public static final String SFX_RIGHT = "audio/right.ogg";

    public static final String SFX_LIPAO = "audio/lipao.ogg";
    public static final String SFX_LEAF = "audio/leaf.ogg";
    public static final String SFX_LEAVES = "audio/leaves.ogg";

    //hanabi
    public static final String SFX_HANABI3 = "audio/hanabi_3.ogg";
    public static final String SFX_HANABI4 = "audio/hanabi_4.ogg";
    public static final String SFX_HANABI5 = "audio/hanabi_5.ogg";
    public static final String SFX_HANABI6 = "audio/hanabi_6.ogg";
    public static final String SFX_HANABI7 = "audio/hanabi_7.ogg";

    public static final String SFX_TREE = "audio/treeUpgrade.ogg";
    public static final String SFX_SPINUP = "audio/spinUpgrade.ogg";

    public static final String SFX_FLY = "audio/fly.ogg";
    public static final String SFX_BIRD = "audio/bird.ogg";


    public static final String SFX_VICTORY = "audio/victory.ogg";
    public static final String SFX_OPENBOX = "audio/openBox.ogg";
    public static final String SFX_OPENBOX2 = "audio/openBox2.ogg";
    public static final String SFX_GET = "audio/get.ogg";

    public static final String SFX_SHOPTICKET = "audio/shopTicket.ogg";

    public static final String SFX_LEVELSCENE = "audio/levelScene.ogg";

    public static final String SFX_PROGRESS = "audio/progress.ogg";
    public static final String SFX_RING = "audio/ring.ogg";

    public static final String SFX_COIN = "audio/coin.ogg";
    public static final String SFX_BADGE = "audio/badge.ogg";

    public static final String SFX_ADD = "audio/add.ogg";
    public static final String SFX_ROCKET = "audio/rocket.ogg";

    public static final String SFX_HINT_LETTER = "audio/hint_letter.ogg";

    public static final String SFX_LIGHTNING = "audio/lightning.ogg";
    public static final String SFX_LIGHTNING_PLUCK = "audio/lightning_pluck.ogg";

    public static final String SFX_COINCLAIM_PATH = "audio/coinclaim.ogg";
    public static final String SFX_BUTTONPOPOUT_PATH = "audio/button_popout.ogg";
    public static final String SFX_WORDINVALID_PATH = "audio/wordinvalid.ogg";
    public static final String SFX_WORD_PATH = "audio/word.ogg";
    public static final String SFX_WORDREPEAT_PATH = "audio/wordrepeat.ogg";
    /**
     * Seven tap sounds, indexed 0 to 6. Unlike the constants above, this field is not final, so
     * the reference itself can be replaced at runtime. SFX_TAP below copies the reference once at
     * class initialization, so a later replacement here does not change what SFX_TAP points to.
     */
    public static String SFX_TAP_PATH[] = {"audio/1.ogg", "audio/2.ogg", "audio/3.ogg", "audio/4.ogg", "audio/5.ogg", "audio/6.ogg", "audio/7.ogg"};
    /**
     * A second set of seven that uses the odd-numbered files 1 through 13. Only its indexes 0, 1,
     * 2 and 3 name the same files as indexes 0, 2, 4 and 6 of SFX_TAP_PATH; indexes 4 to 6 point
     * at files the first set never uses.
     */
    public static String SFX_TAP_PATH2[] = {"audio/1.ogg", "audio/3.ogg", "audio/5.ogg", "audio/7.ogg", "audio/9.ogg", "audio/11.ogg", "audio/13.ogg"};

    public static final String SFX_HINT = "audio/hint.ogg";

    public static final String SFX_GETSHORT = "audio/get_short.ogg";


    public static final String SFX_STAR_BIG = "audio/star_big.ogg";
    public static final String SFX_STAR_SMALL = "audio/star_small.ogg";
    public static final String SFX_COLLECT = "audio/collect.ogg";


    // shares the same array as SFX_TAP_PATH
    public static String SFX_TAP[] = SFX_TAP_PATH;

}
