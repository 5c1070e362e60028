package app.media;

import android.content.Context;
import android.util.TypedValue;

public abstract class DimensionUtils {
    /**
     * Density-independent pixels to pixels, e.g. 40 dp at density 2.0 gives 80 px.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
