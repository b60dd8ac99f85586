/*
 * Builds a letter trie of uppercase words and lists the words that can be spelled from a given
 * pool of letters. Each child slot stands for one letter A–Z, and a non-empty str marks the end of
 * a word. init must run before check, search or a filtered uiSearch, because it fills the pool
 * counts in time; getAllword does this, then tries every length from 2 up to the pool size with
 * all-wildcard patterns.
 */
package connect.wordgame.adventure.puzzle.util;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;

public class TrieTree {
    BufferedReader reader;
    public class Node {
        public Node[] child = new Node[26];
        public String str;
        boolean isWord;

        public Node() {
            str = ""; //str为查找的单词
        }

        public Node(String s) {
            str = s;
        }
    }

    public Node root;
    public final int SIZE = 26; // 如果考虑大小写字母的话，设为52
    /**
     * 单词表文件，位于内部资源目录
     */
    public static final String inputFolder = "extra/word.txt";
    public static final String[] searchStr = {"", "*", "**", "***", "****", "*****", "******", "*******", "********", "*********", "**********", "***********", "************", "*************", "**************", "***************"};

    public TrieTree() {
        root = new Node();
        try {
            // Each line of the internal asset becomes one word, and letters map to slots by
            // subtracting 'A', so lines must be uppercase A–Z only; any exception stops the load
            // and keeps the words read so far.
            reader = new BufferedReader(Gdx.files.internal(inputFolder).reader());

            BufferedReader br = new BufferedReader(reader);
            String s;
            while ((s = br.readLine()) != null) {
                Node p = root;
                for (int i = 0; i < s.length(); i++) {
                    int x = s.charAt(i) - 'A';
                    if (p.child[x] == null) {
                        Node node = new Node();
                        p.child[x] = node;
                    }
                    p = p.child[x];
                }
                p.str = s;
                p.isWord = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds from newline-separated words without setting isWord, so search2 always returns false
     * on such a tree, while uiSearch and search still work.
     */
    public TrieTree(String s) {
        root = new Node();
        String[] str = s.split("\n");
        for (int t = 0; t < str.length; t++) {
            Node p = root;
            for (int i = 0; i < str[t].length(); i++) {
                int x = str[t].charAt(i) - 'A';
                if (p.child[x] == null) {
                    Node node = new Node();
                    p.child[x] = node;
                }
                p = p.child[x];
            }
            p.str = str[t];
        }
    }




    /**
     * Letter counts of the current pool, index 0 for 'A' through 25 for 'Z'.
     */
    int time[];

    public void init(String str) {
        time = new int[26];
        for (int i = 0; i < 26; i++) {
            time[i] = 0;
        }
        for (int i = 0; i < str.length(); i++) {
            time[str.charAt(i) - 'A']++;
        }
    }

    /**
     * True when the word needs no letter more often than the pool holds it: pool "CAT" accepts
     * "ACT" but rejects "TAT", which needs two Ts.
     */
    public boolean check(String str) {
        int time2[] = new int[26];
        for (int i = 0; i < 26; i++) {
            time2[i] = 0;
        }
        for (int i = 0; i < str.length(); i++) {
            time2[str.charAt(i) - 'A']++;
        }
        for (int i = 0; i < 26; i++) {
            if (time2[i] > time[i])
                return false;
        }
        return true;
    }

    /**
     * Depth-first walk where '*' tries every child and a letter follows only its own slot; once
     * the pattern is used up, the node's word is appended, filtered by the pool only when can is
     * true. Children are visited A to Z, so results come out alphabetical.
     */
    public void uiSearch(StringBuilder txt, Node p, String temp, int begin, boolean can) {
        if (temp.length() == begin) {
            if (!p.str.equals("")) {
                if (can && check(p.str)) {
                    txt.append(p.str + "\n");
                } else if (!can) {
                    txt.append(p.str + "\n");
                }
            }
            return;
        }

        int x;
        if (temp.charAt(begin) == '*') {
            for (int j = 0; j < SIZE; j++) {
                if (p.child[j] != null) {
                    uiSearch(txt, p.child[j], temp, begin + 1, can);
                }
            }
        } else {
            x = temp.charAt(begin) - 'A';
            if (p.child[x] != null) {
                uiSearch(txt, p.child[x], temp, begin + 1, can);
            }
        }
    }

    /**
     * search only ever sets this to true.
     */
    public static boolean findFlag = false;

    public void search(Node p, String m, int j) {
        if (m.length() == j) {
            if (!p.str.equals("")) {
                if (check(p.str))
                    findFlag = true;
            }
            return;
        }

        int x;
        if (m.charAt(j) == '*') {
            for (int i = 0; i < SIZE; i++) {
                if (p.child[i] != null) {
                    search(p.child[i], m, j + 1);
                }
            }
        } else {
            x = m.charAt(j) - 'A';
            if (p.child[x] != null) {
                search(p.child[x], m, j + 1);
            }
        }
    }

    /**
     * Letters must be uppercase A–Z, and the walk returns false as soon as a letter has no child.
     */
    public boolean search2(Node p, String m, int j) {//判断m是否为词表中的完整单词
        if (m.length() == j) {
            if (p.isWord) {
                return true;
            } else {
                return false;
            }
        }

        int x;
        x = m.charAt(j) - 'A';
        if (p.child != null) {
            if (p.child[x] != null) {
                x = m.charAt(j) - 'A';
                return search2(p.child[x], m, j + 1);
            }
        }

        return false;
    }

    /**
     * Example: pool "CAT" with AT, ACT and CAT in the list runs "**" then "***" and returns AT,
     * ACT, CAT, shorter words first. The pool can be at most 15 letters to index searchStr, and
     * when nothing matches the result is one empty string.
     */
    public String[] getAllword(String word) {
        init(word);
        StringBuilder temp = new StringBuilder();
        StringBuilder txt = new StringBuilder();
        int len = word.length();
        for (int i = 2; i <= len; i++) {
            temp.delete(0, temp.length());
            uiSearch(temp, root, searchStr[i], 0, true);
            if (!temp.toString().equals("")) {
                txt.append(temp);
            }
        }

        return txt.toString().trim().split("\n");
    }
}
