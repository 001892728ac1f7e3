/*
 * Dialog offering to watch an ad in return for three chances to go back to a previous choice,
 * hosted by StoryActivity. onViewCreated fills the rewardedfragment layout and wires its buttons,
 * and onResume sizes the window once the dialog is showing. The watch button dismisses the dialog
 * and has the activity show the rewarded ad; the close button only dismisses.
 */
package com.veldedex.thepulse.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.veldedex.thepulse.R;
import com.veldedex.thepulse.ui.StoryActivity;

public class RewardedFragment extends DialogFragment {

    private TextView mRewardDescription;
    private Button mWatchButton;
    private Context context;
    /**
     * Read from StoryActivity's static accessor at construction time, not from the attached
     * activity.
     */
    Context mContext = StoryActivity.getContext();

    public static RewardedFragment newInstance(String title) {
        RewardedFragment rewardedFragment = new RewardedFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        rewardedFragment.setArguments(args);
        return rewardedFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        // Overrides the match-parent values set just above, leaving a fixed 900 by 1600 pixel
        // window.
        getDialog().getWindow().setLayout(900, 1600);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // A non-null container becomes the root the layout is attached to and is what gets
        // returned; with null the inflated layout is returned.
        return layoutInflater.inflate(R.layout.rewardedfragment, viewGroup);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRewardDescription = view.findViewById(R.id.RewardDescription);
        mRewardDescription.setText("Watch an ad for the ability to go back to the previous choice 3 times.");
        mRewardDescription.setTextColor(Color.WHITE);

        mWatchButton = view.findViewById(R.id.WatchAd);
        mWatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before showing the ad; the cast requires the host to be a
                // StoryActivity.
                dismiss();
                ((StoryActivity)getActivity()).showRewardedAd();
            }
        });

        ImageButton closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
