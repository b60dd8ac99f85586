/*
 * Reads bundled CSV assets into in-memory lists of level words, daily levels, gift rows, bot
 * names, backgrounds and collection cards, and hands those lists out through getters. initLevel
 * fills six of the lists in one pass; the pass-gift table is read only when getPassWordGifts first
 * asks for it. Each loader skips a header row, builds one object or word list per record and
 * appends it. Any exception ends that loader quietly and keeps the rows already read. The getters
 * return the live lists, so callers see and can change the same instances.
 */
package connect.wordgame.adventure.puzzle.data;

import com.badlogic.gdx.Gdx;

import connect.wordgame.adventure.puzzle.Configuration;
import connect.wordgame.adventure.puzzle.bean.BgDetail;
import connect.wordgame.adventure.puzzle.bean.BirdCard;
import connect.wordgame.adventure.puzzle.bean.DailyGift;
import connect.wordgame.adventure.puzzle.bean.PassWordGift;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Csv {

    /**
     * The lists are never cleared, so calling this again appends a second copy of every table.
     */
    public void initLevel() {
        loadLevel();
        loadDailyLevel();
        loadDailyGift();
        loadNames();
        loadBg();
        loadBirdCard();
    }

    private List<List<String>> levelList = new ArrayList<>();
    private List<List<String>> dailyList = new ArrayList<>();
    private List<DailyGift> dailyGifts = new ArrayList<>();
    private List<String> namesList = new ArrayList<>();
    private List<PassWordGift> passWordGifts = new ArrayList<>();
    private List<BgDetail> bgList = new ArrayList<>();
    private List<BirdCard> birdCards = new ArrayList<>();

    public void loadLevel() {
        CsvReader csvReader;
        // Configuration.abtest equal to 1 selects the alternate level file; any other value loads
        // the default one.
        if (Configuration.abtest == 1) {
            csvReader = new CsvReader(
                    Gdx.files.internal("level/level_b.CSV").read(),
                    Charset.forName("UTF-8"));
        } else {
            csvReader = new CsvReader(
                    Gdx.files.internal("level/level.CSV").read(),
                    Charset.forName("UTF-8"));
        }
        // Any exception, such as a missing cell or a read error, ends the loop silently; rows
        // added earlier stay in levelList and the failing row is dropped.
        try {
            csvReader.skipLine();
            while (csvReader.readRecord()) {
                final List<String> levelDetail = new ArrayList<>();
                // Column 0 is ignored; column 1 is kept as the row's tag, and the columns from 2
                // onward are its words.
                final String tag = csvReader.get(1);
                int index = 2;
                while (true) {
                    String word = csvReader.get(index++);
                    // The word list ends at the first blank or whitespace-only cell, so a gap in
                    // the middle of a row hides every word after it.
                    if (word.trim().equals("")) break;
                    levelDetail.add(word);
                }
                // The comparator puts shorter words first and orders words of equal length by
                // String.compareTo. The loop repeats only while the strings are equal, and then
                // falls through to the same test. Example: TAR, STAR, ART, RAT sorts to ART, RAT,
                // TAR, STAR.
                Collections.sort(levelDetail, new Comparator<String>() {
                    public int compare(final String s1, final String s2) {
                        int len1 = s1.length();
                        int len2 = s2.length();
                        int lim = Math.min(len1, len2);

                        int k = 0;
                        int c1;
                        int c2;
                        while (k < lim) {
                            c1 = Integer.compare(s1.length(), s2.length());
                            if (c1 == 0) {
                                c2 = s1.compareTo(s2);
                                if (c2 == 0) {
                                    ++k;
                                    continue;
                                } else {
                                    return c2;
                                }
                            } else {
                                return c1;
                            }
                        }
                        c1 = Integer.compare(s1.length(), s2.length());
                        if (c1 == 0) {
                            return s1.compareTo(s2);
                        } else {
                            return c1;
                        }
                    }
                });
                // The tag is inserted after sorting, so it stays at index 0 and never mixes into
                // the word order.
                levelDetail.add(0, tag);
                levelList.add(levelDetail);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same row format, ordering and failure handling as loadLevel, but reads the single daily file
     * into dailyList.
     */
    public void loadDailyLevel() {
        CsvReader csvReader = new CsvReader(
                Gdx.files.internal("level/daily.CSV").read(),
                Charset.forName("UTF-8"));

        try {
            csvReader.skipLine();
            while (csvReader.readRecord()) {
                final List<String> levelDetail = new ArrayList<>();
                final String tag = csvReader.get(1);
                int index = 2;
                while (true) {
                    String word = csvReader.get(index++);
                    if (word.trim().equals("")) break;
                    levelDetail.add(word);
                }
                Collections.sort(levelDetail, new Comparator<String>() {
                    public int compare(final String s1, final String s2) {
                        int len1 = s1.length();
                        int len2 = s2.length();
                        int lim = Math.min(len1, len2);

                        int k = 0;
                        int c1;
                        int c2;
                        while (k < lim) {
                            c1 = Integer.compare(s1.length(), s2.length());
                            if (c1 == 0) {
                                c2 = s1.compareTo(s2);
                                if (c2 == 0) {
                                    ++k;
                                    continue;
                                } else {
                                    return c2;
                                }
                            } else {
                                return c1;
                            }
                        }
                        c1 = Integer.compare(s1.length(), s2.length());
                        if (c1 == 0) {
                            return s1.compareTo(s2);
                        } else {
                            return c1;
                        }
                    }
                });
                levelDetail.add(0, tag);
                dailyList.add(levelDetail);
            }
        } catch (Exception e) {
        }
    }

    public void loadDailyGift() {
        CsvReader csvReader = new CsvReader(
                Gdx.files.internal("level/jindutiao.CSV").read(),
                Charset.forName("UTF-8"));
        try {
            csvReader.skipLine();
            while (csvReader.readRecord()) {
                DailyGift dailyGift = new DailyGift();
                // Columns 0 to 3 must parse as integers; a bad cell throws NumberFormatException,
                // which ends loading for this row and every later one.
                dailyGift.setId(Integer.parseInt(csvReader.get(0)));
                dailyGift.setLevelCnt(Integer.parseInt(csvReader.get(1)));
                dailyGift.setRewardType(Integer.parseInt(csvReader.get(2)));
                dailyGift.setRewardCnt(Integer.parseInt(csvReader.get(3)));
                // Only the exact value 1 turns on doublevideo; 0, 2 or any other number leaves it
                // false.
                dailyGift.setDoublevideo(Integer.parseInt(csvReader.get(4)) == 1);
                dailyGifts.add(dailyGift);
            }
        } catch (Exception e) {}
    }

    public void loadBirdCard() {
        CsvReader csvReader = new CsvReader(
                Gdx.files.internal("level/collection.CSV").read(),
                Charset.forName("UTF-8"));
        try {
            csvReader.skipLine();
            while (csvReader.readRecord()) {
                BirdCard birdCard = new BirdCard();
                birdCard.setType(Integer.parseInt(csvReader.get(0)));
                birdCard.setName(csvReader.get(1));
                birdCard.setUnlockLevel(Integer.parseInt(csvReader.get(2)));
                // After the first three columns, each card has exactly five reward tiers of three
                // columns each (level, type, count), so a row needs columns 0 through 17.
                int[] type = new int[5];
                int[] num = new int[5];
                int[] levels = new int[5];
                for (int i = 0; i < 5; i++) {
                    // Tier i starts at column 3 + 3i; for example, i = 2 reads level, type and
                    // count from columns 9, 10 and 11.
                    levels[i] = Integer.parseInt(csvReader.get(3 + i * 3));
                    type[i] = Integer.parseInt(csvReader.get(3 + i * 3 + 1));
                    num[i] = Integer.parseInt(csvReader.get(3 + i * 3 + 2));
                }
                birdCard.setRewardType(type);
                birdCard.setRewardNum(num);
                birdCard.setRewardLevel(levels);
                birdCards.add(birdCard);
            }
        } catch (Exception e) {}
    }

    /**
     * initLevel does not call this; getPassWordGifts triggers it on first use.
     */
    public void loadPassGift() {
        CsvReader csvReader = new CsvReader(
                Gdx.files.internal("level/pass.CSV").read(),
                Charset.forName("UTF-8"));
        try {
            csvReader.skipLine();
            while (csvReader.readRecord()) {
                PassWordGift passWordGift = new PassWordGift();
                passWordGift.setId(Integer.parseInt(csvReader.get(0)));
                passWordGift.setLevelCnt(Integer.parseInt(csvReader.get(1)));
                passWordGift.setRewardType(Integer.parseInt(csvReader.get(2)));
                passWordGift.setRewardCnt(Integer.parseInt(csvReader.get(3)));
                // Columns 4 and 5 are parallel semicolon-separated lists: "1;3" and "5;10" give
                // type {1, 3} and num {5, 10}.
                String[] passEffect = csvReader.get(4).split(";");
                String[] passEffectNum = csvReader.get(5).split(";");
                int[] type = new int[passEffect.length];
                int[] num = new int[passEffectNum.length];
                // The loop follows the column 4 list, so column 5 needs at least as many entries.
                // Fewer entries throw and end loading; when column 5 has more, the extra slots of
                // num stay 0.
                for (int i = 0; i < passEffect.length; i++) {
                    type[i] = Integer.parseInt(passEffect[i]);
                    num[i] = Integer.parseInt(passEffectNum[i]);
                }
                passWordGift.setPassCnt(num);
                passWordGift.setPassType(type);
                passWordGifts.add(passWordGift);
            }
        } catch (Exception e) {}
    }

    public void loadNames() {
        CsvReader csvReader = new CsvReader(
                Gdx.files.internal("data/robot_id.csv").read(),
                Charset.forName("UTF-8"));
        try {
            csvReader.skipLine();
            while (csvReader.readRecord()) {
                // Only column 1 of each row is kept.
                namesList.add(csvReader.get(1));
            }
        } catch (Exception e) {
        }
    }

    public void loadBg() {
        CsvReader csvReader = new CsvReader(
                Gdx.files.internal("data/BG.CSV").read(),
                Charset.forName("UTF-8"));
        try {
            csvReader.skipLine();
            while (csvReader.readRecord()) {
                BgDetail bgDetail = new BgDetail();
                bgDetail.setId(Integer.parseInt(csvReader.get(0)));
                // The line colour is stored as the raw cell text; id, pack and base are parsed as
                // integers.
                bgDetail.setLinecolor(csvReader.get(1));
                bgDetail.setPack(Integer.parseInt(csvReader.get(2)));
                bgDetail.setBase(Integer.parseInt(csvReader.get(3)));
                bgList.add(bgDetail);
            }
        } catch (Exception e) {
        }
    }

    public List<PassWordGift> getPassWordGifts() {
        // An empty list triggers a load, so if the file yields no rows it is read again on every
        // call.
        if (passWordGifts.size() == 0)
            loadPassGift();
        return passWordGifts;
    }

    public List<List<String>> getLevelList() {
        return levelList;
    }

    public List<List<String>> getDailyList() {
        return dailyList;
    }

    public List<DailyGift> getDailyGifts() {
        return dailyGifts;
    }

    public List<String> getNamesList() {
        return namesList;
    }

    public List<BgDetail> getBgList() {
        return bgList;
    }

    public List<BirdCard> getBirdCards() {
        return birdCards;
    }
}
