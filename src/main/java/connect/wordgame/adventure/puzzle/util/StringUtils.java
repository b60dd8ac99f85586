/*
 * Static text and number helpers for the word game: sorting letters, stripping bracketed spans,
 * grouping digits, formatting countdowns and coin amounts, rounding, spacing punctuation, casing
 * words and comparing dotted version strings. The methods stand alone, except that the coin and
 * time formatters build on valueToString and insertZero, and millsTimeToString reuses one shared
 * static buffer.
 */
package connect.wordgame.adventure.puzzle.util;

import java.util.Arrays;

public class StringUtils {

    /**
     * Returns the characters in ascending UTF-16 order, e.g. "cab" -> "abc", so anagrams produce
     * the same key.
     */
    public static String sortString(String s) {
        int len = s.length();
        char[] cs = new char[len];
        for (int i = 0; i < s.length(); i++) {
            cs[i] = s.charAt(i);
        }
        Arrays.sort(cs);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(cs[i]);
        }
        return sb.toString();
    }

    /**
     * Removes every outermost bracketed span, brackets included, where leftBright and rightBright
     * pair opening and closing characters by index, and nested spans vanish with their parent.
     * Example with "([" and ")]": "ab(c[d])e(f)g" records starts 2,9 and ends 7,11, then keeps
     * "ab", "e" and "g" -> "abeg".
     */
    public static String dealBracket(String originStr, String leftBright, String rightBright){

        // Each array gets one slot per input character, so pushes cannot overflow; the type stack
        // records which pair index opened each nesting level.
        int[] brightTypeStack = new int[originStr.length()];
        int[] brightPosStack = new int[originStr.length()];
        int[] startPosArr = new int[originStr.length()];
        int stackSize = 0;
        int brightSize = 0;
        int startPosArrSize = 0;

        for (int i = 0 ; i < originStr.length() ; i++){
            for (int j = 0 ; j < leftBright.length() ; j++){
                if (originStr.charAt(i) == leftBright.charAt(j)){
                    // Only a bracket opened at depth zero starts a removable span.
                    if (stackSize == 0){
                        startPosArr[startPosArrSize++] = i;
                    }
                    brightTypeStack[stackSize++] = j;
                }else if (originStr.charAt(i) == rightBright.charAt(j)){
                    if (stackSize <= 0){
                        System.out.println("-----------------DEBUG:dealBracket error");
                        return originStr;
                    }
                    // A closer must match the type of the innermost open bracket; "(]" is rejected
                    // and the input comes back unchanged.
                    if (brightTypeStack[stackSize - 1] != j){
                        System.out.println("-----------------DEBUG:dealBracket error");
                        return originStr;
                    }
                    stackSize--;
                    // Returning to depth zero ends an outer span, so its closing index is
                    // recorded.
                    if (stackSize == 0){
                        brightPosStack[brightSize++] = i;
                    }
                }
            }
        }


        // Equal counts mean every opened span was closed; an unclosed opener leaves one more start
        // than end and returns the input unchanged.
        if (startPosArrSize == brightSize){
            if (startPosArrSize == 0){
                return originStr;
            }

            StringBuilder sb = new StringBuilder();

            sb.append(originStr.substring(0, startPosArr[0]));
            // Copies the text between the end of span i and the start of span i+1.
            for (int i = 0 ; i < brightSize - 1 ; i++){
                sb.append(originStr.substring(brightPosStack[i]+1, startPosArr[i+1]));
            }
            sb.append(originStr.substring(brightPosStack[brightSize - 1]+1));
            return sb.toString();
        }else {
            System.out.println("-----------------DEBUG:dealBracket error");
            return originStr;
        }
    }

    /**
     * Like dealBracket but only for curly braces and without removing anything: fills the caller's
     * arrays with each outermost '{' index and its matching '}' index and returns the pair count,
     * or -1 when unbalanced. Both arrays need room for that count. Example "x{a{b}}y{c}" gives
     * starts 1,8, ends 6,10 and returns 2.
     */
    public static int getBracketPos(String originStr, int[] StartPosArr, int[] EndPosArr){
        int StartPosArrSize = 0;
        int brightSize = 0;
        int stackSize = 0;

        int[] stack = new int[originStr.length()];
        for (int i = 0 ; i < originStr.length() ; i++){
            if (originStr.charAt(i) == '{'){
                if (stackSize == 0){
                    StartPosArr[StartPosArrSize++] = i;
                }
                stackSize++;
            }else if (originStr.charAt(i) == '}'){
                // A '}' with nothing open aborts, and entries already written to the arrays stay
                // there.
                if (stackSize <= 0){
                    System.out.println("-----------------DEBUG:dealBracket error");
                    return -1;
                }

                stackSize--;
                if (stackSize == 0){
                    EndPosArr[brightSize++] = i;
                }
            }
        }

        if (StartPosArrSize == brightSize){
            return StartPosArrSize;
        }else {
            System.out.println("-----------------DEBUG:dealBracket error");
            return -1;
        }
    }

    /**
     * Inserts a comma every three digits from the right by building the text reversed: 1234567
     * becomes "765,432,1", and reversing gives "1,234,567". The j != 0 test stops a leading comma,
     * so 123456 gives "123,456".
     */
    public static String valueToString(int value){
        String string= Integer.toString(value);
        StringBuilder sb = new StringBuilder();
        for (int j =string.length()- 1, n =0; j >= 0; j--){
            sb.append(string.charAt(j));
            if (++n == 3 && j != 0){
                n =0;
                sb.append(',');
            }
        }

        return sb.reverse().toString();
    }

    /**
     * Below 100000 the full grouped number is shown; from there it shows thousands with one
     * truncated decimal, e.g. 123456 -> k=123, y=4 -> "123.4k", while 200050 gives y=0 and just
     * "200k".
     */
    public static String coinValueToString(int value){

        if (value < 100000){
            return valueToString(value);
        }

        int k = value / 1000;
        String string = "" + k;
        int y = (value - k*1000)/100;
        if (y > 0) {
            string += "." + y;
        }
        string += "k";

        return string;
    }

    /**
     * Pads values below 10 to two digits: 5 -> "05", 12 -> "12".
     */
    public static String insertZero(int seconds){
        return seconds < 10 ? ("0" + seconds) : ("" + seconds);
    }

    /**
     * Cleared and refilled by each millsTimeToString call; the returned String is a separate copy,
     * so later calls leave earlier results unchanged.
     */
    static StringBuilder millsSb = new StringBuilder();

    /**
     * Formats milliseconds as minutes:seconds with no hour field, so minutes can exceed 59:
     * 3725000 ms -> 3725 s -> "62:05".
     */
    public static String millsTimeToString(int mills){
        int totalSeconds = mills/1000;
        int minutes= totalSeconds/ 60;
        int seconds = totalSeconds- minutes*60;
        millsSb.delete(0, millsSb.length());
        millsSb.append(insertZero(minutes)+":"+insertZero(seconds));
        return millsSb.toString();
    }

    /**
     * Formats milliseconds as hh:mm:ss, drops the hour part when it is zero and clamps negative
     * input to zero: 3725000 -> "01:02:05", 65000 -> "01:05".
     */
    public static String timeToString(int mills){
        int totalSeconds = Math.max(0, mills/1000);
        int hours = totalSeconds/ 3600;
        totalSeconds -= hours*3600;
        int minutes = totalSeconds/ 60;
        int seconds = totalSeconds - minutes*60;

        StringBuilder sb = new StringBuilder();
        if (hours != 0) {
            sb.append(insertZero(hours)+":");
        }
        sb.append(insertZero(minutes)+":"+insertZero(seconds));

        return sb.toString();
    }

    /**
     * Unlike timeToString, this treats its argument as whole seconds and always shows three
     * fields: 3725 -> "01:02:05", while 0 or a negative value -> "00:00:00".
     */
    public static String timeToStringLlx(int mills){
        int totalSeconds = Math.max(0, mills);
        int hours = totalSeconds/ 3600;
        totalSeconds -= hours*3600;
        int minutes = totalSeconds/ 60;
        int seconds = totalSeconds - minutes*60;

        StringBuilder sb = new StringBuilder();
        if (seconds == 0&&hours==0&&minutes==0){
            sb.append("00:00:00");
        }else {
            sb.append(insertZero(hours)+":"+insertZero(minutes)+":"+insertZero(seconds));
        }

        return sb.toString();
    }

    /**
     * Also takes seconds; above 24 whole hours it switches to days and leftover hours, e.g. 90000
     * -> 25 h -> "1D 1H", while exactly 86400 is not above 24 and prints "24:00:00".
     */
    public static String timeToStringDay(int mills){
        int totalSeconds = Math.max(0, mills);
        int hours = totalSeconds/ 3600;
        totalSeconds -= hours*3600;
        int minutes = totalSeconds/ 60;
        int seconds = totalSeconds - minutes*60;

        StringBuilder sb = new StringBuilder();
        if (hours > 24){
            int days=hours/24;
            sb.append(days+"D "+(hours-days*24)+"H");
        }else if (seconds == 0&&hours==0&&minutes==0){
            sb.append("00:00:00");
        }else {
            sb.append(insertZero(hours)+":"+insertZero(minutes)+":"+insertZero(seconds));
        }

        return sb.toString();
    }

    /**
     * Rounds half away from zero by working on the magnitude and restoring the sign: 2.5 -> 3,
     * -2.5 -> -3, 2.49 -> 2.
     */
    public static int round(float f) {
        int fa = f<0 ? -1 : 1;
        f = Math.abs(f);
        int fb = (int) f ;
        if (fb + 0.5f > f)
            return fa*fb;
        else
            return fa*(fb+1);
    }

    /**
     * Same as round but with a cut-off near 0.3 instead of 0.5, e.g. 2.4 -> 3, 2.2 -> 2, -2.4 ->
     * -3.
     */
    public static int pageRound(float f){
        int fa = f<0 ? -1 : 1;
        f = Math.abs(f);
        int fb = (int) f ;
        if (fb + 0.3f > f)
            return fa*fb;
        else
            return fa*(fb+1);
    }

    /**
     * Wraps text in a colour tag, e.g. ("RED", "Hi") -> "[RED]Hi[]"; in libGDX font colour markup
     * the empty [] ends the colour.
     */
    public static String lblText(String color, String str){
        return "[" + color + "]" + str + "[]";
    }

    /**
     * Inserts one space after , . ! or ? when the next character is neither a space nor a newline,
     * and a mark at the very end gets nothing: "Hi!Go" -> "Hi! Go". Null input returns null.
     */
    public static String addSpace(String originalStr) {
        if (originalStr == null) return null;
        StringBuilder sb = new StringBuilder();
        char ch, nextCh;
        int length = originalStr.length();
        for (int i = 0; i < length; i++) {
            ch = originalStr.charAt(i);
            sb.append(ch);
            if ((ch == ',' || ch == '.' || ch == '!' || ch == '?') && i < length - 1) {
                nextCh = originalStr.charAt(i + 1);
                if (nextCh == '\n' || nextCh == ' ') {
                    continue;
                }
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * Capitalises the first character and lower-cases the rest by shifting ASCII codes by 32, e.g.
     * "hELLO" -> "Hello". It expects a non-empty string of ASCII letters; an empty string makes
     * charAt(0) throw.
     */
    public static String wordFormat(String string){
        StringBuilder sb = new StringBuilder();
        int x = string.charAt(0);
        if (x > 90) {
            x -= 32;
            sb.append((char) x);
        }else {
            sb.append((char) x);
        }

        for (int i = 1; i < string.length() ; i ++){
            int y = string.charAt(i);
            if (y < 97){
                y += 32;
                sb.append((char) y);
            }else {
                sb.append((char) y);
            }
        }

        return sb.toString();
    }

    /**
     * Compares the first three dot-separated numbers after deleting every character other than
     * digits and dots, and returns 1, -1 or 0. Example: "v1.10.0" vs "1.9.3" become "1.10.0" and
     * "1.9.3", the majors tie, and 10 > 9 gives 1. Each side needs at least three numeric fields,
     * or parsing or indexing throws; fields past the third are ignored.
     */
    public static int compareVersion(String version1, String version2) {

        // An empty first version counts as equal to anything.
        if(version1.equals("")){
            return 0;
        }

        StringBuilder stringBuilderA = new StringBuilder();
        for (int i=0 ; i<version1.length() ; i++){
            char x = version1.charAt(i);
            if((x>='0'&&x<='9') || x=='.'){
                stringBuilderA.append(x);
            }
        }

        StringBuilder stringBuilderB = new StringBuilder();
        for (int i=0 ; i<version2.length() ; i++){
            char x = version2.charAt(i);
            if((x>='0'&&x<='9') || x=='.'){
                stringBuilderB.append(x);
            }
        }

        version1 = stringBuilderA.toString();
        version2 = stringBuilderB.toString();
        if (version1.equals(version2)) {
            return 0;
        }
        String[] versions1 = version1.split("\\.");
        String[] versions2 = version2.split("\\.");
        int[] versionCode1 = new int[3];
        int[] versionCode2 = new int[3];
        versionCode1[0] = Integer.parseInt(versions1[0]);
        versionCode1[1] = Integer.parseInt(versions1[1]);
        versionCode1[2] = Integer.parseInt(versions1[2]);
        versionCode2[0] = Integer.parseInt(versions2[0]);
        versionCode2[1] = Integer.parseInt(versions2[1]);
        versionCode2[2] = Integer.parseInt(versions2[2]);

        if(versionCode1[0] == versionCode2[0] && versionCode1[1] == versionCode2[1] && versionCode1[2] == versionCode2[2])
            return 0;

        if(versionCode1[0] - versionCode2[0] > 0) {
            return 1;
        } else if (versionCode1[0] - versionCode2[0] < 0) {
            return -1;
        } else {

            if(versionCode1[1] - versionCode2[1] > 0) {
                return 1;
            } else if(versionCode1[1] - versionCode2[1] < 0) {
                return -1;
            } else {

                if(versionCode1[2] - versionCode2[2] > 0) {
                    return 1;
                } else if(versionCode1[2] - versionCode2[2] < 0) {
                    return -1;
                } else {
                    return 0;
                }

            }

        }
    }

    /**
     * Returns the prefix before the first character whose code is 'A' or above, e.g. "1.2.3beta"
     * -> "1.2.3"; with no such character the whole string comes back.
     */
    public static String getVersion(String ver) {

        int lastIndex = ver.length();
        for(int i=0; i<ver.length(); i++){

            int x = ver.charAt(i);
            if(x>='A'){
                lastIndex = i;
                break;
            }
        }

        return ver.substring(0, lastIndex);
    }

    /**
     * Counterpart of getVersion: returns the part from the first character at or above 'A', e.g.
     * "1.2.3beta" -> "beta", or "" when there is none.
     */
    public static String getVersionSuffix(String ver) {

        int startIndex = ver.length();
        for(int i=0; i<ver.length(); i++){
            int x = ver.charAt(i);
            if(x>='A'){
                startIndex = i;
                break;
            }
        }

        return ver.substring(startIndex);
    }

    /**
     * Finds the index of the n-th occurrence of c, counting from 1: ("a.b.c", '.', 2) -> 3.
     * Returns -1 when there are fewer than n occurrences or n is below 1.
     */
    public static int getCharacterPosition(String string, char c, int n){
        int num = 0;

        for (int i = 0 ; i < string.length() ; i++){
            if (string.charAt(i) == c){
                num++;
                if (num == n){
                    return i;
                }
            }
        }

        return -1;
    }
}
