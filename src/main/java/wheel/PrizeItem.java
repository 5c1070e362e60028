package wheel;

/**
 * One slice of the prize wheel: its label, its icon and its colour.
 */
public class PrizeItem {
    public String label;
    public int drawable;
    public int color;
}
