/*
 * Recovers a string stored as an int array: each entry XORed with 200 gives one Base64 character,
 * and libGDX's Base64Coder turns that text into the result.
 */
package connect.wordgame.adventure.puzzle.util;

import com.badlogic.gdx.utils.Base64Coder;

public class coder {

    //负责解密的逻辑：逐个异或后再Base64解码
    public static String decode(int[] arr){
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arr.length; i++){
            builder.append((char) (arr[i]^200));
        }
        String p = builder.toString();
        return Base64Coder.decodeString(p);
    }
}
