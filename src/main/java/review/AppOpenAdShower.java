package review;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Asks Google Play for the in-app review flow and launches it on the activity. Play decides
 * whether the review card is really shown; a failed request shows nothing.
 */
public abstract class AppOpenAdShower {
    public static void show(final ReviewManager manager, final Activity activity) {
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    manager.launchReviewFlow(activity, task.getResult());
                }
            }
        });
    }
}
