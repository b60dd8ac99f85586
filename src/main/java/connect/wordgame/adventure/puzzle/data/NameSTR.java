/*
 * Compile-time string constants for asset paths: Spine skeleton JSON files under spine/ and bitmap
 * font descriptors under font/. Because they are static final literals, Java inlines them into the
 * classes that use them, so a changed value needs those classes recompiled. The paths are
 * relative; the code that loads them decides the root.
 */
package connect.wordgame.adventure.puzzle.data;

public class NameSTR {
    /**
     * Spine entries are not listed in folder order; the folder in each path (game, dialog or
     * home), not the position in this list, tells where the file lives.
     */
    public final static String AD_BOX="spine/game/ad_box.json";
    public final static String SHU_FANKUI="spine/game/shu_fankui.json";
    public final static String DUIGOU_TONGXING="spine/dialog/duigou_tongxing.json";
    public final static String DIAN_PASS="spine/dialog/dian_pass.json";
    public final static String BANK_G="spine/dialog/bank_g.json";
    public final static String DENGPAO="spine/game/dengpao.json";
    public final static String TISHI_ZIMU="spine/game/tishi_zimu.json";
    public final static String GULICI="spine/game/gulici.json";
    public final static String SHANDIAN_CHUXIAN="spine/game/shandian_chuxian.json";
    public final static String YANHUA="spine/game/yanhua.json";
    public final static String TREASURE_UI="spine/home/treasure_ui.json";
    public final static String PIGGG_COIN="spine/home/piggg_coin.json";
    public final static String WORDPASS="spine/dialog/wordpass.json";
    public final static String CAIDAI_RED="spine/dialog/caidai_red.json";
    public final static String PAIZI_RED="spine/home/paizi_red.json";
    public final static String DAOJU_ZHANSHI="spine/dialog/daoju_zhanshi.json";
    public final static String GLOW_CX="spine/dialog/glow_cx.json";
    public final static String REWARDS_GLOW="spine/dialog/rewards_glow.json";
    public final static String YEZI="spine/game/yezi.json";
    public final static String JINBI_SHOUJI="spine/game/jinbi_shouji.json";
    public final static String HONGDIAN="spine/home/hongdian.json";
    public final static String JIANGLI_JINBI="spine/game/jiangli_jinbi.json";
    public final static String CPTX="spine/game/cptx.json";
    public final static String HENGFU="spine/game/hengfu.json";
    public final static String FOREVER="spine/dialog/forever.json";
    public final static String SHOP_COIN="spine/dialog/shop_coin.json";
    public final static String SIGN_TU="spine/dialog/sign_tu.json";
    public final static String SUO="spine/dialog/suo.json";
    public final static String OPEN_BOOK="spine/game/open_book.json";
    public final static String DAILY_FINISH="spine/game/daily_finish.json";
    public final static String ANNIU_JIESUAN="spine/home/anniu_jiesuan.json";
    public final static String DAILY_XING="spine/home/daily_xing.json";
    public final static String DAILY_JINDU="spine/home/daily_jindu.json";
    public final static String JBFK="spine/game/jbfk.json";
    public final static String PIGGG="spine/home/piggg.json";
    public final static String BIANYUAN_DJ="spine/game/bianyuan_dj.json";
    public final static String TREE="spine/home/tree.json";
    public final static String TREE_FANKUI="spine/home/tree_fankui.json";
    public final static String ZPANNIU_SG="spine/home/zpanniu_sg.json";
    public final static String XING_PASS="spine/dialog/xing_pass.json";
    public final static String JILI_BAOXIANG="spine/dialog/jili_baoxiang.json";
    public final static String GUAJIANG="spine/home/guajiang.json";
    public final static String GUAJIANG_GLOW="spine/home/guajiang_glow.json";
    public final static String YEZI_FANKUI="spine/game/yezi_fankui.json";
    public final static String LOAD="spine/dialog/load.json";
    /**
     * ZHUANGCHANG and ZHUANGCHANG1 point at two different files; renaming one on disk does not
     * affect the other.
     */
    public final static String ZHUANGCHANG="spine/game/zhuangchang.json";
    public final static String ZHUANGCHANG1="spine/game/zhuangchang1.json";
    public final static String GIFT_4="spine/home/gift_4.json";
    public final static String LIHE="spine/home/lihe.json";
    public final static String TICK_PAI="spine/dialog/tick_pai.json";
    /**
     * These two sit one level deeper, under spine/game/fasthint, so moving that folder means
     * editing both paths.
     */
    public final static String CALM_SD="spine/game/fasthint/calm_sd.json";
    public final static String CALM_YUN="spine/game/fasthint/calm_yun.json";
    public final static String TAIYANG_FANKUI="spine/home/taiyang_fankui.json";
    public final static String TAIYANG_GLOW="spine/home/taiyang_glow.json";
    public final static String XUANZHONG="spine/home/xuanzhong.json";
    public final static String LINGQU_G="spine/dialog/lingqu_g.json";
    public final static String XUANZHONG_TONGXING="spine/dialog/xuanzhong_tongxing.json";
    public final static String SHENGJI_ZP="spine/home/shengji_zp.json";
    public final static String DUIGOU_PIG="spine/home/duigou_pig.json";
    public final static String DAILY_SETTING="spine/dialog/daily_setting.json";
    public final static String SHOUJI_ICON="spine/home/shouji_icon.json";
    public final static String LOCK="spine/dialog/lock.json";
    public final static String DUIGOU_CUXIAO="spine/dialog/duigou_cuxiao.json";
    public final static String ROCKET="spine/game/rocket.json";
    public final static String XIANSHI_DJ="spine/dialog/xianshi_dj.json";
    public final static String ROCKET_FANKUI="spine/game/rocket_fankui.json";
    public final static String NAOZHONG="spine/home/naozhong.json";
    public final static String SETTING_ANNIU="spine/dialog/setting_anniu.json";
    /**
     * Font descriptors in the .fnt format, which refers to its page image by file name, so that
     * image must stay beside the descriptor under font/.
     */
    public final static String InterBold106 = "font/InterBold106.fnt";
    public final static String InterMedium28 = "font/InterMedium28.fnt";
    public final static String InterMedium38 = "font/InterMedium38.fnt";
    /**
     * Constant names drop the hyphen found in the file name, e.g. InterMedium_24_1 maps to
     * font/Inter-Medium_24_1.fnt, so search by path rather than by constant name when renaming
     * files.
     */
    public final static String InterMedium_24_1 = "font/Inter-Medium_24_1.fnt";
    public final static String InterMedium_34_1 = "font/Inter-Medium_34_1.fnt";

    /**
     * Same hyphenated file pattern as the two constants above.
     */
    public final static String InterMedium_72_1 = "font/Inter-Medium_72_1.fnt";
    public final static String InterRegular32 = "font/InterRegular32.fnt";
    public final static String InterSemiBold36 = "font/InterSemiBold36.fnt";
    public final static String InterSemiBold48 = "font/InterSemiBold48.fnt";
    public final static String InterSemiBold_56_1 = "font/Inter-SemiBold_56_1.fnt";
    public final static String InterSemiBold_60_1 = "font/Inter-SemiBold_60_1.fnt";
    /**
     * The San fonts follow the unhyphenated pattern, like InterBold106.
     */
    public final static String SanBold48 = "font/SanBold48.fnt";
    public final static String SanBold60 = "font/SanBold60.fnt";
}
