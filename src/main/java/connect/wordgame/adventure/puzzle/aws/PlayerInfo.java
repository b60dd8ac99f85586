/*
 * Plain data holder for a player's name, id, picture, level and erudition.
 */
package connect.wordgame.adventure.puzzle.aws;

public class PlayerInfo {
    public String userName;
    public String id;
    public String profile_pic;
    public  int level;
    public  int erudition;

    public PlayerInfo(){}
}
