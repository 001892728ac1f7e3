/*
 * Dialog offering to restart chapter three after watching an ad, hosted by StoryActivity and built
 * from the same rewardedfragmentchapter layout and text as RewardedChapterFragment. onViewCreated
 * sets the description and wires the buttons, and onResume sizes the window once the dialog is
 * showing. Only the watch handler differs, calling restartChapterThreeCheck before
 * closeSettingsMenu on the activity.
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

public class RewardedChapterThreeFragment extends DialogFragment {

    private TextView mRewardDescription;
    private Button mWatchButton;
    private Context context;
    Context mContext = StoryActivity.getContext();

    /**
     * Stores the title under the key "title" in the arguments bundle, which the framework keeps
     * when it recreates the fragment.
     */
    public static RewardedChapterThreeFragment newInstance(String title) {
        RewardedChapterThreeFragment rewardedChapterThreeFragment = new RewardedChapterThreeFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        rewardedChapterThreeFragment.setArguments(args);
        return rewardedChapterThreeFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        // setLayout comes last, so the window ends at 900 by 1600 pixels rather than the
        // match-parent values set above.
        getDialog().getWindow().setLayout(900, 1600);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // A non-null container becomes the root the layout is attached to and is what gets
        // returned; with null the inflated layout is returned.
        return layoutInflater.inflate(R.layout.rewardedfragmentchapter, viewGroup);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRewardDescription = view.findViewById(R.id.RewardDescription);
        mRewardDescription.setText("Watch an ad to restart the chapter. Previous progress will be lost.");
        mRewardDescription.setTextColor(Color.WHITE);

        mWatchButton = view.findViewById(R.id.WatchAd);
        mWatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting getActivity() throws unless the host is a StoryActivity.
                dismiss();
                ((StoryActivity)getActivity()).restartChapterThreeCheck();
                ((StoryActivity)getActivity()).closeSettingsMenu();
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
