/*
 * Tests the home screen in one shared game from HomeSteps: each test relaunches it with preset
 * preferences through home or launch, then taps icons and waits for dialogs with dialog, has and
 * top. They cover the chain of dialogs shown on entry, tier gifts after a won level, rating, the
 * shop's daily and free gifts, and the time windows of the sale icons. Counts and flags are read
 * from UserData and DayData on the game thread to confirm what each reward paid.
 */
package connect.wordgame.adventure.puzzle;

import static connect.wordgame.adventure.puzzle.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import connect.wordgame.adventure.puzzle.button.CoinVideoButton;
import connect.wordgame.adventure.puzzle.button.EditBtn;
import connect.wordgame.adventure.puzzle.button.HomeSet;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.desktop.DesktopDoodleHelper;
import connect.wordgame.adventure.puzzle.dialog.BaseDialog;
import connect.wordgame.adventure.puzzle.dialog.CoinsAddDialog;
import connect.wordgame.adventure.puzzle.dialog.GiftDialog;
import connect.wordgame.adventure.puzzle.dialog.GiftItemDialog;
import connect.wordgame.adventure.puzzle.dialog.MyHomeDialog;
import connect.wordgame.adventure.puzzle.dialog.RateDialog;
import connect.wordgame.adventure.puzzle.dialog.ShopDialog;
import connect.wordgame.adventure.puzzle.dialog.SignDialog;
import connect.wordgame.adventure.puzzle.dialog.SpinDialog;
import connect.wordgame.adventure.puzzle.dialog.WordExplainDialog;
import connect.wordgame.adventure.puzzle.dialog.WordMasterDialog;
import connect.wordgame.adventure.puzzle.group.CliamGroup;
import connect.wordgame.adventure.puzzle.group.CoinGroup;
import connect.wordgame.adventure.puzzle.group.icon.Icon;
import connect.wordgame.adventure.puzzle.group.icon.SaleNoADsIcon;
import connect.wordgame.adventure.puzzle.group.icon.SalePanelIcon;
import connect.wordgame.adventure.puzzle.group.shop.DayGiftPanel;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** What the home screen does itself, its automatic dialog chain, and the shop's free gifts. */
public class HomeScreenTest extends HomeSteps {
    private static int total() {
        // The sum of coins and the three prop counts lets a gift be checked by its number without
        // knowing which item it paid.
        return h.call(() -> UserData.getCoinNum() + UserData.getHintNum() + UserData.getRocketNum() + UserData.getLightningNum());
    }

    @Test
    public void entryChainShowsSignInThenWordMasterThenSpinThenTheDailyGuide() throws Exception {
        // Unlike home(), this preset leaves today's sign-in untaken, so the sign-in dialog opens
        // first.
        launch("UD:Level", 21);
        dialog(SignDialog.class);
        h.tapText("Claim");
        h.waitUntil(() -> has(WordMasterDialog.class), 10);
        assertTrue(h.call(UserData::getShowWordMaster));
        // BACK is pressed every 800 ms until the spin dialog is on top, however many dialogs come
        // between.
        while (!h.call(() -> top() instanceof SpinDialog)) {
            back();
            h.sleep(800);
        }
        assertTrue(h.call(UserData::getShowSpin));
        back();
        // Closing the spin leaves no dialog and marks the daily guide as seen.
        h.waitUntil(() -> top() == null && UserData.getGuide("DailyIcon"), 10);
    }

    @Test
    public void wonLevelReachingTheTierTotalGivesTheTierGiftBonusCoinsAndDefinitions() throws Exception {
        // tiers of 5 and 10 levels: the 15th level won completes the second, whose hint may be doubled
        home(12, "UD:SunProgress", 14, "UD:SUNGift_1", true);
        // Sun progress starts at 14 and the first tier gift is marked as taken, so this win makes
        // 15.
        h.play();
        h.solve();
        h.waitUntil(() -> h.stage() instanceof LevelStage, 20);
        h.waitUntil(() -> has(CliamGroup.class), 15);
        h.tapText("Get Double");
        // "Get Double" pays the tier's hint twice, which takes the hint count to 2.
        h.waitUntil(() -> UserData.getHintNum() == 2, 10);
        assertTrue(h.call(() -> UserData.isObtainSunGift(2)));
        h.waitUntil(() -> !has(CliamGroup.class), 10);
        int coins = h.call(UserData::getCoinNum);
        h.tap(h.first(CoinVideoButton.class));
        // The coin video button pays 30 coins.
        h.waitUntil(() -> UserData.getCoinNum() == coins + 30, 10);
        // the book next to the avatar explains the words just found
        h.tap(field(h.stage(), "dictionary"));
        dialog(WordExplainDialog.class);
    }

