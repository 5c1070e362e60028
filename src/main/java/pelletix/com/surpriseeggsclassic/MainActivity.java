/*
 * Runs a surprise-egg game screen with a board of 20 eggs and three bonus eggs (gift, spin wheel
 * and cat), whose unwrapping by taps reveals random toys across ten levels. StartApp builds each
 * board by drawing egg types against per-level quotas from setSelectionLevel. onEggClick selects
 * an egg, and onImageClick moves the main image through the steps named in selectedName: stages
 * egg_1 to egg_5, then a toyN_box, then the bare toy, and on the third toy tap a random unopened
 * egg. Bonus eggs unlock through rewarded ads once countOpened reaches thresholds drawn for each
 * board, and their type picks the toy pool. When every board egg is open, the level rises, a
 * splash and a win popup run, and closing the popup calls StartApp again; after level ten the
 * Completed screen opens. Fields such as eggSelected, selectedName, currentEggType and opened are
 * shared state written and read across these methods, so the calls depend on this order.
 */
package pelletix.com.surpriseeggsclassic;

import app.talvatro.Logger;
import app.talvatro.RelatedAppRepository;

import app.media.ToyAnimator;
import app.media.ToySoundPlayer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import review.AppOpenAdShower;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;

/**
 * Implements PopBubble.PopListener, so each balloon pop reaches onBubblePopped, which unlocks the
 * cat button once popped reaches balloonCount.
 */
public class MainActivity extends BaseAdActivity implements PopBubble.PopListener {
    ImageView currentEggView;
    private ImageView sideImageLeft;
    private ImageView sideImageRight;

    ImageButton giftButton, spinButton, catButton;
    ReviewManager manager;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ToyAnimator animationHelper;
    private ToySoundPlayer toySoundPlayer;
    /**
     * Set for 100 ms after each bubble pop; while it is true, onEggClick and onImageClick ignore
     * taps.
     */
    private Boolean isBlocked = false;
    /**
     * Drawable id most recently chosen for the main image; onImageClick hands it to Glide after
     * each step.
     */
    private int selectedDrawable = R.drawable.kinder_egg_box;
    /**
     * Bare toy name from the last pool draw, for example toy57; getGiftToy writes it too.
     */
    private String selectedToy = "toy1";
    /**
     * Board size. opened is sized from it, but arrEggs, eggsobj and mIdsEgg are fixed at 20, so
     * they must stay equal for the StartApp loop to index them.
     */
    private int totalEggs = 20;
    /**
     * Drives onImageClick: a name containing box means a toy box is showing, one containing toy
     * means a bare toy, and anything else is an egg stage such as cats_egg_3. None of the egg
     * prefixes from getEggPrefix contain box or toy, so the three cases never overlap.
     */
    private String selectedName = "kinder_egg_1";
    private String eggStageName = "";
    /**
     * Egg type of each board slot, with index 0 for egg 1; StartApp fills it, and getEggPrefix and
     * the toy draw read it.
     */
    private MainActivity.EggType[] arrEggs = new MainActivity.EggType[20];
    private Boolean[] eggsobj = new Boolean[20];
    /**
     * A 1-based board egg (1..20) or a bonus egg number g6, g7 or g8; it indexes arrEggs and
     * opened as eggSelected - 1 only in the board range.
     */
    private int eggSelected = 1;
    /**
     * Last unwrap stage; onImageClick draws the toy when selectedName contains _egg_ followed by
     * this number.
     */
    private int bonusSelected = 5;
    private int toyRetries = 0;
    int randomWithRangeValue;
    int currentLevel = 1;
    /**
     * Taps on a revealed toy since the last showEggImage; two taps animate it and the third moves
     * to another egg.
     */
    private int clickNumber = 0;
    /**
     * Numbers for the gift, spin and cat eggs. They lie above 20, so onEggClick and onImageClick
     * can tell them apart from board eggs and never use them as indexes into opened.
     */
    private int g6 = 21;
    private int g7 = 23;
    private int g8 = 25;
    /**
     * Per-level quota for each egg type. resetValues zeroes them and setSelectionLevel then sets
     * the ones the level uses.
     */
    private int kinderCount = 0, eakiCount = 0, frozenCount =0, barbieCount = 0, spiderCount = 0,
            animalCount = 0, carsCount = 0, kittensCount = 0, birdsCount = 0, dwarfsCount = 0, kinder2Count =0,
            animal2Count=0, girlsCount = 0, sportCount = 0, frozenDisneyCount = 0, nemoCount=0;
    /**
     * How many eggs of each type getRandomEgg has already placed; a type is drawn only while its
     * counter is below its quota.
     */
    private int kinderI = 0, eakiI= 0, frozenI=0, barbieI=0, spiderI=0, animalI=0, carsI=0,
            kittensI = 0, birdsI = 0, dwarfsI = 0, kinder2I = 0, animal2I = 0, girlsI = 0, sportI = 0,
            frozenDisneyI = 0, nemoI = 0;

    /**
     * Toy pools per egg type. Each entry is a drawable name. The board icon looks up entry_small,
     * and selectedName carries entry_box while the box is showing.
     */
    private String[] kinder = {"toy7", "toy17", "toy44", "toy38", "toy57", "toy58", "toy109", "toy111"};
    private String[] eaki = {"toy147", "toy148", "toy149", "toy150", "toy151", "toy152"};
    private String[] frozen = {"toy36", "toy33", "toy49", "toy27", "toy13", "toy4", "toy32", "toy106", "toy107", "toy110"};
    private String[] barbie = {"toy29", "toy26", "toy50", "toy12", "toy83", "toy96", "toy97", "toy98", "toy99", "toy114"};
    private String[] spider = {"toy34", "toy35", "toy30", "toy59", "toy18", "toy43", "toy45"};
    private String[] animal = {"toy69", "toy70", "toy48", "toy3", "toy23", "toy24", "toy130", "toy133", "toy134"};
    private String[] cars = {"toy16", "toy19", "toy37", "toy46", "toy47", "toy55", "toy94", "toy100", "toy102", "toy104", "toy105", "toy113","toy116","toy138"};
    private String[] kittens = {"toy71","toy72","toy73","toy74","toy76","toy86","toy87","toy112"};
    private String[] birds = {"toy1","toy6","toy8","toy25","toy31","toy52"};
    private String[] dwarfs = {"toy11","toy14","toy15","toy20","toy21","toy22"};
    private String[] kinder2 = {"toy42","toy53","toy54","toy85","toy88","toy90","toy101", "toy103", "toy117", "toy118"};
    private String[] animal2 = {"toy40","toy2","toy75","toy77","toy80","toy93","toy95", "toy108","toy115"};
    private String[] girls = {"toy56","toy81","toy82","toy89","toy91","toy92"};
    private String[] sport = {"toy119","toy120","toy121","toy122","toy123","toy124","toy125","toy126"};
    private String[] frozendisney = {"toy127","toy128","toy135","toy136","toy137","toy139"};
    /**
     * toy130 is in both this pool and animal. Because usedToys holds names, showing it from either
     * pool excludes it from both for the round.
     */
    private String[] nemo = {"toy129","toy130","toy131","toy132","toy140","toy141","toy142","toy143","toy144","toy145","toy146"};
    /**
     * Pool for the gift egg only, drawn by getGiftToy.
     */
    private String[] gift = {"toy154","toy155","toy156","toy157","toy158","toy159","toy160","toy161","toy162"};

