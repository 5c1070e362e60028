/*
 * Shows the completion screen and lets the player go back to MainActivity from a button.
 */
package pelletix.com.surpriseeggsclassic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.media.LayoutRes;

public class Completed extends FragmentActivity {

    /**
     * Starts a new MainActivity in place of the finished game and this screen.
     */
    public void btnStartGameAgain(View view) {
        Intent mainActivity = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if a MainActivity is already in the task, every activity above it is
        // finished, this one included.
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(LayoutRes.completed);
    }
}