    @Test
    public void rateWithFiveStarsAsksForTheReviewFewerStarsThank() throws Exception {
        // The counter sits in an array so the anonymous helper can change it. The real helper is
        // put back in finally, since the game is shared by every test in the class.
        int[] ratings = {0};
        DoodleHelper real = h.game.doodleHelper;
        h.game.doodleHelper = new DesktopDoodleHelper() {
            @Override
            public void rating() {
                ratings[0]++;
            }
        };
        try {
            for (int stars : new int[]{5, 3}) {
                home(12);
                h.tap(h.first(EditBtn.class));
                dialog(MyHomeDialog.class);
                h.tap(h.first(HomeSet.class));
                RateDialog rate = dialog(RateDialog.class);
                Group starGroup = field(rate, "starGroup");
                // Star children are tapped at index 3 * (stars - 1): child 12 for five stars and
                // child 6 for three.
                h.tap(starGroup.getChild(3 * (stars - 1)));
                h.tapText("Rate");
                if (stars == 3) {
                    // Only fewer than five stars shows a thank-you that needs "OK". Five stars
                    // calls rating, which is counted once over both rounds.
                    h.waitUntil(() -> h.label("Thank You") != null, 5);
                    h.tapText("OK");
                }
                h.waitUntil(() -> top() instanceof MyHomeDialog, 5);
            }
            assertEquals(1, ratings[0]);
        } finally {
            h.game.doodleHelper = real;
        }
    }

    @Test
    public void shopDailyGiftIsScratchedOncePerDay() throws Exception {
        // Yesterday's gift is marked as taken, so today's is still open.
        home(12, "DD:DayGift" + yesterday(), true);
        h.tap(h.first(CoinGroup.class));
        dialog(ShopDialog.class);
        DayGiftPanel gift = h.first(DayGiftPanel.class);
        int before = total();
        h.tap(gift);
        h.waitUntil(() -> DayData.getDayGift(today()), 10);
        // The scratch adds exactly the panel's number to the total.
        assertEquals(before + gift.getNum(), total());
        back();
        // Closing the shop offers the free gift dialog, and BACK closes that too.
        dialog(GiftDialog.class);
        back();
        h.waitUntil(() -> top() == null, 5);
        h.tap(h.first(CoinGroup.class));
        dialog(ShopDialog.class);
        // Once today's gift is taken, the shop opens without its panel.
        assertFalse(h.call(() -> has(DayGiftPanel.class)));
    }

    @Test
    public void shopCloseOffersAFreeGiftForAVideoThenTheLowCoinOffer() throws Exception {
        // 20 coins and today's gift already taken make closing the shop lead to the free gift and
        // then the low-coin offer.
        home(12, "UD:CoinNum", 20, "DD:DayGift" + today(), true);
        h.tap(h.first(CoinGroup.class));
        dialog(ShopDialog.class);
        back();
        dialog(GiftDialog.class);
        List<Integer> before = h.call(() -> Arrays.asList(UserData.getCoinNum(), UserData.getHintNum(), UserData.getRocketNum(), UserData.getLightningNum()));
        h.tapText("Get For Free");
        h.waitUntil(() -> has(GiftItemDialog.class), 10);
        GiftItemDialog item = h.first(GiftItemDialog.class);
        int gained = h.call(() -> field(item, "propNum"));
        List<Integer> after = h.call(() -> Arrays.asList(UserData.getCoinNum(), UserData.getHintNum(), UserData.getRocketNum(), UserData.getLightningNum()));
        int changed = 0;
        for (int i = 0; i < 4; i++) {
            // Exactly one of the four counts must rise by the gained amount, and each of the
            // others must stay the same.
            if (after.get(i) - before.get(i) == gained) changed++;
            else assertEquals(before.get(i), after.get(i));
        }
        assertEquals(1, changed);
        // The free gift is paid for by one video, which raises today's video count to 1.
        assertEquals(1, (int) h.call(() -> DayData.getDayVideoTimes(today())));
        dialog(CoinsAddDialog.class);
    }

