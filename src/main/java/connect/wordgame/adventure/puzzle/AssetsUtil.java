/*
 * Keeps one static libGDX AssetManager for the whole game and hands out its textures, atlases,
 * fonts, Spine skeletons, sounds and particle effects. init builds the manager and registers the
 * custom loaders. load queues the startup set of assets. The getters then return assets, loading
 * any missing one on the spot. All state lives in static fields, so init must run before load or
 * any getter. Configuration.device_state must already be set when init runs, because the texture
 * and atlas loaders are chosen once, at that moment. dispose releases everything and clears the
 * manager, so init must run again before further use.
 */
package connect.wordgame.adventure.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.SkeletonData;

import connect.wordgame.adventure.puzzle.audio.AudioData;
import connect.wordgame.adventure.puzzle.loader.Text;
import connect.wordgame.adventure.puzzle.loader.TextLoader;
import connect.wordgame.adventure.puzzle.spine.SkeletonDataLoader;
import connect.wordgame.adventure.puzzle.util.mini.MiniTextureAtlasLoader;
import connect.wordgame.adventure.puzzle.util.mini.MiniTextureLoader;
import connect.wordgame.adventure.puzzle.util.particle.ParticleEffect;
import connect.wordgame.adventure.puzzle.util.particle.ParticleEffectLoader;

import java.util.HashMap;

