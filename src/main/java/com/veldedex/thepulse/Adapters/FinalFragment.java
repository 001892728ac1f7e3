/*
 * Shows a full-screen end-of-game dialog that sums up the playthrough from CharacterStats and
 * offers close, rate and play-again buttons. onCreateView inflates the layout and onViewCreated
 * builds the summary text and wires the buttons. onResume stretches the dialog window to fill the
 * screen each time it comes back. The stats are read through mContext, which comes from
 * StoryActivity.getContext() when the fragment object is built, not from the fragment's own
 * attached context. Play again hands control back to the host StoryActivity to reset the game and
 * then closes the dialog.
 */
package com.veldedex.thepulse.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;
import com.veldedex.thepulse.ui.StoryActivity;

public class FinalFragment extends DialogFragment {

    /**
     * The title is kept in the arguments bundle under "title", so it survives the fragment being
     * recreated.
     */
    public static FinalFragment newInstance(String title){
        FinalFragment frag = new FinalFragment();
        Bundle args = new Bundle();
        args.putString("title",title);
        frag.setArguments(args);
        return frag;
    }
    /**
     * This field initialiser runs at construction time, before the fragment is attached, so it
     * depends on StoryActivity already holding a context.
     */
    Context mContext = StoryActivity.getContext();

    private TextView mTextView;
    private Button mRateButton;
    private Button mPlayAgain;

    private boolean mTrust;
    private Context context;

    @Override
    public void onResume(){
        super.onResume();
        // The dialog window exists only once the dialog is shown, which is why the size is set
        // here; setAttributes needs the cast back to WindowManager.LayoutParams.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.final_fragment, container);
        return view;
    }
    /**
     * Assumes the host activity is a StoryActivity, and the cast throws otherwise; the data is
     * reset before the dialog is dismissed.
     */
    class PlayAgainListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            StoryActivity sa = ((StoryActivity)getActivity());
            sa.restartData();
            dismiss();

        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextView = view.findViewById(R.id.FinalTextView);
        mRateButton = view.findViewById(R.id.RateButton);
        mPlayAgain = view.findViewById(R.id.PlayAgain);
        mPlayAgain.setOnClickListener(new PlayAgainListener());
        mTextView.setTextColor(Color.WHITE);
        String TrustText = "";
        String EllinorLife = "";
        String MarkosLife = "";
        // Counts six possessions; for example, having only the rifle and the key gives 2 and the
        // text "2 items.".
        int itemsAcquired = 0;
        if(CharacterStats.getTruth(mContext)) {
            TrustText = " - Told the truth";
        } else {
            TrustText = " - Did not tell the truth";
        }
        if(CharacterStats.getEllinor(mContext)) {
            EllinorLife = "Saved Ellinor";
        } else {
            EllinorLife = "Did not save Ellinor";
        }
        if(CharacterStats.getMarkos(mContext)) {
            MarkosLife = "Saved Markos";
        }else {
            MarkosLife = "Did not save Markos";
        }
        if(CharacterStats.getRifle(mContext)){
            itemsAcquired++;
        }
        if(CharacterStats.getVirus(mContext)){
            itemsAcquired++;
        }
        if(CharacterStats.getHasCrowbar(mContext)){
            itemsAcquired++;
        }
        if(CharacterStats.getHasAlcohol(mContext)){
            itemsAcquired++;
        }
        if(CharacterStats.getDevice(mContext)){
            itemsAcquired++;
        }
        if(CharacterStats.getKey(mContext)){
            itemsAcquired++;
        }
        String itemCount = String.valueOf(itemsAcquired);
        String itemsFound;
        // Only a count of exactly one takes the singular, so zero reads "0 items.".
        if(itemCount.equals("1")){
            itemsFound = "1 item.";
        } else {
            itemsFound = itemCount + " items.";
        }
        // TrustText already carries its own " - " prefix, while the other two phrases get theirs
        // added here.
        String endingText = "Thank you for playing The Pulse.\n\n" +
                "Congratulations on reaching one of twenty different endings! " +
                "Your relationship with the characters, items you find, and decisions you make" +
                " affect how the story unfolds.\n\n" +
                "In this playthrough, you:\n\n" +
                TrustText + " about the general,\n" +
                " - " + EllinorLife + ",\n" +
                " - " + MarkosLife + ", and\n" +
                " - Found " + itemsFound + "\n\n" +
                "Play again to fully explore the story and find all the endings.\n" +
                "Fast mode is now enabled, which means that there are no longer wait times at certain parts of the game.\n" +
                "This option can be toggled from the settings menu.";

        mTextView.setText(endingText);
        ImageButton closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mRateButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                //launching app store if app is in play store
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.veldedex.thepulse&ah=ynN9mAI1EqLKBZjHX4e_PbtqH7s");
                Intent appStoreIntent = new Intent(Intent.ACTION_VIEW,uri);
                // If no app can handle the view intent, the exception is swallowed and the button
                // does nothing.
                try {
                    startActivity(appStoreIntent);
                }catch (ActivityNotFoundException e){
                }
            }
        });
    }
}
