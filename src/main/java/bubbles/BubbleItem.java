package bubbles;

/**
 * One bubble of the pop-it grid; imageRes is the picture it shows once popped.
 */
public class BubbleItem {
    public boolean popped;
    public int imageRes;
}