public class AssetsUtil {
    /**
     * The eight atlas paths are shared by load, the lazy getters and unLoadAtlas, so changing a
     * path here keeps queuing, lookup and release in step.
     */
    private static String AVATAR_ATLAS="atlas/avatar.atlas";
    private static String BIRD_ATLAS="atlas/bird.atlas";
    private static String DIALOG_ATLAS="atlas/dialog.atlas";
    private static String ONSALE_ATLAS="atlas/onsale.atlas";
    private static String SHOP_ATLAS="atlas/shop.atlas";
    private static String HOME_ATLAS="atlas/home.atlas";
    private static String GAME_ATLAS="atlas/game.atlas";
    private static String SPIN_ATLAS="atlas/spin.atlas";
    /**
     * The single manager every method in this class goes through. It is null before init and after
     * dispose.
     */
    public static AssetManager assetManager;
    public static AssetManager localAssetManager;
    /**
     * Caches label styles, keyed by font path. It is created in init, so getLabelStyle depends on
     * init having run.
     */
    private static HashMap<String,Label.LabelStyle> styleHashMap;
    /**
     * Builds a new manager and an empty style cache, then registers the loaders before anything is
     * queued. AssetManager needs a loader for a type before assets of that type can be queued.
     */
    public static void init(){
        styleHashMap=new HashMap<>();
        assetManager=new AssetManager();
        assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(assetManager.getFileHandleResolver()));
        assetManager.setLoader(Text.class,new TextLoader(assetManager.getFileHandleResolver()));
        assetManager.setLoader(ParticleEffect.class, new ParticleEffectLoader(assetManager.getFileHandleResolver()));
        // device_state holds a single value, so at most one of the two branches runs. For good or
        // perfect, the manager keeps its default Texture and TextureAtlas loaders.
        if (Configuration.device_state== Configuration.DeviceState.poor){
            assetManager.setLoader(TextureAtlas.class,new MiniTextureAtlasLoader(assetManager.getFileHandleResolver()));
            assetManager.setLoader(Texture.class,new MiniTextureLoader(assetManager.getFileHandleResolver()));
        }
        if (Configuration.device_state== Configuration.DeviceState.very_poor){
            // Uses the same Mini loaders as the poor tier, but passes the extra 0.8f argument to
            // both of them.
            assetManager.setLoader(TextureAtlas.class,new MiniTextureAtlasLoader(assetManager.getFileHandleResolver(),0.8f));
            assetManager.setLoader(Texture.class,new MiniTextureLoader(assetManager.getFileHandleResolver(),0.8f));
        }
    }

    /**
     * Only enqueues assets; nothing is readable yet. The assets become available once the caller
     * drives assetManager.update() until it reports done, or calls finishLoading.
     */
    public static void load(){
        assetManager.load("dailybg.png",Texture.class);
        assetManager.load("white.png",Texture.class);
        assetManager.load("11.png",Texture.class);
        assetManager.load("18.png",Texture.class);
        assetManager.load("21.png",Texture.class);
        assetManager.load("29.png",Texture.class);
        assetManager.load("daily1.png",Texture.class);
        assetManager.load("daily2.png",Texture.class);
        assetManager.load("daily3.png",Texture.class);
        assetManager.load("daily4.png",Texture.class);
        assetManager.load("daily5.png",Texture.class);
        assetManager.load(AVATAR_ATLAS,TextureAtlas.class);
        assetManager.load(BIRD_ATLAS,TextureAtlas.class);
        assetManager.load(DIALOG_ATLAS,TextureAtlas.class);
        assetManager.load(GAME_ATLAS,TextureAtlas.class);
        assetManager.load(HOME_ATLAS,TextureAtlas.class);
        assetManager.load(ONSALE_ATLAS,TextureAtlas.class);
        assetManager.load(SHOP_ATLAS,TextureAtlas.class);
        assetManager.load(SPIN_ATLAS,TextureAtlas.class);
        // One parameter object serves all twelve font loads below. It gives every font linear min
        // and mag filtering, so scaled glyphs are smoothed instead of pixel-stepped.
        BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
        param.magFilter  = Texture.TextureFilter.Linear;
        param.minFilter = Texture.TextureFilter.Linear;
        assetManager.load("font/Inter-Medium_24_1.fnt",BitmapFont.class,param);
        assetManager.load("font/Inter-Medium_34_1.fnt",BitmapFont.class,param);
        assetManager.load("font/Inter-Medium_72_1.fnt",BitmapFont.class,param);
        assetManager.load("font/Inter-SemiBold_56_1.fnt",BitmapFont.class,param);
        assetManager.load("font/Inter-SemiBold_60_1.fnt",BitmapFont.class,param);
        assetManager.load("font/InterBold106.fnt",BitmapFont.class,param);
        assetManager.load("font/InterMedium28.fnt",BitmapFont.class,param);
        assetManager.load("font/InterRegular32.fnt",BitmapFont.class,param);
        assetManager.load("font/InterSemiBold36.fnt",BitmapFont.class,param);
        assetManager.load("font/InterSemiBold48.fnt",BitmapFont.class,param);
        assetManager.load("font/SanBold48.fnt",BitmapFont.class,param);
        assetManager.load("font/SanBold60.fnt",BitmapFont.class,param);



        // Dialog skeletons. The first eighteen, from caidai_red through xuanzhong_tongxing, are
        // the ones unLoadAtlas later releases.
        assetManager.load("spine/dialog/caidai_red.json", SkeletonData.class);
        assetManager.load("spine/dialog/daily_setting.json", SkeletonData.class);
        assetManager.load("spine/dialog/daoju_zhanshi.json", SkeletonData.class);
        assetManager.load("spine/dialog/duigou_cuxiao.json", SkeletonData.class);
        assetManager.load("spine/dialog/duigou_tongxing.json", SkeletonData.class);
        assetManager.load("spine/dialog/glow_cx.json", SkeletonData.class);
        assetManager.load("spine/dialog/jili_baoxiang.json", SkeletonData.class);
        assetManager.load("spine/dialog/lingqu_g.json", SkeletonData.class);
        assetManager.load("spine/dialog/load.json", SkeletonData.class);
        assetManager.load("spine/dialog/lock.json", SkeletonData.class);
        assetManager.load("spine/dialog/rewards_glow.json", SkeletonData.class);
        assetManager.load("spine/dialog/setting_anniu.json", SkeletonData.class);
        assetManager.load("spine/dialog/shop_coin.json", SkeletonData.class);
        assetManager.load("spine/dialog/sign_tu.json", SkeletonData.class);
        assetManager.load("spine/dialog/suo.json", SkeletonData.class);
        assetManager.load("spine/dialog/wordpass.json", SkeletonData.class);
        assetManager.load("spine/dialog/xianshi_dj.json", SkeletonData.class);
        assetManager.load("spine/dialog/xuanzhong_tongxing.json", SkeletonData.class);
        assetManager.load("spine/dialog/tick_pai.json", SkeletonData.class);
        assetManager.load("spine/dialog/dian_pass.json", SkeletonData.class);
        assetManager.load("spine/dialog/xing_pass.json", SkeletonData.class);
        assetManager.load("spine/dialog/bank_g.json", SkeletonData.class);
        assetManager.load("spine/dialog/forever.json", SkeletonData.class);


        // Game-screen skeletons. None of them are released by unLoadAtlas.
        assetManager.load("spine/game/fasthint/calm_sd.json", SkeletonData.class);
        assetManager.load("spine/game/fasthint/calm_yun.json", SkeletonData.class);
        assetManager.load("spine/game/ad_box.json", SkeletonData.class);
        assetManager.load("spine/game/bianyuan_dj.json", SkeletonData.class);
        assetManager.load("spine/game/cptx.json", SkeletonData.class);
        assetManager.load("spine/game/daily_finish.json", SkeletonData.class);
        assetManager.load("spine/game/dengpao.json", SkeletonData.class);
        assetManager.load("spine/game/gulici.json", SkeletonData.class);
        assetManager.load("spine/game/jbfk.json", SkeletonData.class);
        assetManager.load("spine/game/jiangli_jinbi.json", SkeletonData.class);
        assetManager.load("spine/game/jinbi_shouji.json", SkeletonData.class);
        assetManager.load("spine/game/open_book.json", SkeletonData.class);
        assetManager.load("spine/game/rocket.json", SkeletonData.class);
        assetManager.load("spine/game/rocket_fankui.json", SkeletonData.class);
        assetManager.load("spine/game/shandian_chuxian.json", SkeletonData.class);
        assetManager.load("spine/game/tishi_zimu.json", SkeletonData.class);
        assetManager.load("spine/game/yezi.json", SkeletonData.class);
        assetManager.load("spine/game/yezi_fankui.json", SkeletonData.class);
        assetManager.load("spine/game/zhuangchang.json", SkeletonData.class);
        assetManager.load("spine/game/zhuangchang1.json", SkeletonData.class);
        assetManager.load("spine/game/hengfu.json", SkeletonData.class);
        assetManager.load("spine/game/yanhua.json", SkeletonData.class);
        assetManager.load("spine/game/shu_fankui.json", SkeletonData.class);



        // Home-screen skeletons. None of them are released by unLoadAtlas.
        assetManager.load("spine/home/daily_jindu.json", SkeletonData.class);
        assetManager.load("spine/home/daily_xing.json", SkeletonData.class);
        assetManager.load("spine/home/gift_4.json", SkeletonData.class);
        assetManager.load("spine/home/guajiang.json", SkeletonData.class);
        assetManager.load("spine/home/guajiang_glow.json", SkeletonData.class);
        assetManager.load("spine/home/lihe.json", SkeletonData.class);
        assetManager.load("spine/home/anniu_jiesuan.json", SkeletonData.class);
        assetManager.load("spine/home/naozhong.json", SkeletonData.class);
        assetManager.load("spine/home/paizi_red.json", SkeletonData.class);
        assetManager.load("spine/home/treasure_ui.json", SkeletonData.class);
        assetManager.load("spine/home/tree.json", SkeletonData.class);
        assetManager.load("spine/home/tree_fankui.json", SkeletonData.class);
        assetManager.load("spine/home/xuanzhong.json", SkeletonData.class);
        assetManager.load("spine/home/zpanniu_sg.json", SkeletonData.class);
        assetManager.load("spine/home/taiyang_fankui.json", SkeletonData.class);
        assetManager.load("spine/home/taiyang_glow.json", SkeletonData.class);
        assetManager.load("spine/home/shouji_icon.json", SkeletonData.class);
        assetManager.load("spine/home/hongdian.json", SkeletonData.class);
        assetManager.load("spine/home/shengji_zp.json", SkeletonData.class);
        assetManager.load("spine/home/piggg.json", SkeletonData.class);
        assetManager.load("spine/home/duigou_pig.json", SkeletonData.class);
        assetManager.load("spine/home/piggg_coin.json", SkeletonData.class);

        // Queues every entry of SFX_TAP_PATH as a Sound.
        for (int i=0;i<AudioData.SFX_TAP_PATH.length;i++){
            assetManager.load(AudioData.SFX_TAP_PATH[i],Sound.class);
        }
        // Starts at index 4, so entries 0 through 3 of SFX_TAP_PATH2 are not queued by this loop.
        // An array with four or fewer entries adds nothing here.
        for (int i=4;i<AudioData.SFX_TAP_PATH2.length;i++){
            assetManager.load(AudioData.SFX_TAP_PATH2[i],Sound.class);
        }
        assetManager.load("audio/wordrepeat.ogg", Sound.class);
        assetManager.load("audio/wordinvalid.ogg", Sound.class);
        assetManager.load("audio/word.ogg", Sound.class);
        assetManager.load("audio/button_popout.ogg", Sound.class);
        assetManager.load("audio/coinclaim.ogg", Sound.class);
        assetManager.load("audio/lightning_pluck.ogg", Sound.class);
        assetManager.load("audio/lightning.ogg", Sound.class);
        assetManager.load("audio/add.ogg", Sound.class);
        assetManager.load("audio/badge.ogg", Sound.class);
        assetManager.load("audio/bird.ogg", Sound.class);
        assetManager.load("audio/coin.ogg", Sound.class);
        assetManager.load("audio/dailyScene.ogg", Sound.class);
        assetManager.load("audio/get.ogg", Sound.class);
        assetManager.load("audio/hint.ogg", Sound.class);
        assetManager.load("audio/leaves.ogg", Sound.class);
        assetManager.load("audio/levelScene.ogg", Sound.class);
        assetManager.load("audio/openBox.ogg", Sound.class);
        assetManager.load("audio/openBox2.ogg", Sound.class);
        assetManager.load("audio/progress.ogg", Sound.class);
        assetManager.load("audio/rocket.ogg", Sound.class);
        assetManager.load("audio/shopTicket.ogg", Sound.class);
        assetManager.load("audio/spin.ogg", Sound.class);
        assetManager.load("audio/victory.ogg", Sound.class);
        assetManager.load("audio/hanabi_3.ogg", Sound.class);
        assetManager.load("audio/hanabi_4.ogg", Sound.class);
        assetManager.load("audio/hanabi_5.ogg", Sound.class);
        assetManager.load("audio/hanabi_6.ogg", Sound.class);
        assetManager.load("audio/hanabi_7.ogg", Sound.class);
        assetManager.load("audio/collect.ogg", Sound.class);
        assetManager.load("audio/fly.ogg", Sound.class);
        assetManager.load("audio/leaf.ogg", Sound.class);
        assetManager.load("audio/right.ogg", Sound.class);
        assetManager.load("audio/ring.ogg", Sound.class);
        assetManager.load("audio/star_big.ogg", Sound.class);
        assetManager.load("audio/star_small.ogg", Sound.class);
        assetManager.load("audio/hint_letter.ogg", Sound.class);
        assetManager.load("audio/lipao.ogg", Sound.class);
        assetManager.load("audio/get_short.ogg", Sound.class);
        assetManager.load("audio/treeUpgrade.ogg", Sound.class);
        assetManager.load("audio/spinUpgrade.ogg", Sound.class);





        // These effects are queued without a parameter, so ParticleEffectLoader decides how their
        // images are found.
        assetManager.load("lizi/bglizi/11/11_lizi", ParticleEffect.class);
        assetManager.load("lizi/bglizi/18/18_lizi", ParticleEffect.class);
        assetManager.load("lizi/bglizi/21/21_lizi", ParticleEffect.class);
        assetManager.load("lizi/hengfu/hengfu_tw", ParticleEffect.class);
        assetManager.load("lizi/spin/zhuanpan_lizi", ParticleEffect.class);
        assetManager.load("lizi/spin/zhuanpan_lizi1", ParticleEffect.class);
        assetManager.load("lizi/tree/pptw1", ParticleEffect.class);
        assetManager.load("lizi/tuowei/tw", ParticleEffect.class);
        assetManager.load("lizi/xingxing/xing_tw", ParticleEffect.class);


        // The five border effects share this one parameter, which names the game atlas path and
        // the "border/" prefix. The game atlas itself is also queued above.
        ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
        parameter.atlasFile = GAME_ATLAS;
        parameter.atlasPrefix = "border/";
        assetManager.load("lizi/border/5_lizi", ParticleEffect.class, parameter);
        assetManager.load("lizi/border/6_lizi", ParticleEffect.class, parameter);
        assetManager.load("lizi/border/7_lizi", ParticleEffect.class, parameter);
        assetManager.load("lizi/border/8_lizi", ParticleEffect.class, parameter);
        assetManager.load("lizi/border/9_lizi", ParticleEffect.class, parameter);
        // A separate parameter object, so lizi/pptw gets the "yezi/" prefix without changing the
        // one the border effects use.
        ParticleEffectLoader.ParticleEffectParameter parameter1 = new ParticleEffectLoader.ParticleEffectParameter();
        parameter1.atlasFile = GAME_ATLAS;
        parameter1.atlasPrefix = "yezi/";
        assetManager.load("lizi/pptw",ParticleEffect.class,parameter1);
    }

    /**
     * The null check makes a second call a no-op. AssetManager.dispose disposes every loaded
     * asset, so any texture, font, sound or cached label style handed out earlier must not be used
     * afterwards.
     */
    public static void dispose(){
        if (assetManager!=null){
            assetManager.dispose();
            assetManager =null;
        }
    }

    /**
     * Returns the live manager itself, which is null before init or after dispose.
     */
    public static AssetManager getManager(){
        return assetManager;
    }

    /**
     * Loads the atlas lazily. If it is not loaded, either never queued or still waiting in the
     * queue, the method queues it and calls finishLoading. finishLoading blocks until the whole
     * queue is done, not just this atlas. So a call made while the startup queue is pending
     * finishes every queued asset on this thread. Later calls return the cached instance.
     */
    public static TextureAtlas getDialogAtla(){
        if (!assetManager.isLoaded(DIALOG_ATLAS)) {
            assetManager.load(DIALOG_ATLAS,TextureAtlas.class);
            assetManager.finishLoading();
        }
        return assetManager.get(DIALOG_ATLAS,TextureAtlas.class);
    }

    /**
     * Works like getDialogAtla, for GAME_ATLAS. The border and pptw particle effects also name
     * this atlas path.
     */
    public static TextureAtlas getGameAtla(){
        if (!assetManager.isLoaded(GAME_ATLAS)) {
            assetManager.load(GAME_ATLAS,TextureAtlas.class);
            assetManager.finishLoading();
        }
        return assetManager.get(GAME_ATLAS,TextureAtlas.class);
    }

    /**
     * Works like getDialogAtla, for HOME_ATLAS.
     */
    public static TextureAtlas getHomeAtla(){
        if (!assetManager.isLoaded(HOME_ATLAS)) {
            assetManager.load(HOME_ATLAS,TextureAtlas.class);
            assetManager.finishLoading();
        }
        return assetManager.get(HOME_ATLAS,TextureAtlas.class);
    }
    /**
     * Works like getDialogAtla, for SHOP_ATLAS.
     */
    public static TextureAtlas getShopAtla(){
        if (!assetManager.isLoaded(SHOP_ATLAS)) {
            assetManager.load(SHOP_ATLAS,TextureAtlas.class);
            assetManager.finishLoading();
        }
        return assetManager.get(SHOP_ATLAS,TextureAtlas.class);
    }
    /**
     * Works like getDialogAtla, for SPIN_ATLAS.
     */
    public static TextureAtlas getSpinAtla(){
        if (!assetManager.isLoaded(SPIN_ATLAS)) {
            assetManager.load(SPIN_ATLAS,TextureAtlas.class);
            assetManager.finishLoading();
        }
        return assetManager.get(SPIN_ATLAS,TextureAtlas.class);
    }
    /**
     * Works like getDialogAtla, for AVATAR_ATLAS.
     */
    public static TextureAtlas getAvatarAtla(){
        if (!assetManager.isLoaded(AVATAR_ATLAS)) {
            assetManager.load(AVATAR_ATLAS,TextureAtlas.class);
            assetManager.finishLoading();
        }
        return assetManager.get(AVATAR_ATLAS,TextureAtlas.class);
    }
    /**
     * Works like getDialogAtla, for ONSALE_ATLAS.
     */
    public static TextureAtlas getSaleAtla(){
        if (!assetManager.isLoaded(ONSALE_ATLAS)) {
            assetManager.load(ONSALE_ATLAS,TextureAtlas.class);
            assetManager.finishLoading();
        }
        return assetManager.get(ONSALE_ATLAS,TextureAtlas.class);
    }
    /**
     * Works like getDialogAtla, for BIRD_ATLAS.
     */
    public static TextureAtlas getBirdAtla(){
        if (!assetManager.isLoaded(BIRD_ATLAS)) {
            assetManager.load(BIRD_ATLAS,TextureAtlas.class);
            assetManager.finishLoading();
        }
        return assetManager.get(BIRD_ATLAS,TextureAtlas.class);
    }

    /**
     * Releases all eight atlases and the first eighteen dialog skeletons. The remaining dialog
     * skeletons, the game and home skeletons, fonts, textures, sounds and particle effects stay
     * loaded. Each listed name must be loaded or still queued, because AssetManager.unload throws
     * for a name it does not know. Unloading an asset that is still queued removes it from the
     * queue.
     */
    public static void unLoadAtlas(){
        assetManager.unload(AVATAR_ATLAS);
        assetManager.unload(BIRD_ATLAS);
        assetManager.unload(DIALOG_ATLAS);
        assetManager.unload(GAME_ATLAS);
        assetManager.unload(HOME_ATLAS);
        assetManager.unload(ONSALE_ATLAS);
        assetManager.unload(SHOP_ATLAS);
        assetManager.unload(SPIN_ATLAS);

        // Unloads only the dialog skeletons from caidai_red through xuanzhong_tongxing. tick_pai,
        // dian_pass, xing_pass, bank_g and forever stay loaded.
        assetManager.unload("spine/dialog/caidai_red.json");
        assetManager.unload("spine/dialog/daily_setting.json");
        assetManager.unload("spine/dialog/daoju_zhanshi.json");
        assetManager.unload("spine/dialog/duigou_cuxiao.json");
        assetManager.unload("spine/dialog/duigou_tongxing.json");
        assetManager.unload("spine/dialog/glow_cx.json");
        assetManager.unload("spine/dialog/jili_baoxiang.json");
        assetManager.unload("spine/dialog/lingqu_g.json");
        assetManager.unload("spine/dialog/load.json");
        assetManager.unload("spine/dialog/lock.json");
        assetManager.unload("spine/dialog/rewards_glow.json");
        assetManager.unload("spine/dialog/setting_anniu.json");
        assetManager.unload("spine/dialog/shop_coin.json");
        assetManager.unload("spine/dialog/sign_tu.json");
        assetManager.unload("spine/dialog/suo.json");
        assetManager.unload("spine/dialog/wordpass.json");
        assetManager.unload("spine/dialog/xianshi_dj.json");
        assetManager.unload("spine/dialog/xuanzhong_tongxing.json");
    }

    /**
     * On the first request for a path, queues the font with linear filtering and blocks in
     * finishLoading. Fonts already queued by load get the same filters from its shared parameter.
     * setUseIntegerPositions(false) runs on every call, on the one shared instance, so every user
     * of that font draws at fractional positions.
     */
    public static BitmapFont loadBitFont(String path){
        if (!assetManager.isLoaded(path)) {
            BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
            param.magFilter  = Texture.TextureFilter.Linear;
            param.minFilter = Texture.TextureFilter.Linear;
            assetManager.load(path,BitmapFont.class,param);
            assetManager.finishLoading();
        }
        BitmapFont bitmapFont = assetManager.get(path, BitmapFont.class);
        bitmapFont.setUseIntegerPositions(false);
        return bitmapFont;
    }

    /**
     * Works like the named atlas getters, but for any atlas path. It uses default loader
     * parameters and returns the cached instance once the atlas is loaded.
     */
    public static TextureAtlas loadAtlas(String path){
        if(!assetManager.isLoaded(path)){
            assetManager.load(path,TextureAtlas.class);
            assetManager.finishLoading();
        }
        return assetManager.get(path,TextureAtlas.class);
    }

    /**
     * Creates one style per font path and caches it. For example, two calls with
     * "font/InterMedium28.fnt" return the same object, so changing its fontColor changes every
     * Label built from it. A new style has only its font set, taken through loadBitFont.
     */
    public static Label.LabelStyle getLabelStyle(String name){
        if (!styleHashMap.containsKey(name)) {
            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font=loadBitFont(name);
            styleHashMap.put(name,labelStyle);
            return labelStyle;
        }
        return styleHashMap.get(name);
    }

    /**
     * Returns null when the path is not an internal file, or when the manager is null (before init
     * or after dispose). Otherwise it loads the texture lazily, blocking in finishLoading the same
     * way the atlas getters do.
     */
    public static Texture loadTexture(String path){
        if (!Gdx.files.internal(path).exists()){
            return null;
        }
        if (assetManager!=null) {
            if (!assetManager.isLoaded(path)) {
                assetManager.load(path, Texture.class);
                assetManager.finishLoading();
            }
            // Sets linear filtering on the shared texture on every call, which replaces any filter
            // a caller set earlier on that same texture.
            assetManager.get(path, Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // This second get returns the same instance that was just filtered.
            return assetManager.get(path, Texture.class);
        }
        return null;
    }

}
