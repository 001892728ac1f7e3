package com.veldedex.thepulse.ui;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.core.util.Pair;
import com.commonsware.cwac.merge.MergeAdapter;
import com.veldedex.thepulse.Adapters.BaseActivity;
import com.veldedex.thepulse.Adapters.ButtonAdapter;
import com.veldedex.thepulse.Adapters.HashAdapter;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;
import com.veldedex.thepulse.model.Page;

import java.lang.reflect.Array;

/**
 * Plays the story one page at a time. Responses appear as timed chat messages, and each choice
 * updates the stats in CharacterStats before the next page is picked.
 */
public class StoryActivity extends BaseActivity {

    /**
     * Receives the response lines as ("Player", text) pairs as their delays expire.
     */
    private HashAdapter listAdapter;
    /**
     * Holds the choice entries. The first one is removed when a choice is taken.
     */
    private ButtonAdapter listAdapter2;
    /**
     * One adapter for the list view that joins the message adapter and the choice adapter, so row
     * positions are counted across both.
     */
    private MergeAdapter mAdapter;

    private Page mCurrentPage;

    private Pair<String, String> Response;
    private int mTimer;

    private ImageView mLoadingView;

    private ListView mListView;

    /**
     * Created with no Looper argument while the activity is being built, so posted work runs on
     * that thread's Looper.
     */
    final Handler handler = new Handler();
    private String mChoice1Text;

    /**
     * Gap in milliseconds between response lines. Line i is shown at i times this value, e.g. an
     * interval of 1000 with three lines gives 0, 1000 and 2000.
     */
    private int mTimerInterval;

    int id = 1;