    /**
     * Bare toy names shown this round; onImageClick adds them, resetValues clears them, and
     * getRandomToy avoids them.
     */
    List usedToys = new ArrayList();
    private MediaPlayer mediaPlayer;
    /**
     * Highest level; finishing it opens the Completed screen and sets currentLevel back to 1.
     */
    private int level = 10;
    /**
     * Bubbles popped on this board; StartApp resets it and onBubblePopped compares it with
     * balloonCount.
     */
    private int popped = 0;
    /**
     * View ids of the 20 board eggs in slot order, used by setEggImage and selectEggView.
     */
    private int[] mIdsEgg = {
            R.id.egg1, R.id.egg2, R.id.egg3, R.id.egg4, R.id.egg5,
            R.id.egg6, R.id.egg7, R.id.egg8, R.id.egg9, R.id.egg10,
            R.id.egg11, R.id.egg12, R.id.egg13, R.id.egg14, R.id.egg15,
            R.id.egg16, R.id.egg17, R.id.egg18, R.id.egg19, R.id.egg20
    };

    /**
     * Becomes true once the toy box of that board egg has been tapped; bonus eggs are never
     * recorded here.
     */
    boolean[] opened = new boolean[totalEggs];

    /**
     * countOpened values at which onImageClick unlocks the gift button, the spin button and the
     * balloon round. StartApp redraws the first two for each board, while bonusPirateAt stays 5.
     */
    private int bonusBubbleAt = 5;
    private int bonusFruitAt = 4;
    private int bonusPirateAt = 5;

    /**
     * Type given to the spin egg (g7) by the wheel prize; it stays Kinder until a spin sets it.
     */
    MainActivity.EggType currentEggType = MainActivity.EggType.Kinder;
    /**
     * Posts the level splash that onImageClick delays by one second.
     */
    Handler handler = new Handler();


    /**
     * Shows the spin button only when spinWheelAd is loaded, so without a loaded ad no spin egg
     * appears on this board. The tag stays spinwhell from resetSpinButton, so the first tap goes
     * to the ad offer.
     */
    private void showSpinButton() {

        if (spinWheelAd != null) {
            spinButton.setVisibility(View.VISIBLE);
            spinButton.setClickable(true);
            spinButton.setImageResource(R.drawable.wheel_box);
            animationHelper.playButtonFade(this, spinButton);
        }
    }

    /**
     * Counts opened board eggs. onImageClick calls it before marking the current egg, so the value
     * is the number opened before this one.
     */
    private int countOpened() {
        int count = 0;
        for (int i = 0; i < opened.length; i++) {
            if (opened[i] == true) count++;
        }
        return count;
    }


