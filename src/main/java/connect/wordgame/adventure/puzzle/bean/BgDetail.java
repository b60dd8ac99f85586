/*
 * Plain data holder for one background entry: an id, a line color string, a pack number and a base
 * value. Each field is only read and written through its getter and setter, with no checks.
 */
package connect.wordgame.adventure.puzzle.bean;

public class BgDetail {
    private int id;
    private String linecolor;
    private  int pack;

    private  int base ;   //是否是大背景

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLinecolor() {
        return linecolor;
    }

    public void setLinecolor(String linecolor) {
        this.linecolor = linecolor;
    }

    public int getPack() {
        return pack;
    }

    public void setPack(int pack) {
        this.pack = pack;
    }

    public int getBase() {
        return base;
    }

    public void setBase(int base) {
        this.base = base;
    }
}
