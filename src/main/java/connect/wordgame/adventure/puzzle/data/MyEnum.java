/*
 * Groups the enums shared across the game and maps prop types to fixed string keys.
 */
package connect.wordgame.adventure.puzzle.data;

public class MyEnum {



    public enum RewardVideoState{
        LevelPassPanelRewardVideoState,
        RewardPanelRewardVideoState,
        VideoRewardPanelRewardVideoState,
        VideoRewardPanelBrushRewardVideoState,
        VideoGameBoxState,
        VideoGameBoxState3Times,
        VideoExtraWord,
        BoosterVideo,
        VideoLevelRush,
        LightningHint,
        LimitSale,
        LevelVideo,
        SpellingBee
    }

    /**
     * adfree is also tested against a timed limit in GameData.getBannerHeight.
     */
    public enum PropType {
        rocket,
        lightning,
        hint,
        coin,
        adfree,
        avatar,
        doublecollect,
        book
    }

    public enum GameMode {
        normal,
        daily
    }

    public enum UserType {
        notConsumeUser,
        commonUser,
        likeConsumeUser
    }

    /**
     * Three possible outcomes of an S3 request: an error, a request with no data, or data
     * returned.
     */
    public enum S3RequestType {
        error,
        noData,
        haveData
    }


    /**
     * Chained identity checks: rocket, coin, lightning and hint get a gift suffix, avatar maps to
     * border_pass, adfree and book map to themselves, while doublecollect and a null argument fall
     * through to null, so callers must handle null.
     */
    public static String getPropTypeString(MyEnum.PropType type) {
        if (type == MyEnum.PropType.rocket) {
            return "rocketgift";
        } else if (type == MyEnum.PropType.coin) {
            return "coingift";
        }else if (type == MyEnum.PropType.lightning) {
            return "lightninggift";
        }else if (type == MyEnum.PropType.hint) {
            return "hintgift";
        }else if (type == MyEnum.PropType.adfree) {
            return "adfree";
        }else if (type == MyEnum.PropType.avatar) {
            return "border_pass";
        }else if (type == PropType.book) {
            return "book";
        }
        return null;
    }
}
