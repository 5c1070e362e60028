/*
 * Holds a mutable static integer identifier, assigned when the class initializes.
 */
package app.ids;

public abstract class LayoutIds {
    public static int contentId;

    static {
        contentId = 2131558483;
    }
}