    /**
     * Runs after the spin reward. It builds the wheel popup, spins to a prize index drawn in
     * advance, and when the wheel stops turns the spin button into an egg of the prize's type.
     */
    private void ShowSpinWhell() {
        final WheelFragment wheelFragment = new WheelFragment();
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.layout_spin_whell, null, false);
        final LuckyWheelView luckyWheelView = inflatedView.findViewById(R.id.luckyWheel);
        wheelFragment.populateWheel(luckyWheelView);
        final PopupWindow popup = new PopupWindow(inflatedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageButton btn = inflatedView.findViewById(R.id.spin_close);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin_close button starts the spin, and wheelFragment draws the prize before
                // the wheel turns, so the animation only lands on it; the popup closes from the
                // timer below.
                int index = wheelFragment.randomPrizeIndex();
                Logger.log("Spin Wheel"," spin at " +  index + " index.");
                luckyWheelView.startLuckyWheelWithTargetIndex(index);
            }
        });
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Restores the spin button as visible with no animation and no background, ready
                // for the prize egg image.
                spinButton.setVisibility(View.VISIBLE);
                spinButton.clearAnimation();
                spinButton.setBackgroundResource(0);
                String s = wheelFragment.prizes.get(index).label;
                // The prize label becomes the spin egg's type. getEggPrefix and the toy pick read
                // currentEggType when egg 23 is opened.
                currentEggType = fromString(s);
                setSpinImage(currentEggType);
                // Keeps the popup up for one second so the result can be seen, then dismisses it.
                // The tick interval equals the total, so onTick has nothing to do.
                CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {

                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {

                        popup.dismiss();

                    }
                }.start();

            }
        });
        popup.showAtLocation((View) findViewById(R.id.my_image_view), Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Looks up a drawable by name in this package; Resources.getIdentifier returns 0 when no
     * drawable has that name.
     */
    private int getDrawableId(String name) {
        return this.getResources().getIdentifier(name, "drawable", this.getPackageName());
    }

    /**
     * Shows the level-complete popup for the given level. Only its close button builds the next
     * board, so the new eggs appear after the player dismisses it.
     */
    private void showLevelWin(final int level) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(getResourceByLevel(level), null, false);
        final PopupWindow popup = new PopupWindow(inflatedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button btn = inflatedView.findViewById(R.id.popup_close);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StartApp runs first so the board matches currentLevel, which onImageClick has
                // already raised, before the banners reload and the level is logged.
                StartApp();
                reloadBanner();
                showChildBanner();
                logSelectedLevel();
                popup.dismiss();
            }
        });
        popup.showAtLocation((View) findViewById(R.id.container), Gravity.CENTER_VERTICAL, 0, 0);
        AppOpenAdShower.show(manager,MainActivity.this);
        popup.showAtLocation((View) findViewById(R.id.container), Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Sets selectedName to the stage name and returns its drawable id. Stages 4 and 5 always use
     * the kinder images, so a cars egg goes cars_egg_1, cars_egg_2, cars_egg_3, kinder_egg_4,
     * kinder_egg_5.
     */
    private int loadEggImage(int i) {
        if(i == 4 || i == 5){
            eggStageName = "kinder_egg_" + String.valueOf(i);
        }else{
            eggStageName =  getEggPrefix( ) +"_egg_" + String.valueOf(i);
        }
        selectedName = eggStageName;
        return getDrawableId(selectedName);
    }

    /**
     * Shows or hides the two side images around a revealed toy box; either may be missing from the
     * layout, so each is checked for null.
     */
    private void setButtonsGone (int i)
    {
        if (sideImageLeft != null) {
            sideImageLeft.setVisibility(i);
        }
        if (sideImageRight != null) {
            sideImageRight.setVisibility(i);
        }
    }

    /**
     * Maps the selected egg to its drawable prefix, checking the bonus numbers first and then the
     * board slot's type. Kittens map to cats and Dwarfs to dwarf; an unmatched type falls back to
     * kinder.
     */
    private String getEggPrefix() {
        String selectedToyName;
        if (eggSelected == g6) {
            selectedToyName = "gift";
        } else if (eggSelected == g7) {
            // The spin egg uses the lowercased enum name as its prefix, so FrozenDisney gives
            // frozendisney_egg_1; Kittens and Dwarfs use the board's cats and dwarf eggs.
            // Renaming an EggType constant changes which drawables are looked up.
            selectedToyName = currentEggType == MainActivity.EggType.Kittens ? "cats"
                    : currentEggType == MainActivity.EggType.Dwarfs ? "dwarf" : currentEggType.name().toLowerCase();
        } else if (eggSelected == g8) {
            selectedToyName = "cats";
        } else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Kinder) {
            selectedToyName = "kinder";
        } else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Frozen) {
            selectedToyName = "frozen";
        } else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Eaki) {
            selectedToyName = "eaki";
        } else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Girls) {
            selectedToyName = "girls";
        } else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Barbie) {
            selectedToyName = "barbie";
        } else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Spider) {
            selectedToyName = "spider";
        } else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Animal) {
            selectedToyName = "animal";
        } else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Cars) {
            selectedToyName = "cars";
        } else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Kittens) {
            selectedToyName = "cats";
        } else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Birds) {
            selectedToyName = "birds";
        }else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Dwarfs) {
            selectedToyName = "dwarf";
        }else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Kinder2) {
            selectedToyName = "kinder2";
        }else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Animal2) {
            selectedToyName = "animal2";
        }else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Sport) {
            selectedToyName = "sport";
        }else if (arrEggs[eggSelected - 1] == MainActivity.EggType.FrozenDisney) {
            selectedToyName = "frozendisney";
        }else if (arrEggs[eggSelected - 1] == MainActivity.EggType.Nemo) {
            selectedToyName = "nemo";
        }
        else selectedToyName = "kinder";
        return selectedToyName;
    }


    /**
     * Returns the closed-egg drawable for a type, used for board slots and bonus buttons. Every
     * EggType constant has a branch, so the final else is reached only for null.
     */
    private int getImage(MainActivity.EggType a) {
        int drawable = 0;
        if (a == MainActivity.EggType.Kinder) {
            drawable = R.drawable.kinder_egg_box;
        } else if (a == MainActivity.EggType.Frozen) {
            drawable = R.drawable.frozen_egg_box;
        } else if (a == MainActivity.EggType.Eaki) {
            drawable = R.drawable.eaki_egg_box;
        } else if (a == MainActivity.EggType.Girls) {
            drawable = R.drawable.girls_egg_box;
        } else if (a == MainActivity.EggType.Barbie) {
            drawable = R.drawable.barbie_egg_box;
        } else if (a == MainActivity.EggType.Spider) {
            drawable = R.drawable.spider_egg_box;
        } else if (a == MainActivity.EggType.Animal) {
            drawable = R.drawable.animal_egg_box;
        } else if (a == MainActivity.EggType.Cars) {
            drawable = R.drawable.cars_egg_box;
        } else if (a == MainActivity.EggType.Kittens) {
            drawable = R.drawable.cats_egg_box;
        } else if (a == MainActivity.EggType.Birds) {
            drawable = R.drawable.birds_egg_box;
        }else if (a == MainActivity.EggType.Dwarfs) {
            drawable = R.drawable.dwarf_egg_box;
        }else if (a == MainActivity.EggType.Kinder2) {
            drawable = R.drawable.kinder2_egg_box;
        }else if (a == MainActivity.EggType.Animal2) {
            drawable = R.drawable.animal2_egg_box;
        }else if (a == MainActivity.EggType.Sport) {
            drawable = R.drawable.sport_egg_box;
        }else if (a == MainActivity.EggType.FrozenDisney) {
            drawable = R.drawable.frozendisney_egg_box;
        }else if (a == MainActivity.EggType.Nemo) {
            drawable = R.drawable.nemo_egg_box;
        }else if (a == MainActivity.EggType.Gift) {
            drawable = R.drawable.gift_egg_box;
        }
        else drawable = R.drawable.kinder_egg_box;
        return drawable;
    }

    /**
     * Walks the view tree depth first, detaching each background's callback and emptying every
     * ViewGroup after its children are handled.
     */
    private void releaseDrawable(View view) {
        if(view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if(view instanceof ViewGroup) {
            for(int index = 0; index < ((ViewGroup)view).getChildCount(); index++) {
                releaseDrawable(((ViewGroup) view).getChildAt(index));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }


    /**
     * Draws a toy from the type's pool, records it in selectedToy and selectedName, and returns
     * the bare toy's drawable id. Types with no pool, such as Gift, draw from kinder.
     */
    private int getRandomToy(MainActivity.EggType type) {

        if (type == MainActivity.EggType.Kinder) {
            randomWithRangeValue = random.nextInt(kinder.length);
            selectedToy = kinder[randomWithRangeValue];
        } else if (type == MainActivity.EggType.Eaki) {
            randomWithRangeValue = random.nextInt(eaki.length);
            selectedToy = eaki[randomWithRangeValue];
        } else if (type == MainActivity.EggType.Frozen) {
            randomWithRangeValue = random.nextInt(frozen.length);
            selectedToy = frozen[randomWithRangeValue];
        } else if (type == MainActivity.EggType.Girls) {
            randomWithRangeValue = random.nextInt(girls.length);
            selectedToy = girls[randomWithRangeValue];
        } else if (type == MainActivity.EggType.Barbie) {
            randomWithRangeValue = random.nextInt(barbie.length);
            selectedToy = barbie[randomWithRangeValue];
        } else if (type == MainActivity.EggType.Spider) {
            randomWithRangeValue = random.nextInt(spider.length);
            selectedToy = spider[randomWithRangeValue];
        } else if (type == MainActivity.EggType.Animal) {
            randomWithRangeValue = random.nextInt(animal.length);
            selectedToy = animal[randomWithRangeValue];
        } else if (type == MainActivity.EggType.Cars) {
            randomWithRangeValue = random.nextInt(cars.length);
            selectedToy = cars[randomWithRangeValue];
        } else if (type == MainActivity.EggType.Kittens) {
            randomWithRangeValue = random.nextInt(kittens.length);
            selectedToy = kittens[randomWithRangeValue];
        } else if (type == MainActivity.EggType.Birds) {
            randomWithRangeValue = random.nextInt(birds.length);
            selectedToy = birds[randomWithRangeValue];
        }else if (type == MainActivity.EggType.Dwarfs) {
            randomWithRangeValue = random.nextInt(dwarfs.length);
            selectedToy = dwarfs[randomWithRangeValue];
        }else if (type == MainActivity.EggType.Kinder2) {
            randomWithRangeValue = random.nextInt(kinder2.length);
            selectedToy = kinder2[randomWithRangeValue];
        }else if (type == MainActivity.EggType.Animal2) {
            randomWithRangeValue = random.nextInt(animal2.length);
            selectedToy = animal2[randomWithRangeValue];
        }else if (type == MainActivity.EggType.Sport) {
            randomWithRangeValue = random.nextInt(sport.length);
            selectedToy = sport[randomWithRangeValue];
        }else if (type == MainActivity.EggType.FrozenDisney) {
            randomWithRangeValue = random.nextInt(frozendisney.length);
            selectedToy = frozendisney[randomWithRangeValue];
        }else if (type == MainActivity.EggType.Nemo ) {
            randomWithRangeValue = random.nextInt(nemo.length);
            selectedToy = nemo[randomWithRangeValue];
        }
        else {
            randomWithRangeValue = random.nextInt(kinder.length);
            selectedToy = kinder[randomWithRangeValue];
        }
        // The _box suffix sends the next main-image tap into onImageClick's box branch, while the
        // id returned and loaded now is the bare toy drawable.
        selectedName = selectedToy + "_box";
        // usedToys holds toys already shown this round. toyRetries is not reset by a successful pick, so
        // the 15 retries are shared across calls until the limit is hit or resetValues runs. At
        // that point barbie[4] is used, whether or not it was seen.
        if (usedToys.contains(selectedToy)) {
            // retry up to 15 times to find a toy not shown yet in this round
            if (toyRetries < 15) {
                toyRetries++;
                return getRandomToy(type);
            } else {
                toyRetries = 0;
                selectedToy = barbie[4];
                selectedName = selectedToy + "_box";
            }
        }
        return getDrawableId(selectedToy);
    }

    /**
     * Called from onDestroy: detaches drawable callbacks and removes views under root_layout, then
     * requests a garbage collection.
     */
    private void unbindReferences() {
        releaseDrawable(findViewById(R.id.root_layout));
        System.gc();
    }

    /**
     * Builds a new board for currentLevel. It resets the bonus buttons and thresholds, requests
     * the three rewarded ads, sets the level background, assigns egg types against the quotas and
     * shows the first stage of egg 1.
     */
    private void StartApp() {
        RelativeLayout container = findViewById(R.id.container);
        // New gift and spin thresholds for this board, compared with countOpened in onImageClick.
        bonusBubbleAt = randomInt(9);
        bonusFruitAt = randomInt(12);
        resetGiftButton();
        resetSpinButton();
        resetCatButton();
        // The buttons stay unclickable until showGiftButton, showSpinButton or showCatButton
        // enables them.
        giftButton.setClickable(false);
        spinButton.setClickable(false);
        catButton.setClickable(false);
        popped = 0;

        Logger.log("show gift on",bonusBubbleAt + "egg opened");
        Logger.log("LoadEggs","show spin at " + bonusFruitAt + " egg.");
        loadSecondRewardedAd();
        loadSpinWheelRewardedAd();
        loadBalloonRewardedAd();

        // Levels 5 and 10 share the win background; level 1 and any other value use the default.
        int resource = R.drawable.background;
        if (currentLevel == 2) {
            resource = R.drawable.background_2;
        } else if (currentLevel == 3) {
            resource = R.drawable.background_3;
        } else if (currentLevel == 4) {
            resource = R.drawable.background_4;
        } else if (currentLevel == 5) {
            resource = R.drawable.background_win;
        } else if (currentLevel == 6) {
            resource = R.drawable.background_6;
        } else if (currentLevel == 7) {
            resource = R.drawable.background_7;
        } else if (currentLevel == 8) {
            resource = R.drawable.background_8;
        } else if (currentLevel == 9) {
            resource = R.drawable.background_9;
        } else if (currentLevel == 10) {
            resource = R.drawable.background_win;
        } else {
            resource = R.drawable.background;
        }
        container.setBackgroundResource(resource);
        container.invalidate();
        // A fresh Random must exist before getRandomEgg runs. resetValues must come before
        // setSelectionLevel, because each level sets only the quotas it uses and relies on the
        // rest being zero; in the reverse order the new quotas would be wiped.
        random = new Random();
        resetValues();
        setSelectionLevel();
        // Each slot's type uses one unit of its quota. With level 1's quotas of 5 Kinder, 5 Eaki,
        // 5 Frozen and 5 Barbie, all 20 units are used exactly.
        for (int i = 0; i < totalEggs; i++) {
            arrEggs[i] = getRandomEgg();
            setEggImage(i, arrEggs[i]);
            opened[i] = false;
        }
        // Starts on egg 1, whose first stage comes from its newly assigned type.
        eggSelected = 1;
        showEggImage(false);
    }

    /**
     * Moves to a random unopened board egg after a toy has had its three taps.
     */
    private void pickRandomEgg() {
        // The first draw covers eggs 1..19 and each redraw covers 1..20. After more than 1000
        // redraws that hit opened eggs, the method returns without changing the main image, which
        // is what happens once every board egg is open.
        eggSelected = random.nextInt(opened.length - 1) + 1;
        int ii = 0;
        while (opened[eggSelected - 1] == true) {
            eggSelected = random.nextInt(opened.length) + 1;
            ii++;
            if (ii > 1000) return;
        }
        showEggImage(true);
    }

    /**
     * Zeroes the quotas, the placement counters, the toy retry count and usedToys, so each board
     * starts with no memory of the last one.
     */
    private void resetValues() {
        toyRetries = 0;
        kinderCount = 0;
        eakiCount = 0;
        frozenCount = 0;
        barbieCount = 0;
        spiderCount = 0;
        animalCount = 0;
        carsCount = 0;
        kittensCount = 0;
        birdsCount = 0;
        dwarfsCount = 0;
        kinder2Count = 0;
        animal2Count = 0;
        girlsCount = 0;
        sportCount = 0;
        frozenDisneyCount = 0;
        nemoCount = 0;
        usedToys.clear();
        kinderI = 0;
        eakiI = 0;
        frozenI = 0;
        barbieI = 0;
        spiderI = 0;
        animalI = 0;
        carsI = 0;
        kittensI = 0;
        birdsI = 0;
        dwarfsI = 0;
        kinder2I = 0;
        animal2I = 0;
        girlsI = 0;
        sportI = 0;
        frozenDisneyI = 0;
        nemoI = 0;
    }

    /**
     * On API 23 and later, setExactAndAllowWhileIdle lets the alarm fire during Doze; older
     * versions use setExact. RTC_WAKEUP uses wall-clock time and wakes the device.
     */
    private void scheduleExactAlarm(AlarmManager alarmManager, PendingIntent alarmMgrPendingIntent, Calendar cal) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmMgrPendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() , alarmMgrPendingIntent);
        }

    }

    /**
     * Adds a five-star bar to the given layout and fills it from 1 to 5 stars, one star every 300
     * ms up to 1200 ms.
     */
    private void showRatingBar(LinearLayout layout) {
        RatingBar ratingBar = new RatingBar(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingBar.setLayoutParams(params);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(1f);
        layout.addView(ratingBar);


        ratingBar.setNumStars(5);
        ratingBar.setRating(1);
        Logger.log("rating bar"," \n" + ratingBar.getNumStars());
        // fill the stars one by one
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ratingBar.setRating(2);
            }
        },300);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ratingBar.setRating(3);
            }
        },600);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ratingBar.setRating(4);
            }
        },900);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ratingBar.setRating(5);
            }
        },1200);
    }

    /**
     * The text tag CatEgg marks the cat button as locked, so onCatEggClick offers the ad instead
     * of opening an egg; the reward path replaces the tag.
     */
    private void resetCatButton(){
        catButton.setImageResource(android.R.color.transparent);
        catButton.setBackgroundResource(android.R.color.transparent);
        catButton.setTag("CatEgg");
        catButton.clearAnimation();
    }
    /**
     * The tag gift sends the next tap to showGiftAd until setGiftImage replaces it with 21.
     */
    private void resetGiftButton() {
        giftButton.setImageResource(android.R.color.transparent);
        giftButton.setBackgroundResource(android.R.color.transparent);
        giftButton.setTag("gift");
        giftButton.clearAnimation();
    }

    /**
     * The tag spinwhell sends the next tap to showSpinWhellAd until setSpinImage replaces it with
     * 23.
     */
    private void resetSpinButton() {
        spinButton.setImageResource(android.R.color.transparent);
        spinButton.setBackgroundResource(android.R.color.transparent);
        spinButton.setTag("spinwhell");
        spinButton.clearAnimation();
    }

    /**
     * Last value drawn by getRandomEgg, in 1..17.
     */
    private int randomNo;

    // picks a random egg type that still has free slots for the current level
    private MainActivity.EggType getRandomEgg() {

        // nextInt(17) + 1 gives 1..17, and both 1 and 17 try Kinder, so Kinder gets two of the 17
        // draws. When the drawn type is at its quota or has none, the method recurses and draws
        // again. A level's quotas must therefore add up to at least the number of slots, or the
        // recursion never ends; each level in setSelectionLevel sums to between 20 and 24.
        randomNo = random.nextInt(17) + 1;
        switch (randomNo) {
            case 1:
                if(!(kinderI == kinderCount) && kinderCount!=0){
                    kinderI = kinderI+1;
                    return MainActivity.EggType.Kinder;
                }
                return getRandomEgg();
            case 2:
                if(!(frozenI == frozenCount) && frozenCount!=0){
                    frozenI = frozenI+1;
                    return MainActivity.EggType.Frozen;
                }
                return getRandomEgg();
            case 3:
                if(!(barbieI == barbieCount) && barbieCount!=0){
                    barbieI = barbieI+1;
                    return MainActivity.EggType.Barbie;
                }
                return getRandomEgg();
            case 4:
                if(!(spiderI == spiderCount) && spiderCount!=0){
                    spiderI = spiderI+1;
                    return MainActivity.EggType.Spider;
                }
                return getRandomEgg();
            case 5:
                if(!(animalI == animalCount) && animalCount!=0){
                    animalI = animalI+1;
                    return MainActivity.EggType.Animal;
                }
                return getRandomEgg();
            case 6:
                if(!(carsI == carsCount) && carsCount!=0){
                    carsI = carsI+1;
                    return MainActivity.EggType.Cars;
                }
                return getRandomEgg();
            case 7:
                if(!(kittensI == kittensCount) && kittensCount!=0){
                    kittensI = kittensI+1;
                    return MainActivity.EggType.Kittens;
                }
                return getRandomEgg();
            case 8:
                if(!(birdsI == birdsCount) && birdsCount!=0){
                    birdsI = birdsI+1;
                    return MainActivity.EggType.Birds;
                }
                return getRandomEgg();
            case 9:
                if(!(dwarfsI == dwarfsCount) && dwarfsCount!=0){
                    dwarfsI = dwarfsI+1;
                    return MainActivity.EggType.Dwarfs;
                }
                return getRandomEgg();
            case 10:
                if(!(kinder2I == kinder2Count) && kinder2Count!=0){
                    kinder2I = kinder2I+1;
                    return MainActivity.EggType.Kinder2;
                }
                return getRandomEgg();
            case 11:
                if(!(animal2I == animal2Count) && animal2Count!=0){
                    animal2I = animal2I+1;
                    return MainActivity.EggType.Animal2;
                }
                return getRandomEgg();
            case 12:
                if(!(girlsI == girlsCount) && girlsCount!=0){
                    girlsI = girlsI+1;
                    return MainActivity.EggType.Girls;
                }
                return getRandomEgg();
            case 13:
                if(!(sportI == sportCount) && sportCount!=0){
                    sportI = sportI+1;
                    return MainActivity.EggType.Sport;
                }
                return getRandomEgg();
            case 14:
                if(!(frozenDisneyI == frozenDisneyCount) && frozenDisneyCount!=0){
                    frozenDisneyI = frozenDisneyI+1;
                    return MainActivity.EggType.FrozenDisney;
                }
                return getRandomEgg();
            case 15:
                if(!(nemoI == nemoCount) && nemoCount!=0){
                    nemoI = nemoI+1;
                    return MainActivity.EggType.Nemo;
                }
                return getRandomEgg();
            case 16:
                if(!(eakiI == eakiCount) && eakiCount!=0){
                    eakiI = eakiI+1;
                    return MainActivity.EggType.Eaki;
                }
                return getRandomEgg();
            default:
                if(!(kinderI == kinderCount) && kinderCount!=0){
                    kinderI = kinderI+1;
                    return MainActivity.EggType.Kinder;
                }
                return getRandomEgg();
        }

    }

    /**
     * Matches the exact enum name, case-sensitive; any label that matches no constant gives
     * Kinder.
     */
    private MainActivity.EggType fromString(String text) {
        for (MainActivity.EggType b : MainActivity.EggType.values()) {
            if (text.equals(b.name())) {
                return b;
            }
        }
        return MainActivity.EggType.Kinder;
    }

    /**
     * Chooses the layout for the level popup. Level 10 uses the level 1 layout, and any level
     * without a case, including 1, keeps the level 2 layout.
     */
    private int getResourceByLevel(int level) {
        int resourceId = R.layout.activity_level2_completed;
        switch (level) {
            case 2:
                resourceId = R.layout.activity_level2_completed;
                break;
            case 3:
                resourceId = R.layout.activity_level3_completed;
                break;
            case 4:
                resourceId = R.layout.activity_level4_completed;
                break;
            case 5:
                resourceId = R.layout.activity_level5_completed;
                break;
            case 6:
                resourceId = R.layout.activity_level6_completed;
                break;
            case 7:
                resourceId = R.layout.activity_level7_completed;
                break;
            case 8:
                resourceId = R.layout.activity_level8_completed;
                break;
            case 9:
                resourceId = R.layout.activity_level9_completed;
                break;
            case 10:
                resourceId = R.layout.activity_level1_completed;
                break;
        }
        return resourceId;
    }

    /**
     * Gift toys are not checked against usedToys, so the same one can come up twice in a round.
     */
    private int getGiftToy() {
        randomWithRangeValue = random.nextInt(gift.length);
        selectedToy = gift[randomWithRangeValue];
        selectedName = selectedToy + "_box";
        return getDrawableId(selectedToy);
    }

    /**
     * Sends a Firebase SELECT_CONTENT event with currentLevel as a string. It runs after StartApp,
     * so it logs the level just started.
     */
    private void logSelectedLevel() {
        Bundle bundle = new Bundle();
        bundle.putString("level", String.valueOf(currentLevel));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Counts board eggs not yet opened; onImageClick reloads the interstitial when this reaches
     * 10, halfway through a board.
     */
    private int countClosed() {
        int count = 0;
        for (int i = 0; i < opened.length; i++) {
            if (opened[i] == false) count++;
        }
        return count;
    }

    /**
     * Shows the cat egg after the balloon reward. The tag set here is an Integer, which
     * onCatEggClick replaces with the string 25 before onEggClick parses it.
     */
    private void showCatEgg() {
        catButton.setTag(Integer.valueOf(g8));
        if (catButton != null) {
            catButton.setImageResource(getImage(MainActivity.EggType.Kittens));
            if (ready) {
                catButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                catButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }

    /**
     * index is the 0-based slot, and a missing view is skipped. The scale type follows ready, a
     * flag not set in this class.
     */
    private void setEggImage(int index, MainActivity.EggType type) {
        ImageView eggView = findViewById(mIdsEgg[index]);
        if (eggView != null) {
            eggView.setImageResource(getImage(type));
            eggView.setScaleType(ready ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * The tag 21 (g6) makes onGiftClick pass later taps to onEggClick, which opens the gift egg.
     */
    private void setGiftImage(MainActivity.EggType type) {
        giftButton.setTag("21");
        if (giftButton != null) {
            giftButton.setImageResource(getImage(type));
        }
    }

    // how many eggs of each type appear on the current level
    private void setSelectionLevel() {
        // Only the quotas listed in a branch are set; StartApp zeroes the rest just before. For
        // example, level 2 gives 3 Kinder, 5 Eaki, 2 Frozen, 3 Barbie, 2 Spider, 2 Nemo and 3
        // FrozenDisney, which is exactly 20.
        if (currentLevel == 2) {
            kinderCount = 3;
            eakiCount = 5;
            frozenCount = 2;
            barbieCount = 3;
            spiderCount = 2;
            nemoCount = 2;
            frozenDisneyCount = 3;
        } else if (currentLevel == 3) {
            kinderCount = 3;
            eakiCount = 3;
            frozenCount = 3;
            barbieCount = 3;
            spiderCount = 3;
            nemoCount = 3;
            frozenDisneyCount = 1;
            carsCount = 2;
        } else if (currentLevel == 4) {
            kinderCount = 3;
            eakiCount = 3;
            frozenCount = 2;
            barbieCount = 2;
            spiderCount = 2;
            animalCount = 2;
            carsCount = 4;
            kittensCount = 6;
        } else if (currentLevel == 5) {
            kinderCount = 3;
            eakiCount = 3;
            frozenCount = 2;
            barbieCount = 1;
            spiderCount = 2;
            carsCount = 3;
            frozenDisneyCount = 2;
            kittensCount = 3;
            birdsCount = 3;
        } else if (currentLevel == 6) {
            kinderCount = 2;
            frozenCount = 2;
            barbieCount = 2;
            spiderCount = 2;
            nemoCount = 2;
            carsCount = 3;
            kittensCount = 3;
            birdsCount = 3;
            dwarfsCount = 5;
        } else if (currentLevel == 7) {
            kinderCount = 0;
            frozenCount = 2;
            barbieCount = 2;
            spiderCount = 2;
            animalCount = 2;
            carsCount = 2;
            kittensCount = 3;
            birdsCount = 3;
            dwarfsCount = 2;
            kinder2Count = 6;
        } else if (currentLevel == 8) {
            kinderCount = 0;
            frozenCount = 1;
            barbieCount = 1;
            spiderCount = 1;
            animalCount = 2;
            carsCount = 2;
            kittensCount = 3;
            birdsCount = 3;
            dwarfsCount = 2;
            kinder2Count = 3;
            animal2Count = 6;
        } else if (currentLevel == 9) {
            kinderCount = 0;
            frozenCount = 2;
            barbieCount = 2;
            spiderCount = 0;
            animalCount = 0;
            carsCount = 2;
            kittensCount = 3;
            birdsCount = 2;
            dwarfsCount = 2;
            kinder2Count = 3;
            animal2Count = 2;
            girlsCount = 6;
        } else if (currentLevel == 10) {
            carsCount = 2;
            kittensCount = 2;
            birdsCount = 2;
            dwarfsCount = 2;
            kinder2Count = 2;
            animal2Count = 2;
            girlsCount = 4;
            sportCount = 8;
        } else {
            kinderCount = 5;
            eakiCount = 5;
            frozenCount = 5;
            barbieCount = 5;
        }
    }

    /**
     * The tag 23 (g7) lets onSpinWhellClick forward later taps to onEggClick, which opens an egg
     * of currentEggType.
     */
    private void setSpinImage(MainActivity.EggType type) {
        spinButton.setTag("23");
        if (spinButton != null) {
            spinButton.setImageResource(getImage(type));
        }
    }

    /**
     * Runs when every balloon is popped. It shows the cat button only if balloonAd is loaded, with
     * one of two animations chosen by randomInt.
     */
    private void showCatButton() {
        if (balloonAd != null) {
        catButton.setVisibility(View.VISIBLE);
        catButton.setClickable(true);
        if (randomInt(1) == 1) {
            animationHelper.startPulsing(this, catButton);
        } else {
            animationHelper.startFlashing(this, catButton);
        }
        }
    }

    /**
     * The popup's close button clears it, so the countdown ends without showing the ad.
     */
    private boolean catAdAllowed = true;

    /**
     * Counts down three seconds in a popup, then shows the balloon rewarded ad unless the player
     * pressed close; the reward turns the cat button into the cat egg.
     */
    private void showCatAd() {
        final MainActivity that = this;
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.activity_ad2_completed, null, false);
        catAdAllowed = true;
        final PopupWindow popup = new PopupWindow(inflatedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView startsInTextView = inflatedView.findViewById(R.id.textView);
        CountDownTimer timer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
                startsInTextView.setText("Video starting in " + (millisUntilFinished / 1000));
            }

            public void onFinish() {
                if (catAdAllowed) {
                    that.showCatInterstitial();
                }
                popup.dismiss();
            }
        }.start();
        Button btn = inflatedView.findViewById(R.id.closeWin);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                catAdAllowed = false;
                popup.dismiss();
            }
        });
        popup.showAtLocation((View) findViewById(R.id.my_image_view), Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Opens Completed after the last level, leaving this activity beneath it.
     */
    private void openMore() {
        Intent intent = new Intent(this, Completed.class);
        this.startActivity(intent);
    }

    /**
     * Shows the splash popup with the animated rating bar for 2.5 s, then the interstitial, then
     * the level-complete popup for the same level.
     */
    private void showLevelSplash(final int level) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.activity_splash_level, null, false);
        final PopupWindow popup = new PopupWindow(inflatedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CountDownTimer timer = new CountDownTimer(2500, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                showInterstitial();
                popup.dismiss();
                showLevelWin(level);
            }
        }.start();
        popup.showAtLocation((View) findViewById(R.id.container), Gravity.CENTER_VERTICAL, 0, 0);
        AppOpenAdShower.show(manager,MainActivity.this);
        showRatingBar(inflatedView.findViewById(R.id.ratingbar));
    }

    /**
     * Shows the gift button only when rewardedAd is loaded; randomInt chooses between fade plus
     * shake and glow.
     */
    private void showGiftButton() {
        if (rewardedAd != null) {
            giftButton.setVisibility(View.VISIBLE);
            giftButton.setClickable(true);
            if (randomInt(1) == 1) {
                animationHelper.playButtonFade(this, giftButton);
                animationHelper.startShaking(this, giftButton);
            } else {
                animationHelper.startGlowing(this, giftButton);
            }
        }
    }

    /**
     * Shared by showGiftAd and showSpinWhellAd: each sets it true when its popup opens, and each
     * close button sets it false.
     */
    private boolean giftAdAllowed = true;

    /**
     * Counts down three seconds in a popup before the gift rewarded ad; pressing close dismisses
     * the popup and skips the ad.
     */
    private void showGiftAd() {
        final MainActivity that = this;
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.activity_ad2_completed, null, false);
        giftAdAllowed = true;
        final PopupWindow popup = new PopupWindow(inflatedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView startsInTextView = inflatedView.findViewById(R.id.textView);
        CountDownTimer timer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
                startsInTextView.setText("Video starting in " + (millisUntilFinished / 1000));
            }

            public void onFinish() {
                if (giftAdAllowed) {
                    that.showGiftRewardedAd();
                }
                popup.dismiss();
            }
        }.start();
        Button btn = inflatedView.findViewById(R.id.closeWin);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftAdAllowed = false;
                popup.dismiss();
            }
        });
        popup.showAtLocation((View) findViewById(R.id.my_image_view), Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * True only when all 20 board slots are opened; bonus eggs do not count.
     */
    private boolean allOpenEggs() {
        for (int i = 0; i < opened.length; i++)
            if (opened[i] == false) return false;
        return true;
    }

    /**
     * Detaches the current drawable's callback before Glide loads a new image, then requests a
     * garbage collection.
     */
    private void releaseImageResources(ImageView imageView) {
        if(imageView.getDrawable() != null) {
            imageView.getDrawable().setCallback(null);
            System.gc();
        }
    }

    /**
     * Runs the same countdown popup as showGiftAd, but it ends in the spin-wheel rewarded ad,
     * whose reward opens the wheel.
     */
    private void showSpinWhellAd() {
        final MainActivity that = this;
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.activity_ad2_completed, null, false);
        giftAdAllowed = true;
        final PopupWindow popup = new PopupWindow(inflatedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView startsInTextView = inflatedView.findViewById(R.id.textView);
        CountDownTimer timer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
                startsInTextView.setText("Video starting in " + (millisUntilFinished / 1000));
            }

            public void onFinish() {
                if (giftAdAllowed) {
                    that.showSpinRewardedAd();
                }
                popup.dismiss();
            }
        }.start();
        Button btn = inflatedView.findViewById(R.id.closeWin);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftAdAllowed = false;
                popup.dismiss();
            }
        });
        popup.showAtLocation((View) findViewById(R.id.my_image_view), Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Shows stage 1 of the egg in eggSelected and resets clickNumber, so each new egg starts its
     * toy taps from zero.
     */
    public void showEggImage(boolean t) {
        clickNumber = 0;
        ImageView image = findViewById(R.id.my_image_view);
        selectedDrawable = loadEggImage(1);
        releaseImageResources(image);
        // DiskCacheStrategy.ALL caches both the source and the resized image. The width is capped
        // at 300, and Integer.MIN_VALUE is Glide's SIZE_ORIGINAL value for the height.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(300, Integer.MIN_VALUE);
        Glide.with(this)
                .load(selectedDrawable)
                .apply(options)
                .into(image);
    }

    /**
     * Replaces six reminder alarms for AlarmNotificationReceiver, one for each request code from 1
     * to 6.
     */
    public void checkScheduledNotification() {
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            flags = PendingIntent.FLAG_IMMUTABLE;
        }else{
            flags = PendingIntent.FLAG_ONE_SHOT;
        }
        // y goes from 2 to 7 and x adds it on each pass, so the alarms fall 1, 4, 8, 13, 19 and 26
        // days from now.
        int x = -1;
        int y = 1;
        // replace the six reminder alarms, each one further in the future
        Intent intent = new Intent(getApplicationContext(), AlarmNotificationReceiver.class);
        for (int i = 1; i <= 6; i++) {
            // The same intent with request code i gives the same PendingIntent as an earlier run,
            // so cancel removes the old alarm before the new one is set.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), i, intent, flags);
            alarmMgr.cancel(pendingIntent);
            Calendar cal = Calendar.getInstance();
            y++;
            x += y;
            cal.add(Calendar.DAY_OF_MONTH, x);
            Logger.log("Calendar date"," \n" + cal.getTime() );
            scheduleExactAlarm(alarmMgr, pendingIntent, cal);
        }

    }

    /**
     * Counts the pop, removes the bubble and blocks egg and image taps for 100 ms. The cat button
     * appears only when popped equals balloonCount exactly.
     */
    @Override
    public void onBubblePopped(PopBubble bubble, boolean fromSwipe) {
        bubble.setPopped(true);
        popped++;
        balloonContainer.removeView(bubble);
        isBlocked = true;
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                isBlocked = false;
            }
        },100);
        if (popped == balloonCount) {
            showCatButton();
        }
    }
    /**
     * Points currentEggView at the view for eggSelected, either a bonus button or the board egg's
     * view, so its icon can change to the toy's small image.
     */
    public void selectEggView(){
        if (eggSelected == g6) {
            currentEggView = giftButton;
        } else if (eggSelected == g7) {
            currentEggView = spinButton;
        } else if (eggSelected == g8) {
            currentEggView = catButton;
        } else {
            currentEggView = findViewById(mIdsEgg[eggSelected - 1]);
        }
    }
    /**
     * Shows balloonAd if it is loaded; the reward turns the cat button into the cat egg with tag
     * 25. Nothing happens when no ad is loaded.
     */
    public void showCatInterstitial() {
        Logger.log("waterfall","Ballon RewardedInterstitialAd showRewardedInterstitialAd");
        if (balloonAd != null) {
            balloonAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    catButton.setVisibility(View.VISIBLE);
                    catButton.setTag(g8);
                    catButton.clearAnimation();
                    catButton.setBackgroundResource(0);
                    showCatEgg();
                    Logger.log("waterfall","Ballon RewardedInterstitialAd onUserEarnedReward");
                }
            });

        }
    }
    /**
     * Shows rewardedAd if it is loaded; the reward shows the gift egg image and retags the button
     * so the next tap opens it.
     */
    public void showGiftRewardedAd() {
        Logger.log("waterfall", "RewardedInterstitialAd showRewardedInterstitialAd");
        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    giftButton.setVisibility(View.VISIBLE);
                    giftButton.clearAnimation();
                    giftButton.setBackgroundResource(0);
                    setGiftImage(MainActivity.EggType.Gift);
                    Logger.log("waterfall","RewardedInterstitialAd onUserEarnedReward");
                }
            });
        }
    }
    /**
     * Shows spinWheelAd if it is loaded; the reward opens the wheel popup.
     */
    public void showSpinRewardedAd() {
        Logger.log("waterfall","RewardedInterstitialAd showRewardedInterstitialAd spin wheel");
        if(spinWheelAd != null) {
            spinWheelAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    ShowSpinWhell();
                    Logger.log("waterfall","RewardedInterstitialAd onUserEarnedReward  spin whee");

                }
            });
        }
    }
    /**
     * Balloon taps take the same path as a board egg, so the view's tag must be a numeric string.
     */
    public void onBalloonEggClick(View view) {
        onEggClick(view);
    }
    /**
     * A locked cat button (tag CatEgg) offers the ad; otherwise the tag is rewritten as the string
     * 25 so onEggClick can parse it.
     */
    public void onCatEggClick(View view) {
        Object tag = view.getTag();
        if ("CatEgg".equals(tag)) {
            showCatAd();
        } else {
            view.setTag(String.valueOf(g8));
            onEggClick(view);
        }
    }

    /**
     * Passes null to super.onCreate, so no saved state is handed on and each new instance starts a
     * fresh board at level 1. The view lookups follow right after, so the layout must be in place
     * by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Main Activity", null);
        animationHelper = new ToyAnimator();
        toySoundPlayer = new ToySoundPlayer();
        sideImageLeft = findViewById(R.id.my_image_view_left);
        sideImageRight = findViewById(R.id.my_image_view_right);
        giftButton = findViewById(R.id.g6);
        spinButton = findViewById(R.id.g7);
        catButton = findViewById(R.id.g8);
        // StartApp needs the three bonus buttons found above, because it resets them.
        StartApp();
        checkScheduledNotification();
        // Loads stage 1 of the selected egg again, this time without the Glide size override.
        ImageView image = findViewById(R.id.my_image_view);
        selectedDrawable = loadEggImage(1);
        releaseImageResources(image);
        Glide.with(this)
                .load(selectedDrawable)
                .into(image);

        // Create an instance of ReviewManager
        manager = ReviewManagerFactory.create(this);
        // Runs the RelatedAppRepository calls off the main thread, loadApps first and then
        // syncImages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RelatedAppRepository.loadApps(MainActivity.this, false);
                RelatedAppRepository.syncImages(MainActivity.this);
            }
        }).start();

    }

    /**
     * Destroys the banner before the base class does its teardown, then clears the drawables in
     * the view tree.
     */
    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
        unbindReferences();
    }

    /**
     * Selects the tapped egg and shows its first stage.
     */
    public void onEggClick(View view) {
        if(isBlocked)
            return;
        setButtonsGone(View.GONE);
        selectEggView();
        ImageView image = findViewById(R.id.my_image_view);
        image.setScaleX(1);
        image.setScaleY(1);
        // The tag must be a numeric string: 1..20 for board eggs, or 21, 23 or 25 for bonus eggs.
        int tapped = Integer.valueOf((String) view.getTag());
        // Bonus eggs are never marked opened, so they can be reopened any number of times. An
        // opened board egg only beeps and bounces and leaves the egg being unwrapped selected.
        if (tapped == g6 || tapped == g7 || tapped == g8 || !opened[tapped - 1]) {
            eggSelected = tapped;
            showEggImage(false);
        } else {
            toySoundPlayer.playRandomBeep(this, mediaPlayer);
            animationHelper.playBounce(this, (ImageButton) view);
        }
    }

    /**
     * The tag gift means the button is locked, so the ad offer shows; after the reward the tag is
     * 21 and a tap opens the gift egg.
     */
    public void onGiftClick(View view) {
        Object tag = view.getTag();
        if ("gift".equals(tag)) {
            showGiftAd();
        } else {
            onEggClick(view);
        }
    }
    /**
     * The tag spinwhell means the button is locked, so the ad offer shows; after a spin the tag is
     * 23 and a tap opens the prize egg.
     */
    public void onSpinWhellClick(View view) {
        Object tag = view.getTag();
        if ("spinwhell".equals(tag)) {
            showSpinWhellAd();

        } else {
            onEggClick(view);
        }
    }
    /* Show Egg*/
    public void onImageClick(View view) {
        // Each tap moves the main image one step: an egg stage goes to the next stage, stage 5 to
        // a toy box, the toy box to the opened toy, and a toy to an animation or a new egg.
        if(isBlocked)
            return;
          ImageView image = findViewById(R.id.my_image_view);
        // In the box branch the toy is opened. The bonus checks use the count taken before this
        // egg is marked, so with bonusBubbleAt 3 the gift button appears on the fourth egg's box
        // tap; if both thresholds match, the gift button wins.
        if (selectedName.contains("box")) {
            if (countOpened() == bonusBubbleAt) {
                showGiftButton();
            } else if (countOpened() == bonusFruitAt) {

                showSpinButton();
            }

            // Checked separately, so the balloon round can start on the same tap as the gift or
            // spin button.
            if(countOpened() == bonusPirateAt){
                startBalloons();
            }
            toySoundPlayer.playRandomToySound(this, mediaPlayer);
            selectEggView();
            setButtonsGone(View.GONE);
            image.setScaleX(1);
            image.setScaleY(1);

            // The main image becomes the bare toy, and the tapped egg's icon on the board or bonus
            // button becomes toyN_small, for example toy57_small.
            selectedDrawable = getDrawableId(selectedName.replace("_box", ""));
            currentEggView.setImageResource(getDrawableId(selectedName.replace("_box", "_small")));
            // Only board eggs are marked opened; bonus eggs stay reusable.
            if (eggSelected == g6 || eggSelected == g7 || eggSelected == g8) {

            } else {
                opened[eggSelected - 1] = true;
            }
            if(ready) {
                currentEggView.setScaleType (ImageView.ScaleType.CENTER_INSIDE );
            } else {
                currentEggView.setScaleType (ImageView.ScaleType.FIT_CENTER );
            }
            // usedToys stores the bare toy name, the same form getRandomToy compares against, so
            // this toy is avoided for the rest of the round.
            selectedName = selectedName.replace("_box", "");
            usedToys.add(selectedName);
            // After the tenth board egg opens, 10 eggs remain closed and the interstitial is
            // reloaded.
            if (countClosed() == 10) {
                reloadInterstitial();
            }
            if (allOpenEggs()) {
                // currentLevel runs from 1 to level (10). Finishing level 10 makes it 11, which resets
                // it to 1 and opens the Completed screen instead of another level popup.
                currentLevel = currentLevel + 1;
                if (currentLevel > 1 && currentLevel <= level) {
                    setSelectionLevel();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // currentLevel is read when the runnable runs, one second later.
                            showLevelSplash(currentLevel);
                        }
                    }, 1000);
                } else {
                    currentLevel = 1;
                    openMore();
                }
            }
        } else if (selectedName.contains("toy")) {
            // In the toy branch, the first two taps animate the egg icon and the third moves to a
            // random unopened egg.
            toySoundPlayer.playRandomToySound(this, mediaPlayer);
            if (clickNumber < 2) {
                clickNumber = clickNumber + 1;
                // Falls back to the main image when no egg view has been selected.
                if (currentEggView == null) {
                    currentEggView = findViewById(R.id.my_image_view);
                }
                animationHelper.playRandomAnimation(this, currentEggView);
            } else {
                pickRandomEgg();
            }
        } else {
            // In the stage branch, stages 1 to 4 each advance one stage with their own unwrap
            // sound.
            if (selectedName.contains("_egg_1")) {
                selectedDrawable = loadEggImage(2);
                toySoundPlayer.playSoundNamed(this, mediaPlayer, "unwrap_1");
            } else if (selectedName.contains("_egg_2")) {
                selectedDrawable =  loadEggImage(3);
                toySoundPlayer.playSoundNamed(this, mediaPlayer,  "unwrap_2");
            } else if (selectedName.contains("_egg_3")) {
                selectedDrawable =  loadEggImage(4);
                toySoundPlayer.playSoundNamed(this, mediaPlayer,  "unwrap_3");
            } else if (selectedName.contains("_egg_4")) {
                selectedDrawable =  loadEggImage(5);
                toySoundPlayer.playSoundNamed(this, mediaPlayer,  "unwrap_4");
            } else if (selectedName.contains("_egg_" + String.valueOf(bonusSelected))) {
                // At stage 5 the toy pool follows the egg: the gift pool for g6, the wheel prize
                // type for g7, Kittens for g8, and otherwise the slot's type from arrEggs.
                if (eggSelected == g6) {
                    selectedDrawable = getGiftToy();
                } else if (eggSelected == g7) {
                    selectedDrawable = getRandomToy(currentEggType);
                } else if (eggSelected == g8) {
                    selectedDrawable = getRandomToy(MainActivity.EggType.Kittens);
                } else {
                    selectedDrawable = getRandomToy(arrEggs[eggSelected - 1]);
                }

                toySoundPlayer.playSoundNamed(this, mediaPlayer,"open_egg");
                // The toy box shows at 60% size between the side images; the box tap sets the
                // scale back to 1.
                setButtonsGone(View.VISIBLE);
                image.setScaleX(0.6f);
                image.setScaleY(0.6f);
            }
        }
        // Releases the old drawable before Glide loads selectedDrawable into the main image.
        releaseImageResources(image);
        try {
            Log.d("test","imageresources" + selectedDrawable);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(300, Integer.MIN_VALUE);
            if(selectedName.contains("box") || selectedName.contains("toy") ) {
                Glide.with(this)
                        .load(selectedDrawable)
                        .apply(options)
                        .into(image);
            }
            else{
                Glide.with(this)
                        .load(selectedDrawable)
                        .apply(options)
                        .into(image);
            }
            image.setScaleType (ImageView.ScaleType.FIT_CENTER );

        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError, a stage name other than stage 5 falls back to loading
            // kinder_egg_2. The box and stage 5 cases only replace selectedDrawable, and any other
            // name ends the method.
            Log.d("test","OutOfMemoryError" + selectedDrawable);
            if (selectedName.contains("box")) {
                selectedDrawable = getDrawableId("toy144_small");
            } else if (selectedName.contains("_egg_" + String.valueOf(bonusSelected))) {
                selectedDrawable = getDrawableId("toy144");
            } else if (selectedName.contains("_egg_")) {
                selectedDrawable = getDrawableId("kinder_egg_2");
                if(!selectedName.contains("toy")) {
                    Glide.with(this)
                            .load(selectedDrawable)

                            .into(image);
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Constant names must match the wheel prize labels exactly (see fromString). Lowercased, they
     * also serve as the drawable prefixes for the spin egg, but for Kittens and Dwarfs (see getEggPrefix).
     */
    public enum EggType {
        Kinder,
        Frozen,
        Barbie,
        Spider,
        Animal,
        Cars,
        Kittens,
        Birds,
        Dwarfs,
        Kinder2,
        Animal2,
        Girls,
        Sport,
        Nemo,
        FrozenDisney,
        /**
         * Gift has no quota, so getRandomEgg never places it on the board; it only labels the gift
         * button.
         */
        Gift,
        Eaki
    }

    /**
     * Pauses the banner before the base class pauses, then forwards the pause to IronSource.
     */
    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
        // Refreshes metrics, a display metrics field not declared in this class, on every resume.
        metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        IronSource.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
