package com.veldedex.thepulse.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.veldedex.thepulse.R;
import com.veldedex.thepulse.ui.StoryActivity;

/**
 *
 * This class shows the credits dialog of the game
 */

public class CreditsFragment extends DialogFragment{
     private TextView mTextView;
     private TextView mTextViewGame;
     private Context context;
     private TextView mTextViewStory;
     private TextView mTextViewStoryText;
     /**
      * Evaluated when the fragment object is constructed, including when the system recreates it.
      */
     Context mContext = StoryActivity.getContext();
     private TextView mTextViewDevelopment;
     private TextView mTextViewDevelopmentText;
     private TextView mTextViewMusic;
     private TextView mTextViewMusicText;
     private TextView mTextViewTitles;
     private TextView mTextViewTitlesText;
     private TextView mTextViewPublished;
     private TextView mTextViewPublishedText;

     //Creates the credits dialog with the given title as argument
     public static CreditsFragment newInstance(String title) {
         CreditsFragment frag = new CreditsFragment();
         Bundle args = new Bundle();
         args.putString("title", title);
         frag.setArguments(args);
         return frag;
     }
     @Override
     public void onResume() {
         super.onResume();
         // Get existing layout params for the window
         ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
         // Assign window properties to fill the parent
         params.width = ViewGroup.LayoutParams.MATCH_PARENT;
         params.height = ViewGroup.LayoutParams.MATCH_PARENT;
         // The cast holds because a window's attributes are WindowManager.LayoutParams.
         getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);

         // Replaces the MATCH_PARENT size set above with a fixed 900 by 1600 pixels. These are raw
         // pixels, so the visible size changes with screen density.
         getDialog().getWindow().setLayout(900, 1600);
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // Two-argument inflate attaches the layout when container is non-null and then returns
         // the container. For a dialog the container is null, so the inflated layout itself is
         // returned.
         return inflater.inflate(R.layout.credits_fragment, container);
     }

     @Override
     public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);



         //Find the given views and pass in strings to display
         mTextView = view.findViewById(R.id.CreditsTextViewTitle); //This is the title of the credits
         mTextView.setTextColor(Color.WHITE);
         mTextView.setText("CREDITS");

         mTextViewGame = view.findViewById(R.id.CreditsTextViewGame); //The Pulse
         mTextViewGame.setText("The Pulse");
         mTextViewGame.setTextColor(Color.WHITE);

         mTextViewStory = view.findViewById(R.id.CreditsTextViewStory); //The header of who wrote
         mTextViewStory.setText("Written by:");
         mTextViewStory.setTextColor(Color.WHITE);

         mTextViewStoryText = view.findViewById(R.id.CreditsTextViewStoryText); //The name of who wrote
         mTextViewStoryText.setText("Alex Carter");
         mTextViewStoryText.setTextColor(Color.WHITE);

         mTextViewDevelopment = view.findViewById(R.id.CreditsTextViewDevelopment); //The header of developer
         mTextViewDevelopment.setText("Developed by:");
         mTextViewDevelopment.setTextColor(Color.WHITE);

         mTextViewDevelopmentText = view.findViewById(R.id.CreditsTextViewDevelopmentText); //The name of developer
         mTextViewDevelopmentText.setText("Jordan Blake");
         mTextViewDevelopmentText.setTextColor(Color.WHITE);

         mTextViewMusic = view.findViewById(R.id.CreditsTextViewMusic); //The header of who did music
         mTextViewMusic.setText("Music by:");
         mTextViewMusic.setTextColor(Color.WHITE);

         mTextViewMusicText = view.findViewById(R.id.CreditsTextViewMusicText); //The name of who did music
         mTextViewMusicText.setText("Sam Rivera");
         mTextViewMusicText.setTextColor(Color.WHITE);

         mTextViewTitles = view.findViewById(R.id.CreditsTextViewTitles); //Title of who did titles
         mTextViewTitles.setText("Titles by:");
         mTextViewTitles.setTextColor(Color.WHITE);

         mTextViewTitlesText = view.findViewById(R.id.CreditsTextViewTitlesText); //The name of who did titles
         mTextViewTitlesText.setText("Taylor Brooks");
         mTextViewTitlesText.setTextColor(Color.WHITE);

         mTextViewPublished = view.findViewById(R.id.CreditsTextViewPublished); //Header of who published
         mTextViewPublished.setText("Published by:");
         mTextViewPublished.setTextColor(Color.WHITE);

         mTextViewPublishedText = view.findViewById(R.id.CreditsTextViewPublishedText); //Name of who published
         mTextViewPublishedText.setText("Example Studio Inc.");
         mTextViewPublishedText.setTextColor(Color.WHITE);

         //This represents the X button which when pressed, dismisses the dialog
         ImageButton mImageButton = view.findViewById(R.id.closeButton);
         // Closing only dismisses the dialog; no result is passed back.
         mImageButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 dismiss();
             }
         });
     }


 }