    // the first choice is selected - halt the player from continuing choosing. Wait for the responses to be written first
    public void selectChoice1(View view) {

        Button spltbutton = (Button) findViewById(R.id.ChoiceButton11);
        Button spltbutton2 = (Button) findViewById(R.id.ChoiceButton22);

        spltbutton.setEnabled(false);
        spltbutton2.setEnabled(false);

        // Marks the first button as the one chosen, for any selected-state styling, while both
        // fade.
        spltbutton.setSelected(true);

        // Both fades are linear over 750 ms. The delayed work below starts at 200 ms, well before
        // the buttons reach zero alpha.
        ObjectAnimator anim = ObjectAnimator.ofFloat(spltbutton, "alpha", 1f, 0f);
        anim.setDuration(750);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(spltbutton2, "alpha", 1f, 0f);
        anim2.setDuration(750);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.start();


        // All work after the fade starts runs on this handler's thread, so adapter and view calls
        // inside it stay on the thread that created the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The buttons are looked up again when the delayed run fires, rather than reusing
                // the ones from the outer method.
                Button spltbutton = (Button) findViewById(R.id.ChoiceButton11);
                Button spltbutton2 = (Button) findViewById(R.id.ChoiceButton22);


                // Only the first button is null-checked. The second is taken to exist whenever the
                // first does.
                if(spltbutton != null) {
                    spltbutton.setEnabled(true);
                    spltbutton2.setEnabled(true);

                }

                // The entry at position 0 comes out of the choice list before any response lines
                // are queued.
                listAdapter2.remove(0);


                mLoadingView.setVisibility(View.VISIBLE);

                // At most one stat changes per choice. Health is checked first, then trust, then
                // connection, so a choice with non-zero values for several only applies the first.
                // The change value itself is what is handed to CharacterStats.
                if (mCurrentPage.getChoice1().getChangeHealth() != 0) {
                    mCurrentPage.getChoice1().getChangeHealth();

                    CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice1().getChangeHealth());


                } else if (mCurrentPage.getChoice1().getChangeTrust() != 0) {
                    mCurrentPage.getChoice1().getChangeTrust();
                    CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice1().getChangeTrust());

                } else if (mCurrentPage.getChoice1().getChangeConnection() != 0) {
                    mCurrentPage.getChoice1().getChangeConnection();
                    CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice1().getChangeConnection());

                }

                // Item changes apply after the stat change, and before the snapshot of stats that
                // the page choice reads below.
                if (mCurrentPage.getChoice1().isChangeItemStatus() == true) {

                    // A null item name throws inside this switch, so a choice that changes item
                    // status must name an item. Names are case-sensitive: "Ellinor" is
                    // capitalised, while the others are lower case.
                    switch (mCurrentPage.getChoice1().getItemToCheck()) {
                        case "crowbar":
                            CharacterStats.setHasCrowbar(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "alcohol":
                            CharacterStats.setHasAlcohol(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "rifle":
                            CharacterStats.setRifle(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "flashlight":
                            CharacterStats.setFlashlightWorks(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "truth":
                            CharacterStats.setTruth(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        // Combined flags such as EllinorMarkos are only ever set to true in this
                        // method. Setting markos to false leaves any combined flags that were
                        // already set unchanged.
                        case "markos":
                            CharacterStats.setMarkos(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            // The combined flags are set only when markos is being turned on and
                            // the partner flags are already held. The item set later in play fills
                            // in the pairing from its own case.
                            if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                if(CharacterStats.getEllinor(StoryActivity.this)){
                                    CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                    if(CharacterStats.getVirus(StoryActivity.this)){
                                        CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                    }
                                }
                                if(CharacterStats.getVirus(StoryActivity.this)){
                                    CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                }
                                if(CharacterStats.getCharges(StoryActivity.this)){
                                    CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                }

                            }
                            break;
                        case "Ellinor":
                            // Ellinor is stored first, so the pair checks below read the other
                            // flags against the new state.
                            CharacterStats.setEllinor(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {


                                if(CharacterStats.getMarkos(StoryActivity.this)){
                                    CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                    if(CharacterStats.getVirus(StoryActivity.this)){
                                        CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                    }

                                }

                            }
                            // These pairings read the stored device, charges and wills flags as
                            // they stand after Ellinor has been written above.
                            if(CharacterStats.getDevice(StoryActivity.this)){
                                CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                            }
                            if(CharacterStats.getCharges(StoryActivity.this)){
                                CharacterStats.setEllinorCharges(StoryActivity.this, true);
                            }
                            if(CharacterStats.getWills(StoryActivity.this)){
                                CharacterStats.setWillsEllinor(StoryActivity.this, true);
                            }
                            break;
                        // Device and Ellinor form a pair from both sides. This case sets
                        // DeviceEllinor when Ellinor is already held, and the Ellinor case does
                        // the reverse.
                        case "device":
                            CharacterStats.setDevice(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                if(CharacterStats.getEllinor(StoryActivity.this)){
                                    CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                }

                            }
                            break;
                        case "wills":
                            CharacterStats.setWills(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                if(CharacterStats.getEllinor(StoryActivity.this)){
                                    CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                }

                            }
                            break;
                        // Charges pairs with both Ellinor and markos, each checked on its own, so
                        // holding both sets both combined flags.
                        case "charges":
                            CharacterStats.setCharges(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                if(CharacterStats.getEllinor(StoryActivity.this)){
                                    CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                }
                                if(CharacterStats.getMarkos(StoryActivity.this)){
                                    CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                }

                            }
                            break;
                        // EllinorMarkosVirus needs Ellinor and markos both held when the virus is
                        // turned on. MarkosVirus needs only markos.
                        case "virus":
                            CharacterStats.setVirus(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                if(CharacterStats.getEllinor(StoryActivity.this)){
                                    if(CharacterStats.getMarkos(StoryActivity.this)){
                                        CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                    }
                                }
                                if(CharacterStats.getMarkos(StoryActivity.this)){
                                    CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                }


                            }
                            break;
                        // These items have no pairings, so only their own flag is written.
                        case "aletha":
                            CharacterStats.setAletha(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "beating":
                            CharacterStats.setBeating(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "orbis":
                            CharacterStats.setOrbis(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "key":
                            CharacterStats.setKey(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                    }
                }



                // These are read after the stat and item updates above, so the health, trust and
                // flashlight checks below see the values this choice just produced.
                int health, trust;
                boolean useFlashlight, useCrowbar, useAlcohol, useRifle, talkAletha;
                health = CharacterStats.getTotalHealth(StoryActivity.this);
                trust = CharacterStats.getTotalTrust(StoryActivity.this);
                useFlashlight = CharacterStats.getFlashlightWorks(StoryActivity.this);
                useCrowbar = CharacterStats.getHasCrowbar(StoryActivity.this);
                useAlcohol = CharacterStats.getHasAlcohol(StoryActivity.this);
                useRifle = CharacterStats.getRifle(StoryActivity.this);
                talkAletha = CharacterStats.getAletha(StoryActivity.this);

                // Target pages are read from the choice up front. Which one is used depends on the
                // branch taken below.
                int nextPage1 = mCurrentPage.getChoice1().getNextPage();
                int healthTrustAlt = mCurrentPage.getChoice1().getTrustHealthAltPage();
                int healthAlt1 = mCurrentPage.getChoice1().getHealthAltPage();
                int trustAlt1 = mCurrentPage.getChoice1().getTrustAltPage();
                int flashlightAlt = mCurrentPage.getChoice1().getFlashlightAltPage();

                // Page-level switch for the flashlight detour. It is read once here, before the
                // page's flag may be cleared in the plain branch below.
                boolean useFlashlight2 = mCurrentPage.isCheckFlashlight();

                //Split response text into array of individual sentences to be displayed one at a time like chat messages
                //Pass each message into adapter and assign timer to add a delay between message views
                String responseText = mCurrentPage.getChoice1().getResponseText();
                // String.split drops trailing empty strings, so a response ending in "\n" yields
                // no blank last message, while an empty response still yields one empty element. A
                // null response text throws here, before any page is chosen.
                final String[] tokensR = responseText.split("\n");
                // delay1 is the message count plus one, e.g. three lines give 4. The same value is
                // stored and passed to loadStory in every branch below.
                final int delay1 = Array.getLength(tokensR) + 1;
                // mTimer is reset for each choice and grows by one interval per line. postDelayed
                // takes its value when posted, so later changes to the field do not move messages
                // already queued.
                mTimer = 0;
                for (int i = 0; i < tokensR.length; i++) {
                    if (i == 0) {
                        mTimer = 0;

                    } else {
                        mTimer = mTimer + mTimerInterval;
                    }


                    // An effectively final copy of the index, so the anonymous Runnable can read
                    // the right line when it fires.
                    final int finalI = i;


                    // Each delayed runnable adds its own Pair, so lines appear in index order as
                    // long as the interval is not negative.
                    Pair ResponseText = new Pair<>("Player", tokensR[i]);
                    // AddData runs at once for every line, while the on-screen add below waits for
                    // that line's delay. Anything AddData records exists before the message is
                    // shown.
                    AddData("Player", tokensR[i], mChoice1Text, true);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A line that is exactly "@beat" still takes its time slot and is
                            // still passed to AddData above, but it is never added to the list. It
                            // only adds a pause between the lines around it.
                            if(!"@beat".equals(tokensR[finalI])) {
                                listAdapter.add(ResponseText);
                                listAdapter.notifyDataSetChanged();
                                // Scrolls to the last row of the merged adapter. That row is
                                // getCount() - 1 across every piece MergeAdapter combines, not
                                // just the message adapter.
                                mListView.setSelection(mAdapter.getCount() - 1);
                            }
                        }
                    }, mTimer);


                }


                // Branch order matters: one variable, then two, then three, then connection, then
                // the plain path. The three check branches need both the page flag and the
                // choice's isCheck. If a page sets more than one flag, only the first matching
                // branch runs.
                if (mCurrentPage.isCheckVariable() && mCurrentPage.getChoice1().isCheck()) {

                    // A null variable name throws inside the switch below, so a checked choice
                    // must carry one.
                    String variableSelect = mCurrentPage.getChoice1().getVariableToCheck();
                    boolean isTrue;
                    int variableCase;
                    // Each lookup maps the name to a code and then the code to a getter. Codes
                    // only have to agree within one pair of switches: "orbis" gives 21 in some
                    // lookups and 20 in others, and "key" gives 20 or 19, with the second switch
                    // of each pair matching. When adding or renaming a variable, change both
                    // switches of the pair together.
                    switch (variableSelect) {
                        case "EllinorMarkosVirus":
                            variableCase = 0;
                            break;
                        case "EllinorMarkos":
                            variableCase = 1;
                            break;
                        case "ChargesMarkos":
                            variableCase = 2;
                            break;
                        case "markosvirus":
                            variableCase = 3;
                            break;
                        case "willsEllinor":
                            variableCase = 4;
                            break;
                        case "DeviceEllinor":
                            variableCase = 6;
                            break;
                        case "EllinorCharges":
                            variableCase = 5;
                            break;
                        case "key":
                            variableCase = 20;
                            break;
                        case "orbis":
                            variableCase = 21;
                            break;
                        case "markos":
                            variableCase = 8;
                            break;
                        case "Ellinor":
                            variableCase = 7;
                            break;
                        case "truth":
                            variableCase = 14;
                            break;
                        case "alcohol":
                            variableCase = 16;
                            break;
                        case "rifle":
                            variableCase = 18;
                            break;
                        case "flashlight":
                            variableCase = 15;
                            break;
                        case "device":
                            variableCase = 9;
                            break;
                        case "virus":
                            variableCase = 10;
                            break;
                        case "wills":
                            variableCase = 12;
                            break;
                        case "beating":
                            variableCase = 13;
                            break;
                        case "charges":
                            variableCase = 11;
                            break;
                        case "aletha":
                            variableCase = 19;
                            break;
                        case "crowbar":
                            variableCase = 17;
                            break;
                        // Any name not listed here, including one that differs only in letter
                        // case, maps to -1 and reads as false. That sends the page to its false
                        // branch.
                        default:
                            variableCase = -1;
                            break;
                    }
                    switch (variableCase) {
                        case 0:
                            isTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case 1:
                            isTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case 2:
                            isTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case 3:
                            isTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case 4:
                            isTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case 5:
                            isTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case 6:
                            isTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                        case 20:
                            isTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case 21:
                            isTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case 8:
                            isTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case 7:
                            isTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case 14:
                            isTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case 16:
                            isTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case 18:
                            isTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case 19:
                            isTrue = CharacterStats.getAletha(StoryActivity.this);
                            break;
                        case 9:
                            isTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case 10:
                            isTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case 12:
                            isTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case 17:
                            isTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case 13:
                            isTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case 11:
                            isTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case 15:
                            isTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;

                        default:
                            isTrue = false;
                            break;
                    }

                    final int pageSelected;
                    // A false result takes getPageIfFalse and a true result takes getNextPage,
                    // unless health or trust overrides it below.
                    if (isTrue == false){
                        pageSelected = mCurrentPage.getChoice1().getPageIfFalse();
                    } else {
                        pageSelected = mCurrentPage.getChoice1().getNextPage();
                    }

                    // Health at or below zero wins over the variable result, and trust at or below
                    // zero comes next. Both send the player to the same healthTrustAlt page. Zero
                    // counts: health 0 takes this branch.
                    if(health<=0) {
                        // In every branch the delay and page are written to CharacterStats, and
                        // the adapter is notified, before loadStory is called. Keep that order, so
                        // the stored page always names the page being loaded.
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if(trust<=0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, pageSelected);
                        mAdapter.notifyDataSetChanged();
                        loadStory(pageSelected, delay1);
                    }


                } else if(mCurrentPage.isCheckTwoVariables() && mCurrentPage.getChoice1().isCheck()) {

                    // Both names are looked up against the current stored flags, after this
                    // choice's own item change has been applied.
                    String variableSelect1 = mCurrentPage.getChoice1().getVariableOne();
                    String variableSelect2 = mCurrentPage.getChoice1().getVariableTwo();
                    boolean isTrue, isTrue2;
                    int variableCase;
                    switch (variableSelect1) {
                        case "EllinorMarkosVirus":
                            variableCase = 0;
                            break;
                        case "EllinorMarkos":
                            variableCase = 1;
                            break;
                        case "ChargesMarkos":
                            variableCase = 2;
                            break;
                        case "markosvirus":
                            variableCase = 3;
                            break;
                        case "willsEllinor":
                            variableCase = 4;
                            break;
                        case "DeviceEllinor":
                            variableCase = 6;
                            break;
                        case "EllinorCharges":
                            variableCase = 5;
                            break;
                        case "orbis":
                            variableCase = 21;
                            break;
                        case "markos":
                            variableCase = 8;
                            break;
                        case "Ellinor":
                            variableCase = 7;
                            break;
                        case "truth":
                            variableCase = 14;
                            break;
                        case "alcohol":
                            variableCase = 16;
                            break;
                        case "rifle":
                            variableCase = 18;
                            break;
                        case "flashlight":
                            variableCase = 15;
                            break;
                        case "device":
                            variableCase = 9;
                            break;
                        case "virus":
                            variableCase = 10;
                            break;
                        case "wills":
                            variableCase = 12;
                            break;
                        case "beating":
                            variableCase = 13;
                            break;
                        case "charges":
                            variableCase = 11;
                            break;
                        case "crowbar":
                            variableCase = 17;
                            break;
                        case "key":
                            variableCase = 20;
                            break;
                        default:
                            variableCase = -1;
                            break;
                    }
                    // An unmatched name leaves the code at -1, which falls to default and counts
                    // as not true. That passes priority to the next variable.
                    switch (variableCase) {
                        case 0:
                            isTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case 1:
                            isTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case 2:
                            isTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case 3:
                            isTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case 4:
                            isTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case 5:
                            isTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case 6:
                            isTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                        case 20:
                            isTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case 21:
                            isTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case 8:
                            isTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case 7:
                            isTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case 14:
                            isTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case 16:
                            isTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case 18:
                            isTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case 9:
                            isTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case 10:
                            isTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case 12:
                            isTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case 17:
                            isTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case 13:
                            isTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case 11:
                            isTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case 15:
                            isTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;

                        default:
                            isTrue = false;
                            break;
                    }
                    // This lookup numbers "orbis" 20 and "key" 19, and its switch below reads them
                    // with those same codes.
                    switch (variableSelect2) {
                        case "EllinorMarkosVirus":
                            variableCase = 0;
                            break;
                        case "EllinorMarkos":
                            variableCase = 1;
                            break;
                        case "ChargesMarkos":
                            variableCase = 2;
                            break;
                        case "markosvirus":
                            variableCase = 3;
                            break;
                        case "willsEllinor":
                            variableCase = 4;
                            break;
                        case "EllinorCharges":
                            variableCase = 5;
                            break;
                        case "DeviceEllinor":
                            variableCase = 6;
                            break;
                        case "orbis":
                            variableCase = 20;
                            break;
                        case "markos":
                            variableCase = 8;
                            break;
                        case "Ellinor":
                            variableCase = 7;
                            break;
                        case "truth":
                            variableCase = 14;
                            break;
                        case "alcohol":
                            variableCase = 16;
                            break;
                        case "rifle":
                            variableCase = 18;
                            break;
                        case "flashlight":
                            variableCase = 15;
                            break;
                        case "device":
                            variableCase = 9;
                            break;
                        case "virus":
                            variableCase = 10;
                            break;
                        case "wills":
                            variableCase = 12;
                            break;
                        case "beating":
                            variableCase = 13;
                            break;
                        case "charges":
                            variableCase = 11;
                            break;
                        case "key":
                            variableCase = 19;
                            break;
                        case "crowbar":
                            variableCase = 17;
                            break;
                        default:
                            variableCase = -1;
                            break;
                    }
                    switch (variableCase) {
                        case 0:
                            isTrue2 = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case 1:
                            isTrue2 = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case 2:
                            isTrue2 = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case 3:
                            isTrue2 = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case 4:
                            isTrue2 = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case 5:
                            isTrue2 = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case 6:
                            isTrue2 = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                        case 19:
                            isTrue2 = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case 20:
                            isTrue2 = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case 8:
                            isTrue2 = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case 7:
                            isTrue2 = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case 14:
                            isTrue2 = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case 16:
                            isTrue2 = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case 18:
                            isTrue2 = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case 9:
                            isTrue2 = CharacterStats.getDevice(StoryActivity.this);
                            break;

                        case 10:
                            isTrue2 = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case 12:
                            isTrue2 = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case 17:
                            isTrue2 = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case 13:
                            isTrue2 = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case 11:
                            isTrue2 = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case 15:
                            isTrue2 = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;

                        default:
                            isTrue2 = false;
                            break;
                    }

                    if(health<=0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if(trust<=0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if (isTrue) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageOneIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageOneIfTrue(), delay1);
                    } else if (isTrue2) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageTwoIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageTwoIfTrue(), delay1);
                    } else {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageIfBothFalse());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageIfBothFalse(), delay1);
                    }


                } else if(mCurrentPage.isCheckThreeVariables() && mCurrentPage.getChoice1().isCheck()) {


                    // Three names are read and each is checked on its own. The first one that is
                    // true decides the page, in the order tested below.
                    String variableSelect1 = mCurrentPage.getChoice1().getVariableOne();
                    String variableSelect2 = mCurrentPage.getChoice1().getVariableTwo();
                    String variableSelect3 = mCurrentPage.getChoice1().getVariableThree();
                    boolean isTrue, isTrue2, isTrue3;
                    int variableCase;
                    switch (variableSelect1) {
                        case "EllinorMarkosVirus":
                            variableCase = 0;
                            break;
                        case "EllinorMarkos":
                            variableCase = 1;
                            break;
                        case "ChargesMarkos":
                            variableCase = 2;
                            break;
                        case "markosvirus":
                            variableCase = 3;
                            break;
                        case "willsEllinor":
                            variableCase = 4;
                            break;
                        case "EllinorCharges":
                            variableCase = 5;
                            break;
                        case "DeviceEllinor":
                            variableCase = 6;
                            break;
                        case "orbis":
                            variableCase = 21;
                            break;
                        case "markos":
                            variableCase = 8;
                            break;
                        case "Ellinor":
                            variableCase = 7;
                            break;
                        case "truth":
                            variableCase = 14;
                            break;
                        case "alcohol":
                            variableCase = 16;
                            break;
                        case "rifle":
                            variableCase = 18;
                            break;
                        case "flashlight":
                            variableCase = 15;
                            break;
                        case "device":
                            variableCase = 9;
                            break;
                        case "virus":
                            variableCase = 10;
                            break;
                        case "wills":
                            variableCase = 12;
                            break;
                        case "beating":
                            variableCase = 13;
                            break;
                        case "charges":
                            variableCase = 11;
                            break;
                        case "crowbar":
                            variableCase = 17;
                            break;
                        case "key":
                            variableCase = 20;
                            break;
                        default:
                            variableCase = -1;
                            break;
                    }
                    switch (variableCase) {
                        case 0:
                            isTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case 1:
                            isTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case 2:
                            isTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case 3:
                            isTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case 4:
                            isTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case 5:
                            isTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case 6:
                            isTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                        case 20:
                            isTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case 21:
                            isTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case 8:
                            isTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case 7:
                            isTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case 14:
                            isTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case 16:
                            isTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case 18:
                            isTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case 9:
                            isTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case 10:
                            isTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case 12:
                            isTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case 17:
                            isTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case 13:
                            isTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case 11:
                            isTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case 15:
                            isTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;

                        default:
                            isTrue = false;
                            break;
                    }
                    switch (variableSelect2) {
                        case "EllinorMarkosVirus":
                            variableCase = 0;
                            break;
                        case "EllinorMarkos":
                            variableCase = 1;
                            break;
                        case "ChargesMarkos":
                            variableCase = 2;
                            break;
                        case "markosvirus":
                            variableCase = 3;
                            break;
                        case "willsEllinor":
                            variableCase = 4;
                            break;
                        case "EllinorCharges":
                            variableCase = 5;
                            break;
                        case "DeviceEllinor":
                            variableCase = 6;
                            break;
                        case "orbis":
                            variableCase = 21;
                            break;
                        case "markos":
                            variableCase = 8;
                            break;
                        case "Ellinor":
                            variableCase = 7;
                            break;
                        case "truth":
                            variableCase = 14;
                            break;
                        case "alcohol":
                            variableCase = 16;
                            break;
                        case "rifle":
                            variableCase = 18;
                            break;
                        case "flashlight":
                            variableCase = 15;
                            break;
                        case "device":
                            variableCase = 9;
                            break;
                        case "virus":
                            variableCase = 10;
                            break;
                        case "wills":
                            variableCase = 12;
                            break;
                        case "beating":
                            variableCase = 13;
                            break;
                        case "charges":
                            variableCase = 11;
                            break;
                        case "crowbar":
                            variableCase = 17;
                            break;
                        case "key":
                            variableCase = 20;
                            break;
                        default:
                            variableCase = -1;
                            break;
                    }
                    switch (variableCase) {
                        case 0:
                            isTrue2 = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case 1:
                            isTrue2 = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case 2:
                            isTrue2 = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case 3:
                            isTrue2 = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case 4:
                            isTrue2 = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case 5:
                            isTrue2 = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case 6:
                            isTrue2 = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                        case 20:
                            isTrue2 = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case 21:
                            isTrue2 = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case 8:
                            isTrue2 = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case 7:
                            isTrue2 = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case 14:
                            isTrue2 = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case 16:
                            isTrue2 = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case 18:
                            isTrue2 = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case 9:
                            isTrue2 = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case 10:
                            isTrue2 = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case 12:
                            isTrue2 = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case 17:
                            isTrue2 = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case 13:
                            isTrue2 = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case 11:
                            isTrue2 = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case 15:
                            isTrue2 = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;

                        default:
                            isTrue2 = false;
                            break;
                    }
                    // This lookup numbers "orbis" 20 and "key" 19, matching its switch below
                    // rather than the first two lookups of this branch.
                    switch (variableSelect3) {
                        case "EllinorMarkosVirus":
                            variableCase = 0;
                            break;
                        case "EllinorMarkos":
                            variableCase = 1;
                            break;
                        case "ChargesMarkos":
                            variableCase = 2;
                            break;
                        case "markosvirus":
                            variableCase = 3;
                            break;
                        case "willsEllinor":
                            variableCase = 4;
                            break;
                        case "EllinorCharges":
                            variableCase = 5;
                            break;
                        case "DeviceEllinor":
                            variableCase = 6;
                            break;
                        case "orbis":
                            variableCase = 20;
                            break;
                        case "markos":
                            variableCase = 8;
                            break;
                        case "Ellinor":
                            variableCase = 7;
                            break;
                        case "truth":
                            variableCase = 14;
                            break;
                        case "alcohol":
                            variableCase = 16;
                            break;
                        case "rifle":
                            variableCase = 18;
                            break;
                        case "flashlight":
                            variableCase = 15;
                            break;
                        case "device":
                            variableCase = 9;
                            break;
                        case "virus":
                            variableCase = 10;
                            break;
                        case "wills":
                            variableCase = 12;
                            break;
                        case "beating":
                            variableCase = 13;
                            break;
                        case "charges":
                            variableCase = 11;
                            break;
                        case "key":
                            variableCase = 19;
                            break;
                        case "crowbar":
                            variableCase = 17;
                            break;
                        default:
                            variableCase = -1;
                            break;
                    }
                    switch (variableCase) {
                        case 0:
                            isTrue3 = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case 1:
                            isTrue3 = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case 2:
                            isTrue3 = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case 3:
                            isTrue3 = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case 4:
                            isTrue3 = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case 5:
                            isTrue3 = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case 6:
                            isTrue3 = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                        case 19:
                            isTrue3 = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case 20:
                            isTrue3 = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case 8:
                            isTrue3 = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case 7:
                            isTrue3 = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case 14:
                            isTrue3 = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case 16:
                            isTrue3 = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case 18:
                            isTrue3 = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case 9:
                            isTrue3 = CharacterStats.getDevice(StoryActivity.this);
                            break;

                        case 10:
                            isTrue3 = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case 12:
                            isTrue3 = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case 17:
                            isTrue3 = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case 13:
                            isTrue3 = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case 11:
                            isTrue3 = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case 15:
                            isTrue3 = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;

                        default:
                            isTrue3 = false;
                            break;
                    }

                    if(health<=0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if(trust<=0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if (isTrue) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageOneIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageOneIfTrue(), delay1);
                    } else if (isTrue2) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageTwoIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageTwoIfTrue(), delay1);
                    }  else if (isTrue3) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageThreeIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageThreeIfTrue(), delay1);
                    } else {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageIfBothFalse());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageIfBothFalse(), delay1);
                    }


                } else if(mCurrentPage.isCheckConnection()) {
                    String connection = String.valueOf(CharacterStats.getTotalConnection(StoryActivity.this));
                    String threshold = String.valueOf(mCurrentPage.getConnectionThreshold());
                    if (CharacterStats.getTotalConnection(StoryActivity.this) >= mCurrentPage.getConnectionThreshold()) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, nextPage1);
                        mAdapter.notifyDataSetChanged();
                        loadStory(nextPage1, delay1);
                    } else {
                        // Below the threshold, the alternate page comes from the choice, while the
                        // page above supplies the threshold itself.
                        int test = (mCurrentPage.getChoice1().getConnectionAltPage());
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, test);
                        mAdapter.notifyDataSetChanged();
                        loadStory(test, delay1);
                    }


                } else {



                    // With no variable or connection check, health and trust are tested first and
                    // both lead to healthTrustAlt, before the flashlight test or the normal next
                    // page.
                    if (health <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if (trust <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if (useFlashlight == false && useFlashlight2 == true) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, flashlightAlt);
                        // The flag is cleared on this Page object before loading, so if the same
                        // object is reached again it will not redirect to flashlightAlt a second
                        // time.
                        mCurrentPage.setCheckFlashlight(false);
                        mAdapter.notifyDataSetChanged();
                        loadStory(flashlightAlt, delay1);
                    } else {
                        // The normal path takes the choice's next page once every override above
                        // has been passed.
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, nextPage1);
                        mAdapter.notifyDataSetChanged();
                        loadStory(nextPage1, delay1);
                    }
                }


            }
        }, 200);
    }
}
