/*
 * Builds a translucent settings dialog. Its toggles and radio groups read and write stored
 * preferences through CharacterStats and pass each change on to the hosting StoryActivity.
 * onViewCreated first paints each control from the stored values and only then attaches its
 * listener, so restoring the saved state never writes back or triggers activity callbacks. Each
 * toggle takes its new state from the stored flag rather than from the button, so the stored
 * preference is the source of truth. Audio, font, speed, restart, chapter-restart and credits
 * actions cast getActivity() to StoryActivity, so the fragment must be hosted by one or those
 * casts fail.
 */
package com.veldedex.thepulse.Adapters;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;
import com.veldedex.thepulse.ui.StoryActivity;

public class SettingsDialogFragment extends DialogFragment {
    private Context context;
    private Button mMusicToggle;
    private Button mSoundToggle;
    private CheckBox mMusicCheck;
    private CheckBox mSoundCheck;
    private Button mRateButton;
    private RadioGroup mFontGroup;
    private RadioGroup mSpeedGroup;
    private RadioButton mSlowSpeed;
    private RadioButton mMediumSpeed;
    private RadioButton mFastSpeed;
    private Button mSmallFont;
    private Button mMediumFont;
    private Button mLargeText;
    private Button mMediumText;
    private Button mRestartButton;
    private Button mFastModeButton;
    private ImageButton mCloseButton;
    private Button mRestartTwoButton;
    private Button mRestartThreeButton;
    /**
     * Captured when the fragment object is constructed, not when it is attached. Every
     * CharacterStats read and write in this class, and the restart alert, go through this context
     * rather than getActivity().
     */
    Context mContext = StoryActivity.getContext();


    /**
     * Stores the title under the "title" argument key; arguments set this way are kept by the
     * fragment manager when the fragment is recreated.
     */
    public static SettingsDialogFragment newInstance(String title) {
        SettingsDialogFragment frag = new SettingsDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container);
        // A ColorDrawable of 0 is fully transparent ARGB, so the window's default frame disappears
        // and only the inflated layout shows. The 0.8 alpha then makes that layout itself slightly
        // see-through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        view.setAlpha(.8F);

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mFastModeButton = view.findViewById(R.id.fastmode);
        // Fast mode is offered only once the stored beat-game flag is set; GONE also removes the
        // button's space from the layout.
        if (CharacterStats.getBeatGame(mContext)){
            mFastModeButton.setVisibility(View.VISIBLE);
        } else {
            mFastModeButton.setVisibility(View.GONE);
        }
        mMusicToggle = view.findViewById(R.id.musicToggle);

        // Paints the toggle from the stored music flag: pressed artwork with pressed and selected
        // true when on, plain artwork with both false when off.
        if (CharacterStats.getMusic(mContext)) {
            mMusicToggle.setBackground(getResources().getDrawable(R.drawable.audiobuttonpressed));
            mMusicToggle.setPressed(true);
            mMusicToggle.setSelected(true);
        } else {
            mMusicToggle.setBackground(getResources().getDrawable(R.drawable.audiobutton));
            mMusicToggle.setPressed(false);
            mMusicToggle.setSelected(false);
        }

        mMusicToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is the inverse of the stored flag, not of the button's look. For
                // example, a stored true becomes false, the activity gets musicHandler(false), and
                // the button is repainted as off.
                if (CharacterStats.getMusic(mContext)) {
                    CharacterStats.setMusic(mContext, false);
                    ((StoryActivity) getActivity()).musicHandler(false);
                    mMusicToggle.setBackground(getResources().getDrawable(R.drawable.audiobutton));
                    mMusicToggle.setPressed(false);
                    mMusicToggle.setSelected(false);
                } else {
                    CharacterStats.setMusic(mContext, true);
                    ((StoryActivity) getActivity()).musicHandler(true);
                    mMusicToggle.setBackground(getResources().getDrawable(R.drawable.audiobuttonpressed));
                    mMusicToggle.setPressed(true);
                    mMusicToggle.setSelected(true);
                }
            }

        });

        mSoundToggle = view.findViewById(R.id.soundToggle);
        mSoundToggle.setSelected(true);
        mSoundToggle.setPressed(true);
        if (CharacterStats.getSound(mContext)) {
            mSoundToggle.setBackground(getResources().getDrawable(R.drawable.audiobuttonpressed));
            mSoundToggle.setPressed(true);
            mSoundToggle.setSelected(true);
        } else {
            mSoundToggle.setBackground(getResources().getDrawable(R.drawable.audiobutton));
            mSoundToggle.setPressed(false);
            mSoundToggle.setSelected(false);
        }

        mSoundToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored sound flag, mirrors it to the activity through soundHandler,
                // then repaints the toggle to match, as the music toggle does.
                if (CharacterStats.getSound(mContext)) {
                    CharacterStats.setSound(mContext, false);
                    ((StoryActivity) getActivity()).soundHandler(false);
                    mSoundToggle.setBackground(getResources().getDrawable(R.drawable.audiobutton));
                    mSoundToggle.setPressed(false);
                    mSoundToggle.setSelected(false);
                } else {
                    CharacterStats.setSound(mContext, true);
                    ((StoryActivity) getActivity()).soundHandler(true);
                    mSoundToggle.setBackground(getResources().getDrawable(R.drawable.audiobuttonpressed));
                    mSoundToggle.setPressed(true);
                    mSoundToggle.setSelected(true);
                }
            }

        });
        //font toggle

        mFontGroup = view.findViewById(R.id.fontGroup);

        mMediumFont = view.findViewById(R.id.mediumFont);
        mSmallFont = view.findViewById(R.id.smallFont);
        // Any stored size other than exactly "Medium" (case-sensitive) falls to the small branch,
        // so an unknown value shows as small.
        if (CharacterStats.getFontSize(mContext).equals("Medium")) {
            mFontGroup.check(R.id.mediumFont);
            mMediumFont.setBackground(getResources().getDrawable(R.drawable.mediumfontselected));
            mSmallFont.setBackground(getResources().getDrawable(R.drawable.smallfontimage));
        }else {
            mMediumFont.setBackground(getResources().getDrawable(R.drawable.mediumfontimage));
            mSmallFont.setBackground(getResources().getDrawable(R.drawable.smallfontselected));
            mFontGroup.check(R.id.smallFont);
        }

        // Attached after the initial check above, so restoring the saved size does not call
        // changeFont. Calling check with the id that is already checked makes RadioGroup return
        // early, so the check calls inside do not recurse.
        mFontGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any id other than mediumFont is treated as small, including -1 when the group is
                // cleared.
                if(i == R.id.mediumFont) {
                    CharacterStats.setMediumFont(mContext, true);
                    mFontGroup.check(R.id.mediumFont);
                    mMediumFont.setBackground(getResources().getDrawable(R.drawable.mediumfontselected));
                    mSmallFont.setBackground(getResources().getDrawable(R.drawable.smallfontimage));
                    ((StoryActivity) getActivity()).changeFont("Medium");
                } else {
                    CharacterStats.setMediumFont(mContext, false);
                    mFontGroup.check(R.id.smallFont);
                    mMediumFont.setBackground(getResources().getDrawable(R.drawable.mediumfontimage));
                    mSmallFont.setBackground(getResources().getDrawable(R.drawable.smallfontselected));
                    ((StoryActivity) getActivity()).changeFont("Small");
                }

            }
        });

        //Speed Group
        mSpeedGroup = view.findViewById(R.id.speed);
        // Checked before the speed listener is attached, so this default never saves a speed; the
        // branch below then replaces it with the stored one.
        mSpeedGroup.check(R.id.slowspeed);
        mSlowSpeed = view.findViewById(R.id.slowspeed);
        mMediumSpeed = view.findViewById(R.id.mediumspeed);
        mFastSpeed = view.findViewById(R.id.fastspeed);

        // The stored number maps to a button: 2000 is slow, 1600 is medium, and any other value,
        // such as 1000 or 1200, shows as fast.
        if (CharacterStats.getSpeed(mContext) == (2000)) {
            mSpeedGroup.check(R.id.slowspeed);
            mSlowSpeed.setBackground(getResources().getDrawable(R.drawable.smallfontselected));
            Log.d("Speed: ", "slow");
        } else {
            if (CharacterStats.getSpeed(mContext) == (1600)) {
                mSpeedGroup.check(R.id.mediumspeed);
                mMediumSpeed.setBackground(getResources().getDrawable(R.drawable.mediumfontselected));
                Log.d("Speed: ", "medium");
            } else {
                mSpeedGroup.check(R.id.fastspeed);
                mFastSpeed.setBackground(getResources().getDrawable(R.drawable.fastpressed));
                Log.d("Speed: ", "fast");
            }
        }

        // Each choice saves its value (2000, 1600 or 1000) and asks the activity to apply it
        // through changeSpeed. Any id that is neither slow nor medium lands in the 1000 branch.
        mSpeedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == (R.id.slowspeed)) {
                    CharacterStats.setSpeed(mContext, 2000);
                    mSpeedGroup.check(R.id.slowspeed);
                    ((StoryActivity) getActivity()).changeSpeed();

                } else if(i == (R.id.mediumspeed)){
                    CharacterStats.setSpeed(mContext, 1600);
                    mSpeedGroup.check(R.id.mediumspeed);
                    ((StoryActivity) getActivity()).changeSpeed();
                } else {
                    CharacterStats.setSpeed(mContext, 1000);
                    mSpeedGroup.check(R.id.fastspeed);
                    ((StoryActivity) getActivity()).changeSpeed();


                }
            }
        });


        mRestartButton = view.findViewById(R.id.restartStory);
        mRestartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks for confirmation in a separate alert, built on the platform dialog theme,
                // before progress is wiped.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_Dialog));
                builder.setMessage("Are you sure you want to restart the game? You will lose previous progress.");
                // dismiss() here resolves to the fragment's method, so the settings dialog closes
                // after restartData. The alert closes itself when one of its buttons is tapped.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((StoryActivity) getActivity()).restartData();
                        //close dialog
                        dismiss();
                        dismiss();

                    }
                });
                // Declining closes the settings dialog as well, not only the alert.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });

        mRestartButton.setEnabled(true);
        mRestartButton.setTextColor(Color.BLACK);

        mRestartTwoButton = view.findViewById(R.id.restartChapterTwo);
        // The chapter-two restart is offered only once the stored highest chapter is at least 2;
        // otherwise the button is disabled and removed from the layout.
        if (CharacterStats.getMaxChapter(mContext) >= 2) {
            mRestartTwoButton.setEnabled(true);
            mRestartTwoButton.setTextColor(Color.BLACK);
            mRestartTwoButton.setVisibility(mRestartTwoButton.VISIBLE);
        } else {
            mRestartTwoButton.setEnabled(false);
            mRestartTwoButton.setVisibility(mRestartTwoButton.INVISIBLE);
            mRestartTwoButton.setVisibility(mRestartTwoButton.GONE);
        }

        // Hands the restart to the activity's showRewardedAdsChapterDialog rather than restarting
        // here.
        mRestartTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //play rewarded ad
                ((StoryActivity) getActivity()).showRewardedAdsChapterDialog();

            }
        });

        mRestartThreeButton = view.findViewById(R.id.restartChapterThree);
        // Same gating as chapter two with a threshold of 3. For example, a stored maximum of 2
        // leaves this button hidden while the chapter-two button shows.
        if (CharacterStats.getMaxChapter(mContext) >= 3) {
            mRestartThreeButton.setEnabled(true);
            mRestartThreeButton.setTextColor(Color.BLACK);
            mRestartThreeButton.setVisibility(mRestartThreeButton.VISIBLE);
        } else {
            mRestartThreeButton.setEnabled(false);
            mRestartThreeButton.setVisibility(mRestartThreeButton.INVISIBLE);
            mRestartThreeButton.setVisibility(mRestartThreeButton.GONE);
        }

        mRestartThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //play rewarded ad
                ((StoryActivity) getActivity()).showRewardedAdsThreeChapterDialog();
            }
        });

        // Closes only this dialog; each setting was already saved when it changed, so nothing is
        // lost.
        mCloseButton = view.findViewById(R.id.closeButton);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Fast mode follows the same stored-flag pattern as music and sound, but a tap only saves
        // the flag and does not notify the activity.
        mFastModeButton.setSelected(false);
        mFastModeButton.setPressed(false);
        if (CharacterStats.getFastPlay(mContext)) {
            mFastModeButton.setBackground(getResources().getDrawable(R.drawable.audiobuttonpressed));
            mFastModeButton.setPressed(true);
            mFastModeButton.setSelected(true);
        } else {
            mFastModeButton.setBackground(getResources().getDrawable(R.drawable.audiobutton));
            mFastModeButton.setPressed(false);
            mFastModeButton.setSelected(false);
        }
        mFastModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CharacterStats.getFastPlay(mContext)) {
                    CharacterStats.setFastPlay(mContext, false);
                    mFastModeButton.setBackground(getResources().getDrawable(R.drawable.audiobutton));
                    mFastModeButton.setPressed(false);
                    mFastModeButton.setSelected(false);
                } else {
                    CharacterStats.setFastPlay(mContext, true);
                    mFastModeButton.setBackground(getResources().getDrawable(R.drawable.audiobuttonpressed));
                    mFastModeButton.setPressed(true);
                    mFastModeButton.setSelected(true);
                }
            }

        });

        mRateButton = view.findViewById(R.id.rate);
        mRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.veldedex.thepulse&ah=ynN9mAI1EqLKBZjHX4e_PbtqH7s");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no installed app can open the store link, the ActivityNotFoundException is
                // swallowed and the tap does nothing.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
            }
        });


        mRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.veldedex.thepulse&ah=ynN9mAI1EqLKBZjHX4e_PbtqH7s");
                // Start the store
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
            }
        });

        // Credits are delegated to the hosting activity; this fragment is not dismissed here.
        Button button2 = view.findViewById(R.id.credits);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StoryActivity) getActivity()).showCreditsDialog();
            }


        });

    }
}
