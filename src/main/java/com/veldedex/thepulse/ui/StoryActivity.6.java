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
 * Shows story pages and handles a tap on the second choice button. The same handler covers the
 * third choice when mThirdChoiceUsed is set.
 */
public class StoryActivity extends BaseActivity {

    private MergeAdapter mAdapter;
    private ListView mListView;
    private Page mCurrentPage;
    private Pair<String, String> Response;
    private HashAdapter listAdapter;
    private ButtonAdapter listAdapter2;
    /**
     * When true, this handler takes the destination and response text from choice 3 instead of
     * choice 2.
     */
    private boolean mThirdChoiceUsed;
    /**
     * Passed to AddData along with each response line.
     */
    private String mChoice2Text;


    /**
     * Running delay for the response line being scheduled, in milliseconds as postDelayed takes
     * them. It is reset to 0 for each response.
     */
    private int mTimer;
    /**
     * Created with the activity, so posted runnables run on the thread that built it. That is
     * where every view update in this class runs.
     */
    final Handler handler = new Handler();
    /**
     * Gap in milliseconds between consecutive response lines.
     */
    private int mTimerInterval;


    private ImageView mLoadingView;


    int id = 1;


    /**
     * Applies choice 2's stat and item changes, then shows its response one line at a time and
     * picks the next page. Health, trust, story variables, connection and the flashlight can each
     * reroute the player.
     */
    public void selectChoice2(final View v) {
        final Button choice1View = (Button) findViewById(R.id.ChoiceButton11);
        final Button choice2View = (Button) findViewById(R.id.ChoiceButton22);

        // Both buttons are disabled so another tap cannot start a second run of the delayed block
        // while one is pending. They are enabled again inside it.
        choice1View.setEnabled(false);

        choice2View.setEnabled(false);
        // Choice 2 is marked selected so its selected state shows while both buttons fade. Nothing
        // in this method clears that state.
        choice2View.setSelected(true);

        // Both buttons fade from full opacity to zero. Nothing in this method sets alpha back to
        // 1.
        ObjectAnimator anim = ObjectAnimator.ofFloat(choice1View, "alpha", 1f, 0.0f);
        anim.setDuration(750);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(choice2View, "alpha", 1f, 0.0f);
        anim2.setDuration(750);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.start();


        // The page logic starts 200 ms after the tap, while the 750 ms fade is still running.
        handler.postDelayed(new Runnable() {
            @Override
            public void run () {

                final Button choice1View = (Button) findViewById(R.id.ChoiceButton11);
                final Button choice2View = (Button) findViewById(R.id.ChoiceButton22);

                // The buttons are looked up again here because the block runs later and the layout
                // may no longer hold them.
                if(null != choice1View){
                    choice1View.setEnabled(true);
                    choice2View.setEnabled(true);
                }
                // The first entry of the button adapter is removed each time this block runs.
                listAdapter2.remove(0);


                // The loading view is shown here and is not hidden anywhere in this method.
                mLoadingView.setVisibility(View.VISIBLE);

                // Only one numeric stat changes per choice. A nonzero health change wins over
                // trust, and trust wins over connection, so a choice that sets both health and
                // trust applies only the health change.
                if (!(mCurrentPage.getChoice2().getChangeHealth() == 0)) {
                    CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice2().getChangeHealth());
                } else if (!(mCurrentPage.getChoice2().getChangeTrust() == 0)) {
                    CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice2().getChangeTrust());
                } else if (!(mCurrentPage.getChoice2().getChangeConnection() == 0)) {
                    CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice2().getChangeConnection());
                }
                // Each item name sets its own flag to the choice's target value. The combined
                // flags (EllinorMarkos, MarkosVirus, EllinorCharges and similar) are only ever set
                // to true in this method, never cleared. An item name not listed here changes
                // nothing, and a null name throws from the string switch.
                if (mCurrentPage.getChoice2().isChangeItemStatus()) {
                    switch (mCurrentPage.getChoice2().getItemToCheck()) {
                        case "crowbar":
                            CharacterStats.setHasCrowbar(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "flashlight":
                            CharacterStats.setFlashlightWorks(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "alcohol":
                            CharacterStats.setHasAlcohol(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "virus":
                            CharacterStats.setVirus(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            // The combined flags are checked only when the item is being turned
                            // on, after its own flag has been written. The reads below therefore
                            // already see the new value.
                            if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                if(CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getMarkos(StoryActivity.this)) {
                                    CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                }
                                if(CharacterStats.getVirus(StoryActivity.this)) {
                                    CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                }
                            }
                            break;
                        case "markos":
                            CharacterStats.setMarkos(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                if (CharacterStats.getEllinor(StoryActivity.this)){
                                    CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                    if(CharacterStats.getVirus(StoryActivity.this)) {
                                        CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                    }
                                }
                                if(CharacterStats.getVirus(StoryActivity.this)) {
                                    CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                }
                                if (CharacterStats.getCharges(StoryActivity.this)) {
                                    CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                }
                            }
                            break;
                        case "charges":
                            CharacterStats.setCharges(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                if (CharacterStats.getEllinor(StoryActivity.this)) {
                                    CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                }
                                if(CharacterStats.getMarkos(StoryActivity.this)) {
                                    CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                }
                            }
                            break;
                        case "wills":
                            CharacterStats.setWills(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                if (CharacterStats.getEllinor(StoryActivity.this)) {
                                    CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                }
                            }
                            break;
                        case "beating":
                            CharacterStats.setBeating(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "Ellinor":
                            // The Ellinor case sets the device, charges and wills combinations
                            // based on those flags alone, not on the value Ellinor is being set
                            // to.
                            CharacterStats.setEllinor(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice2().isChangeItemStatusTo() && CharacterStats.getMarkos(StoryActivity.this)) {
                                    CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                if(CharacterStats.getVirus(StoryActivity.this)) {
                                    CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                }
                            }
                            if (CharacterStats.getDevice(StoryActivity.this)) {
                                CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                            }
                            if (CharacterStats.getCharges(StoryActivity.this)) {
                                CharacterStats.setEllinorCharges(StoryActivity.this, true);
                            }
                            if (CharacterStats.getWills(StoryActivity.this)) {
                                CharacterStats.setWillsEllinor(StoryActivity.this, true);
                            }
                            break;
                        case "device":
                            CharacterStats.setDevice(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice2().isChangeItemStatusTo() && CharacterStats.getEllinor(StoryActivity.this)) {
                                CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                            }
                            break;
                        case "orbis":
                            CharacterStats.setOrbis(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "truth":
                            CharacterStats.setTruth(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "rifle":
                            CharacterStats.setRifle(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "key":
                            CharacterStats.setKey(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "aletha":
                            CharacterStats.setAletha(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                    }
                }

                String ResponseText = "";

                int trustHealthAltPage = 0;
                int flashlightAltPage = 0;
                int totalHealth = CharacterStats.getTotalHealth(StoryActivity.this);
                // Health and trust are read only after the choice's stat change above has been
                // applied. A choice that drops either one to zero therefore reroutes to the alt
                // page on this same tap, not the next one.
                int totalTrust = CharacterStats.getTotalTrust(StoryActivity.this);
                int nextPage = 0;
                // This is also read after the item switch above, so a choice that breaks the
                // flashlight is caught by the flashlight reroute at the end of this method.
                boolean flashCheck = CharacterStats.getFlashlightWorks(StoryActivity.this);
                CharacterStats.getHasCrowbar(StoryActivity.this);
                CharacterStats.getHasAlcohol(StoryActivity.this);
                boolean check = mCurrentPage.isCheckFlashlight();

                // Choice 3 supplies only the destination, the alt pages and the response text. The
                // stat and item changes above and every variable check below still read choice 2.
                if (mThirdChoiceUsed) {
                    nextPage = mCurrentPage.getChoice3().getNextPage();
                    trustHealthAltPage = mCurrentPage.getChoice3().getTrustHealthAltPage();
                    mCurrentPage.getChoice3().getHealthAltPage();
                    mCurrentPage.getChoice3().getTrustAltPage();
                    flashlightAltPage = mCurrentPage.getChoice3().getFlashlightAltPage();
                    ResponseText = mCurrentPage.getChoice3().getResponseText();
                }//end if (mThirdChoiceUsed)

                else {

                    nextPage = mCurrentPage.getChoice2().getNextPage();
                    trustHealthAltPage = mCurrentPage.getChoice2().getTrustHealthAltPage();
                    mCurrentPage.getChoice2().getHealthAltPage();
                    mCurrentPage.getChoice2().getTrustAltPage();
                    flashlightAltPage = mCurrentPage.getChoice2().getFlashlightAltPage();
                    ResponseText = mCurrentPage.getChoice2().getResponseText();
                }// end else


                // --Set up the response delay-time.
                final String[] tokensR = ResponseText.split("\n");//makes an array of lines
                // waitTime is the number of response lines plus one; for example, "a\nb\nc" gives
                // 3 lines and a waitTime of 4. split drops trailing empty strings. An empty
                // response still yields one empty line (waitTime 2), but a response made only of
                // newlines yields no lines at all (waitTime 1).
                final int waitTime = Array.getLength(tokensR) + 1;

                // The first response line is drawn with no delay.
                mTimer=0;// don't pause before drawing first text line

                // Delays add up, so line i is posted i * mTimerInterval ms after this block runs.
                // For example, with an interval of 1000 and three lines, they appear at 0, 1000
                // and 2000 ms.
                for (int timer = 0; timer < tokensR.length; timer++) {
                    if(timer==0) {
                        mTimer=0;
                    }
                    else{mTimer=mTimer+mTimerInterval;}
                    // A new Pair is made for each line so that each delayed post adds its own
                    // line. This local hides the Response field.
                    final Pair<String, String> Response = new Pair<>("Player", tokensR[timer]);

                        // This runs at loop time for every line, "@beat" markers included, while
                        // the list row for the same line is only added when its delayed post
                        // fires.
                        AddData("Player",tokensR[timer], mChoice2Text, true);
                    final int index = timer;//wrapper for anonymous class

                    //start the pause between reading
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A line that is exactly "@beat" is a pause marker. It still uses up
                            // one timer slot, so the next line appears one interval later, but it
                            // adds nothing to the list. Any other text, including an empty line,
                            // is added as a row.
                            if(!"@beat".equals(tokensR[index])){
                                listAdapter.add(Response);
                                listAdapter.notifyDataSetChanged();
                                // The list scrolls to the last row of the merged adapter so the
                                // newest line is visible.
                                mListView.setSelection(mAdapter.getCount() - 1);
                            }// end if !@beat
                        }//end run
                    }, mTimer);

                }///end for each line in the response text

                // --Check a single story variable to pick the next page.
                if (mCurrentPage.isCheckVariable() && mCurrentPage.getChoice2().isCheck()) {
                    String condition = mCurrentPage.getChoice2().getVariableToCheck();

                    boolean conditionTrue = false;

                    switch (condition) {
                        case "flashlight":
                            conditionTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;
                        case "crowbar":
                            conditionTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case "alcohol":
                            conditionTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case "markos":
                            conditionTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case "willsEllinor":
                            conditionTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case "virus":
                            conditionTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case "charges":
                            conditionTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case "wills":
                            conditionTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case "beating":
                            conditionTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case "Ellinor":
                            conditionTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case "device":
                            conditionTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case "orbis":
                            conditionTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case "truth":
                            conditionTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case "rifle":
                            conditionTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case "key":
                            conditionTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case "markosvirus":
                            conditionTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case "EllinorCharges":
                            conditionTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case "EllinorMarkos":
                            conditionTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case "EllinorMarkosVirus":
                            conditionTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case "ChargesMarkos":
                            conditionTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case "DeviceEllinor":
                            conditionTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                    }

                   // This overwrites the nextPage taken from choice 3 when the third choice was
                   // used.
                   if (!conditionTrue) {
                    nextPage = mCurrentPage.getChoice2().getPageIfFalse();
                   }
                    else{
                        nextPage = mCurrentPage.getChoice2().getNextPage();
                    }



                    // Zero health or zero trust overrides the variable result. Health is tested
                    // first, but both lead to the same trustHealthAltPage.
                    if (totalHealth <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(trustHealthAltPage, waitTime);
                    } else if (totalTrust <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(trustHealthAltPage, waitTime);
                    } else {
                        // The delay and the target page are handed to CharacterStats before
                        // loadStory is called, so both receive the same page and waitTime.
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, nextPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(nextPage, waitTime);
                    }
                }

                else if (mCurrentPage.isCheckTwoVariables() && mCurrentPage.getChoice2().isCheck()) {
                    String condition = mCurrentPage.getChoice2().getVariableOne();
                    String condition2 = mCurrentPage.getChoice2().getVariableTwo();

                    boolean conditionTrue = false;
                    boolean conditionTwoTrue = false;

                    // An unknown name leaves its flag false, so a misspelled variable behaves like
                    // one that is not set.
                    switch (condition) {
                        case "flashlight":
                            conditionTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;
                        case "crowbar":
                            conditionTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case "alcohol":
                            conditionTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case "markos":
                            conditionTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case "willsEllinor":
                            conditionTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case "virus":
                            conditionTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case "charges":
                            conditionTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case "wills":
                            conditionTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case "beating":
                            conditionTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case "Ellinor":
                            conditionTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case "device":
                            conditionTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case "orbis":
                            conditionTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case "truth":
                            conditionTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case "rifle":
                            conditionTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case "key":
                            conditionTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case "markosvirus":
                            conditionTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case "EllinorCharges":
                            conditionTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case "EllinorMarkos":
                            conditionTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case "EllinorMarkosVirus":
                            conditionTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case "ChargesMarkos":
                            conditionTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case "DeviceEllinor":
                            conditionTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                    }

                    switch (condition2) {
                        case "flashlight":
                            conditionTwoTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;
                        case "crowbar":
                            conditionTwoTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case "alcohol":
                            conditionTwoTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case "markos":
                            conditionTwoTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case "willsEllinor":
                            conditionTwoTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case "virus":
                            conditionTwoTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case "charges":
                            conditionTwoTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case "wills":
                            conditionTwoTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case "beating":
                            conditionTwoTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case "Ellinor":
                            conditionTwoTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case "device":
                            conditionTwoTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case "orbis":
                            conditionTwoTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case "truth":
                            conditionTwoTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case "rifle":
                            conditionTwoTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case "key":
                            conditionTwoTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case "markosvirus":
                            conditionTwoTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case "EllinorCharges":
                            conditionTwoTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case "EllinorMarkos":
                            conditionTwoTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case "EllinorMarkosVirus":
                            conditionTwoTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case "ChargesMarkos":
                            conditionTwoTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case "DeviceEllinor":
                            conditionTwoTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                    }


                    if (totalHealth <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(trustHealthAltPage, waitTime);
                    }
                    else if (totalTrust <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(trustHealthAltPage, waitTime);
                    }
                    else if (conditionTrue) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageOneIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageOneIfTrue(), waitTime);
                    }
                    else if (conditionTwoTrue) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageTwoIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageTwoIfTrue(), waitTime);
                    }
                    else {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageIfBothFalse());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageIfBothFalse(), waitTime);
                    }
                }// Three variable check
                else if (mCurrentPage.isCheckThreeVariables() && mCurrentPage.getChoice2().isCheck()) {
                    String condition = mCurrentPage.getChoice2().getVariableOne();
                    String condition2 = mCurrentPage.getChoice2().getVariableTwo();
                    String condition3 = mCurrentPage.getChoice2().getVariableThree();

                    boolean conditionTrue = false;
                    boolean conditionTwoTrue = false;
                    boolean conditionThreeTrue = false;
                    switch (condition) {
                        case "flashlight":
                            conditionTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;
                        case "crowbar":
                            conditionTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case "alcohol":
                            conditionTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case "markos":
                            conditionTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case "willsEllinor":
                            conditionTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case "virus":
                            conditionTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case "charges":
                            conditionTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case "wills":
                            conditionTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case "beating":
                            conditionTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case "Ellinor":
                            conditionTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case "device":
                            conditionTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case "orbis":
                            conditionTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case "truth":
                            conditionTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case "rifle":
                            conditionTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case "key":
                            conditionTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case "markosvirus":
                            conditionTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case "EllinorCharges":
                            conditionTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case "EllinorMarkos":
                            conditionTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case "EllinorMarkosVirus":
                            conditionTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case "ChargesMarkos":
                            conditionTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case "DeviceEllinor":
                            conditionTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                    }

                    switch (condition2) {
                        case "flashlight":
                            conditionTwoTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;
                        case "crowbar":
                            conditionTwoTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case "alcohol":
                            conditionTwoTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case "markos":
                            conditionTwoTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case "willsEllinor":
                            conditionTwoTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case "virus":
                            conditionTwoTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case "charges":
                            conditionTwoTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case "wills":
                            conditionTwoTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case "beating":
                            conditionTwoTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case "Ellinor":
                            conditionTwoTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case "device":
                            conditionTwoTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case "orbis":
                            conditionTwoTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case "truth":
                            conditionTwoTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case "rifle":
                            conditionTwoTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case "key":
                            conditionTwoTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case "markosvirus":
                            conditionTwoTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case "EllinorCharges":
                            conditionTwoTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case "EllinorMarkos":
                            conditionTwoTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case "EllinorMarkosVirus":
                            conditionTwoTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case "ChargesMarkos":
                            conditionTwoTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case "DeviceEllinor":
                            conditionTwoTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                    }

                    switch (condition3) {
                        case "flashlight":
                            conditionThreeTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;
                        case "crowbar":
                            conditionThreeTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case "alcohol":
                            conditionThreeTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case "markos":
                            conditionThreeTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case "willsEllinor":
                            conditionThreeTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case "virus":
                            conditionThreeTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case "charges":
                            conditionThreeTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case "wills":
                            conditionThreeTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case "beating":
                            conditionThreeTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case "Ellinor":
                            conditionThreeTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case "device":
                            conditionThreeTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case "orbis":
                            conditionThreeTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case "truth":
                            conditionThreeTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case "rifle":
                            conditionThreeTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case "key":
                            conditionThreeTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case "markosvirus":
                            conditionThreeTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case "EllinorCharges":
                            conditionThreeTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case "EllinorMarkos":
                            conditionThreeTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case "EllinorMarkosVirus":
                            conditionThreeTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case "ChargesMarkos":
                            conditionThreeTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case "DeviceEllinor":
                            conditionThreeTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                    }


                    if (totalHealth <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(trustHealthAltPage, waitTime);
                    }
                    else if (totalTrust <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(trustHealthAltPage, waitTime);
                    }
                    else if (conditionTrue) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageOneIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageOneIfTrue(), waitTime);
                    }
                    else if (conditionTwoTrue) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageTwoIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageTwoIfTrue(), waitTime);
                    }
                    else if (conditionThreeTrue) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageThreeIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageThreeIfTrue(), waitTime);
                    }
                    else {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageIfBothFalse());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageIfBothFalse(), waitTime);
                    }
                }
                // Check for connection with a number threshold
                else if (mCurrentPage.isCheckConnection()) {
                    int totalConnection = CharacterStats.getTotalConnection(StoryActivity.this);

                    if (totalConnection >= mCurrentPage.getConnectionThreshold()) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, nextPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(nextPage, waitTime);
                    } else {
                        // The alt page comes from choice 2 even when the third choice was used.
                        int cap = mCurrentPage.getChoice2().getConnectionAltPage();

                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, cap);
                        mAdapter.notifyDataSetChanged();
                        loadStory(cap, waitTime);
                    }
                }

                //  check for zero status and reroute or continue normally
                else if (totalHealth <= 0) {
                    CharacterStats.setDelay(StoryActivity.this, waitTime);
                    CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                    mAdapter.notifyDataSetChanged();
                    loadStory(trustHealthAltPage, waitTime);
                } else if (totalTrust <= 0) {
                    CharacterStats.setDelay(StoryActivity.this, waitTime);
                    CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                    mAdapter.notifyDataSetChanged();
                    loadStory(trustHealthAltPage, waitTime);
                } else if (!flashCheck && check) {
                    CharacterStats.setDelay(StoryActivity.this, waitTime);
                    CharacterStats.setStorypage(StoryActivity.this, flashlightAltPage);
                    mAdapter.notifyDataSetChanged();
                    // The check flag on this Page object is cleared, so it will not send the
                    // player to the flashlight alt page a second time.
                    mCurrentPage.setCheckFlashlight(false);
                    loadStory(flashlightAltPage, waitTime);
                } else {
                    CharacterStats.setDelay(StoryActivity.this, waitTime);
                    CharacterStats.setStorypage(StoryActivity.this, nextPage);
                    mAdapter.notifyDataSetChanged();
                    loadStory(nextPage, waitTime);
                }
            }
        },200);

    }// end selectChoice2


}//end StoryActivity