    @Test
    public void everyDialogOfTheHomeScreenOpensWithItsFiles() throws Exception {
        long now = System.currentTimeMillis();
        // The presets turn on the icons and dialogs the loop below opens. Each sale window started
        // in the past and ends an hour from now.
        home(60, "UD:ShowSpin", true, "UD:ShowWordMaster", true, "UD:Guide_BookIcon", true, "DD:WordPassTimes", now,
                "UD:ShowNewPack", true, "DD:ReBackTimes", now - 3600000, "DD:SalePanelTimes_Start3", now - 60000, "DD:SalePanelTimes3", now + 3600000,
                "UD:SalePanelType", 1, "DD:SalePanelTimes_Start1", now - 60000, "DD:SalePanelTimes1", now + 3600000,
                "DD:DayProgress" + d0(0), 5);
        LevelStage s = (LevelStage) h.stage();
        Icon[] icons = field(s, "icons");
        // Each name is a LevelStage field read by reflection. The calendar icon and the third icon
        // are tapped afterwards.
        for (String name : new String[]{"spinIcon", "piggyIcon", "wordPassIcon", "saleNoADsIcon", "salePanelIcon", "newPlayerPackIcon",
                "wordMasterIcon", "reBackIcon", "sunCollectGroup"}) {
            openAndClose(field(s, name));
        }
        openAndClose(icons[0]);
        openAndClose(icons[2]);
        openAndClose(PlatformManager.instance.getCoinGroup());
        h.tap(s.getEditBtn());
        MyHomeDialog myHome = dialog(MyHomeDialog.class);
        // the avatar is tapped on the frame drawn over it
        for (Actor a : new Actor[]{h.call(() -> image(myHome, AssetsUtil.getHomeAtla().findRegion("avatar_my"))), field(myHome, "rate")}) {
            h.tap(a);
            // The avatar and the rate button each open a dialog over MyHomeDialog, and BACK
            // returns to it.
            h.waitUntil(() -> top() != myHome, 5);
            h.sleep(1000);
            back();
            h.waitUntil(() -> top() == myHome, 5);
        }
        back();
        h.waitUntil(() -> top() == null, 10);
        // After every dialog is closed, the home stage is still the current one.
        assertTrue(h.call(() -> h.stage() == s));
    }

    /** Opens a home-screen dialog by the player's tap and closes what opened with BACK. */
    private static void openAndClose(Actor opener) {
        h.tap(opener);
        h.waitUntil(() -> top() != null, 10);
        h.sleep(1000);
        // closing one may open the next (the shop's free gift), so BACK until none is left
        for (int i = 0; i < 40 && h.call(() -> has(BaseDialog.class)); i++) {
            if (h.call(() -> top() != null)) back();
            h.sleep(300);
        }
        ready();
    }

    @Test
    public void saleIconsShowOnlyWithinTheirWindows() throws Exception {
        long now = System.currentTimeMillis();
        home(12, "DD:SalePanelTimes_Start3", now - 60000, "DD:SalePanelTimes3", now + 3600000,
                "UD:SalePanelType", 1, "DD:SalePanelTimes_Start1", now - 60000, "DD:SalePanelTimes1", now + 3600000);
        // With both windows open, both sale icons appear.
        assertTrue(h.call(() -> has(SaleNoADsIcon.class) && has(SalePanelIcon.class)));
        // This time one window ended a millisecond ago and the other starts in a minute, so
        // neither icon may show.
        home(12, "DD:SalePanelTimes_Start3", now - 7200000, "DD:SalePanelTimes3", now - 1,
                "UD:SalePanelType", 1, "DD:SalePanelTimes_Start1", now + 60000, "DD:SalePanelTimes1", now + 3600000);
        assertFalse(h.call(() -> has(SaleNoADsIcon.class) || has(SalePanelIcon.class)));
    }
}
