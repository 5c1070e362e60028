package pelletix.com.surpriseeggsclassic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.media.LayoutRes;

public class Completed extends FragmentActivity {

    /**
     * Starts a new MainActivity and leaves this one on the back stack.
     */
    public void btnStartGameAgain(View view) {
        Intent mainActivity = new Intent(this, MainActivity.class);
        startActivity(mainActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null discards saved state, so fragments are not restored after the activity is
        // recreated.
        super.onCreate(null);
        setContentView(LayoutRes.completed);
    }
}
