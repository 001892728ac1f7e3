package com.veldedex.thepulse.Adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.core.util.Pair;

import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;

import java.util.ArrayList;

/**
 *
 * This class is the dataAdapter that is used to set animations to the buttons, set the text of the buttons and set certain
 * visibilities of the buttons
 */

public class ButtonAdapter extends BaseAdapter {
    /**
     * Recomputed from the current chapter on every getView call.
     */
    private String Choice3;
    private Pair<String, String> test;
    private String key;
    private View convertView;
    private ViewGroup parent;
    private boolean mFlag;
    private Animation fadeIn = new AlphaAnimation(0.0f , 1.0f );
    private Context context;
    private int layoutResourceIdButton;
    private Handler handler = new Handler();
    private ArrayList<Pair<String, String>> data;
    /**
     * Only the last element of flagList and of timedFlagList is read, so every row follows the
     * most recently added flags.
     */
    private ArrayList<Boolean> flagList;
    private ArrayList<Boolean> timedFlagList;
    //Constructor for this dataAdaper, initiates these variables
    public ButtonAdapter(Context context, @LayoutRes int layoutResourceIdButton, ArrayList<Pair<String, String>> data,
                         ArrayList<Boolean> flagList, ArrayList<Boolean> timedFlagList) {
        this.layoutResourceIdButton = layoutResourceIdButton;
        this.context = context;
        this.data = data;
        this.flagList = flagList;
        this.timedFlagList = timedFlagList;
    }

    //Allows the passage of data to adapter
    public Object add(Pair object) {
        return data.add(object);
    }

    //Allows the passage of data to adapter
    public Object addFinalFlag(boolean object) {
        return flagList.add(object);
    }

    //Allows the passage of data to adapter
    public Object addTimedFlag(boolean object) {
        return timedFlagList.add(object);
    }

    //Removes the data at the given location from the adapter
    public Object remove(int location) {
        return data.remove(location);
    }

