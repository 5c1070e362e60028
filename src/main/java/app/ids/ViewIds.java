/*
 * Holds two mutable static integer identifiers, assigned when the class initializes.
 */
package app.ids;

public abstract class ViewIds {
    public static int primaryId;
    public static int secondaryId;

    static {
        primaryId = 2131362041;
        secondaryId = 2131362314;
    }
}
