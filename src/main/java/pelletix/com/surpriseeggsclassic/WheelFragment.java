/*
 * Fills a lucky wheel view with twelve egg-type prizes, each with a label from
 * MainActivity.EggType, a drawable and a background color. It also offers a uniform random index
 * into that same list. populateWheel must run before randomPrizeIndex, because the index range
 * comes from the list it fills; onCreate only inflates the wheel layout.
 */
package pelletix.com.surpriseeggsclassic;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;

import wheel.PrizeItem;
import app.media.DrawableRes;
import app.media.LayoutRes;

public class WheelFragment extends FragmentActivity {

    /**
     * List of PrizeItem; populateWheel appends to it, so a second call doubles the entries.
     */
    public List<PrizeItem> prizes = new ArrayList<>();

    /**
     * Entries are added in a fixed order, so an index maps to a known prize; for example, 0 is
     * Animal and 11 is Eaki.
     */
    public void populateWheel(LuckyWheelView luckyWheelView){


        PrizeItem prizeItem = new PrizeItem();
        prizeItem.label = MainActivity.EggType.Animal.toString();
        prizeItem.drawable = DrawableRes.animal;
        prizeItem.color = 0xFFFFF3E0;
        prizes.add(prizeItem);

        prizeItem = new PrizeItem();
        prizeItem.label = MainActivity.EggType.Animal2.toString();
        prizeItem.drawable = DrawableRes.animal2;
        prizeItem.color = 0xFFFFE0B2;
        prizes.add(prizeItem);

        prizeItem = new PrizeItem();
        prizeItem.label = MainActivity.EggType.Gift.toString();
        prizeItem.drawable = DrawableRes.gift;
        prizeItem.color = 0xFFFFCC80;
        prizes.add(prizeItem);

        prizeItem = new PrizeItem();
        prizeItem.label = MainActivity.EggType.Barbie.toString();
        prizeItem.drawable = DrawableRes.barbie;
        prizeItem.color = 0xFFFFF3E0;
        prizes.add(prizeItem);

        prizeItem = new PrizeItem();
        prizeItem.label = MainActivity.EggType.Birds.toString();
        prizeItem.drawable = DrawableRes.birds;
        prizeItem.color = 0xFFFFE0B2;
        prizes.add(prizeItem);

        prizeItem = new PrizeItem();
        prizeItem.label = MainActivity.EggType.Cars.toString();
        prizeItem.drawable = DrawableRes.cars;
        prizeItem.color = 0xFFFFCC80;
        prizes.add(prizeItem);

        prizeItem = new PrizeItem();
        prizeItem.label = MainActivity.EggType.Dwarfs.toString();
        prizeItem.drawable = DrawableRes.dwarfs;
        prizeItem.color = 0xFFFFF3E0;
        prizes.add(prizeItem);

        prizeItem = new PrizeItem();
        prizeItem.label = MainActivity.EggType.Girls.toString();
        prizeItem.drawable = DrawableRes.girls;
        prizeItem.color = 0xFFFFE0B2;
        prizes.add(prizeItem);


        // Barbie is added a second time with a different color, so it fills two of the twelve
        // slots (indexes 3 and 8).
        prizeItem = new PrizeItem();
        prizeItem.label = MainActivity.EggType.Barbie.toString();
        prizeItem.drawable = DrawableRes.barbie;
        prizeItem.color = 0xFFFFCC80;
        prizes.add(prizeItem);

        prizeItem = new PrizeItem();
        prizeItem.label = MainActivity.EggType.Kinder.toString();
        prizeItem.drawable = DrawableRes.kinder;
        prizeItem.color = 0xFFFFE0B2;
        prizes.add(prizeItem);

        prizeItem = new PrizeItem();
        prizeItem.label = MainActivity.EggType.Spider.toString();
        prizeItem.drawable = DrawableRes.spider;
        prizeItem.color = 0xFFFFE0B2;
        prizes.add(prizeItem);

        prizeItem = new PrizeItem();
        prizeItem.label = MainActivity.EggType.Eaki.toString();
        prizeItem.drawable = DrawableRes.eaki;
        prizeItem.color = 0xFFFFE0B2;
        prizes.add(prizeItem);



        // The wheel gets the full list, including entries from any earlier call.
        luckyWheelView.setData(prizes);
        luckyWheelView.setRound(4);


    }

    /**
     * Returns 0 to size-1, e.g. 0..11 for 12 prizes. nextInt throws when no prize is present.
     */
    public int randomPrizeIndex() {
        Random rand = new Random();
        return rand.nextInt(prizes.size());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null discards savedInstanceState, so no earlier state is restored when the
        // activity is recreated.
        super.onCreate(null);

        setContentView(LayoutRes.activity_wheel);

    }

}