    //Gets the size of data list
    @Override
    public int getCount() {
        return data.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the position, not the pair of choice texts.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class buttonHolder {
        Button Choice1;
        ImageView Choice1Gif;
        Button Choice2;
        Button Choice3;
    }

    //This method is called by OS and is used to determine the location of the data in the list,
    //in this adapter, the location of the data is also the position
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        buttonHolder holder = null;
        //The following two lines are used to designate the data
        String Choice1 = data.get(position).first;
        String Choice2 = data.get(position).second;

        //If its a normal decision, Choice 3 has a text of Restart Chapter. In chapter 4 the text is End Game.
        //If the user is in chapter 1, the text is Restart Story

        if(CharacterStats.getChapter(context) == 1){
            Choice3 = "Restart Story";
        }
        else if (CharacterStats.getChapter(context) == 4){
            Choice3 = "End Game";
        }

        else
            Choice3 = "Restart Chapter";

        //This flag is used for visibility of the three buttons and set animations
        boolean finalFlag = flagList.get(flagList.size()-1);
        //This flag is used for visibility of the two buttons i.e the player chooses after certain amount of time
        boolean timedFlag = timedFlagList.get(timedFlagList.size()-1);

        //Load custom font into buttons
        Typeface typeFace= Typeface.createFromAsset(context.getAssets(),"fonts/aileronlight.otf");

        if (row == null) {

            // The context must be an Activity, or this cast throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            //Inflate the layout as defined as class attribute in the constructor above.
            row = inflater.inflate(layoutResourceIdButton, parent, false);
            holder = new buttonHolder();
            //Obtain reference to the button sin the layout
            holder.Choice1 = row.findViewById(R.id.ChoiceButton11);
            holder.Choice2 = row.findViewById(R.id.ChoiceButton22);
            holder.Choice3 = row.findViewById(R.id.finalChoice);
            holder.Choice1Gif = row.findViewById(R.id.gif);

            //Set the ViewHolder as tag for this row.
            row.setTag(holder);

        }


        else { //if row is not null, already populated - get the row
            holder = (buttonHolder) row.getTag();

        }
        //Set the choice1 for a single passage to choice 1 of  a list
        holder.Choice1.setTypeface(typeFace);
        holder.Choice1.setText(Choice1);
        // Only choices 1 and 2 get this colour; choice 3 keeps the colour set in the layout.
        holder.Choice1.setTextColor(Color.parseColor("#0f3444"));
        //Set the choice2 for a single passage to choice 2 of  a list
        holder.Choice2.setText(Choice2);
        holder.Choice2.setTypeface(typeFace);
        holder.Choice2.setTextColor(Color.parseColor("#0f3444"));
        //Set the choice3 for a single passage to choice 3 specifed in the beginning of method
        holder.Choice3.setText(Choice3);
        holder.Choice3.setTypeface(typeFace);
        //Controller for if user is on final passage: Choice 1 and 2 are hidden and Choice 3 is shown
        if(finalFlag) {

            // Both branches set the visibility of all three buttons, so a recycled row never keeps
            // the state of an earlier passage.
            holder.Choice1.setVisibility(View.GONE);
            holder.Choice2.setVisibility(View.GONE);
            holder.Choice3.setVisibility(View.VISIBLE);
        }
        //Controller for buttons on a decisive passage
        else {
                    //Fade in buttons for new list of buttons
                    holder.Choice1.setSelected(false);
                    holder.Choice1.setVisibility(View.VISIBLE);
                    holder.Choice2.setSelected(false);
                    holder.Choice2.setVisibility(View.VISIBLE);
                    //Set visibility of third button to be invisible
                    holder.Choice3.setVisibility(View.GONE);
                    //Set the animations of the buttoms to be fade in
                    setAnimation2(row, holder.Choice1, holder.Choice2);

        }

        //If you have to make a choice of one of 2 of the options within a certain time frame
        if(timedFlag){
           // This runs after the branch above, so when finalFlag and timedFlag are both set,
           // choices 1 and 2 are shown again next to choice 3.
           holder.Choice1.setSelected(false);
           holder.Choice1.setVisibility(View.VISIBLE);
           holder.Choice2.setSelected(false);
           holder.Choice2.setVisibility(View.VISIBLE);
            //Sets the animation to fade out over 3.5 seconds
           timedAnimation(row, holder.Choice1, holder.Choice2);
        }

        return row;
    }

    /**
     * Moves the view by translationX on both axes over 2000 ms, then calls itself with the sign
     * flipped. For example, 20 moves the view to (+20, +20) and then back to its start, over and
     * over. play only guards the first call; every later call passes true.
     */
    public void levitate(final View movableView, final Button Choice1, final Button Choice2,
                         final float translationX, final boolean play) {
        if(!play){return;}
        DecelerateInterpolator anim = new DecelerateInterpolator();
        movableView.animate()
                // Moves the view in the Y and X coordinates.
                .translationYBy(translationX)
                .translationXBy(translationX)
                // The duration of the animation.
                .setDuration(2000)
                .setInterpolator(anim)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // Inverse the translation value.
                        levitate(movableView, Choice1, Choice2,-translationX, true);
                    }
                });
    }

    //Makes buttons you have a limited time to select one of the two fade out over specifed time
    private void timedAnimation(View row, Button choice1, Button choice2){

        // Fades from 1 down to 0.1, not to 0, over 3.5 s, so the buttons stay faintly visible.
        // Alpha alone does not stop them taking clicks.
        ObjectAnimator animation = ObjectAnimator.ofFloat(choice1, "alpha", 1, 0.1f);
        animation.setDuration(3500);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(choice2, "alpha", 1, 0.1f);
        animation2.setDuration(3500);
        animation2.setInterpolator(new LinearInterpolator());
        animation2.start();
    }

    /**
     * Fades both choices in from 0 to 1 over 200 ms on every bind.
     */
    private void setAnimation2(View row, Button choice1, Button choice2){

        ObjectAnimator animation = ObjectAnimator.ofFloat(choice1, "alpha", 0, 1);
        animation.setDuration(200);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(choice2, "alpha", 0, 1);
        animation2.setDuration(200);
        animation2.setInterpolator(new LinearInterpolator());
        animation2.start();
    }
}
