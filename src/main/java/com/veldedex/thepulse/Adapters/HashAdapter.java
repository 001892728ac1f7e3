/*
 * Backs a list of chat-history rows, where each item pairs a speaker name with message text.
 * getView strips marker characters from the text and uses them to choose colour, typeface,
 * alignment, a bold-italic span and shake animations. The lists given to the constructor are held
 * by reference, so add, clear and the add* methods change the caller's lists too, and as with any
 * BaseAdapter the list redraws only after notifyDataSetChanged. lastPosition is shared by the
 * animation helpers, so a row animates only the first time it appears beyond the highest position
 * seen so far, and scrolling back replays nothing.
 */
package com.veldedex.thepulse.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.veldedex.thepulse.R;

import java.util.ArrayList;
import java.util.Random;

public class HashAdapter extends BaseAdapter{
    private Context context;
    private int layoutResourceId;
    private ArrayList<Pair<String,String>> data;
    private ArrayList<Boolean> PulseFlagList;
    private ArrayList<Integer> StartTimeList;
    private ArrayList<Integer> DurationList;
    private ArrayList<Boolean> FirstLoadList;
    private String key;
    private Pair<String,String> test;
    private Paint mPaint;
    /**
     * Caches the row's TextView in the view tag so recycled rows skip findViewById.
     */
    private static class TextHolder {
        TextView txtTitle;
    }
    /**
     * Starts at -1 so that position 0 counts as new and animates.
     */
    private int lastPosition = -1;

    public HashAdapter(Context context, int layoutResourceId, ArrayList<Pair<String,String>> data,
                       ArrayList<Boolean> pulseFlagList, ArrayList<Integer> startList,
                       ArrayList<Integer> durationList, ArrayList<Boolean> firstLoadList) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        PulseFlagList = pulseFlagList;
        StartTimeList = startList;
        DurationList = durationList;
        FirstLoadList = firstLoadList;

    }
    /**
     * Returns ArrayList.add's boolean, boxed as an Object.
     */
    public Object add(Pair<String,String> key){
        return data.add(key);
    }
    @Override
    public int getCount(){
        return data.size();
    }
    public void clear(){
        data.clear();
    }
    @Override
    public Object getItem(int position){
        // Returns the index itself, boxed, rather than the Pair at that index.
        return position;
    }
    public Object addPulseFlag(boolean flag){
        return PulseFlagList.add(flag);
    }
    public Object addPulseStartTime(int time){
        return StartTimeList.add(time);
    }
    public Object addPulseDuration(int duration){
        return DurationList.add(duration);
    }
    public Object addFirstLoad(boolean firstLoad){ return FirstLoadList.add(firstLoad);}


    @Override
    public long getItemId(int position){
        return position;
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
        String history = data.get(position).first;
        String historyData = data.get(position).second;


        boolean getFirstLoad;
        if(!(FirstLoadList.size() == 0)){
            getFirstLoad = FirstLoadList.get(FirstLoadList.size() - 1);
        }


        String lastCharacter = "";
        View row = convertView;
        TextHolder holder = null;

        // Both fonts are loaded from assets again on every getView call.
        Typeface lightface = Typeface.createFromAsset(context.getAssets(), "fonts/aileronlight.otf");
        Typeface boldface = Typeface.createFromAsset(context.getAssets(), "fonts/aileronbolditalic.otf");

        // Inflates a row only when there is no recycled view; otherwise it reuses the holder
        // stored in the tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new TextHolder();
            holder.txtTitle = row.findViewById(R.id.rowTextView);
            row.setTag(holder);
        } else {
            holder = (TextHolder) row.getTag();
        }
        // An empty message makes substring throw, which leaves lastCharacter as "" so the
        // leading-character markers below do not apply.
        try {
            lastCharacter = historyData.substring(0,1);
        }catch (Exception e){

        }

        // Views are recycled, so gravity and typeface are reset for every row below, but colour is
        // set only for these three speakers or by a marker.
        if(history.equals("Candice")) {
            holder.txtTitle.setTextColor(Color.rgb(96,220,242));
        }
        else if(history.equals("Player")){
            holder.txtTitle.setTextColor(Color.WHITE);
        }
        else if(history.equals("General")){
            holder.txtTitle.setTextColor(Color.rgb(175,10,60));
        }
        holder.txtTitle.setGravity(Gravity.LEFT);
        holder.txtTitle.setTypeface(lightface);
        // A leading "(" removes every parenthesis in the text and switches to the bold italic
        // font; "%" is handled only when the text does not start with "(".
        if(lastCharacter.equals("(")){
            historyData = historyData.replace("(", "");
            historyData = historyData.replace(")", "");
            holder.txtTitle.setTypeface(boldface);
        }
        else if(historyData.contains("%")){
            historyData = historyData.replace("%", "");
            holder.txtTitle.setTextColor(Color.rgb(249,182,82));
        }

        // The markers are checked in this order and each overrides the colour set by an earlier
        // one; for example, "&@Hi" shows "Hi" in the "@" colour.
        if(historyData.contains("&")){
            historyData = historyData.replace("&", "");
            holder.txtTitle.setTextColor(Color.rgb(252,238,131));
        }
        if(historyData.contains("@")){
            historyData = historyData.replace("@", "");
            holder.txtTitle.setTextColor(Color.rgb(238,130,238));
        }
        if(historyData.contains("~")){
            historyData = historyData.replace("~", "");
            holder.txtTitle.setTextColor(Color.rgb(255, 153,102));
        }
        // "#" also shakes the whole list and this row; see shakeAnimation for why both calls can
        // fire for the same position.
        if(historyData.contains("#")){
            holder.txtTitle.setTextColor(Color.rgb(186,186,186));
            historyData = historyData.replace("#", "");
            holder.txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            shakeSmallAnimation(parent,position);
            shakeAnimation(row,position);

        }
        if(historyData.contains("[")){
            historyData = historyData.replace("[", "");
            holder.txtTitle.setTextColor(Color.WHITE);
        }
        if(historyData.contains("=")){
            historyData = historyData.replace("=", "");
            holder.txtTitle.setTextColor(Color.rgb(239,76,130));
        }
        // "-" and "+" act only as the first character, but replace strips every occurrence, so
        // "-well-known" shows "wellknown".
        if(lastCharacter.equals("-")){
            historyData = historyData.replace("-", "");
            holder.txtTitle.setTextColor(Color.rgb(114,178,201));
        }
        if(lastCharacter.equals("+")){
            historyData = historyData.replace("+", "");
            holder.txtTitle.setTextColor(Color.rgb(187,175,255));
        }
        if(historyData.contains("`")){
            historyData = historyData.replace("`", "");
            holder.txtTitle.setTextColor(Color.rgb(179,255,218));
        }
        if(historyData.contains("$")){
            historyData = historyData.replace("$", "");
            holder.txtTitle.setTextColor(Color.rgb(186,186,186));
            holder.txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        if(historyData.contains(">")){
            historyData = historyData.replace(">","");
            holder.txtTitle.setTextColor(Color.rgb(204,255,255));
            holder.txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        if(historyData.contains("]")){
            historyData = historyData.replace("]", "");
            holder.txtTitle.setTextColor(Color.rgb(186,186,186));
            holder.txtTitle.setTypeface(lightface);
            holder.txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        if(historyData.contains("_")){
            historyData = historyData.replace("_", "");
            holder.txtTitle.setTextColor(Color.rgb(186,186,186));
            holder.txtTitle.setTypeface(lightface);
            holder.txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // These exact system messages, and any chapter heading, get the same centred light-font
        // styling as the "$" marker.
        if(historyData.equals("STATIC")){
            holder.txtTitle.setTextColor(Color.rgb(186,186,186));
            holder.txtTitle.setTypeface(lightface);
            holder.txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        if(historyData.contains("CHAPTER ")){
            holder.txtTitle.setTextColor(Color.rgb(186,186,186));
            holder.txtTitle.setTypeface(lightface);
            holder.txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        if(historyData.equals("INCOMING CALL")){
            holder.txtTitle.setTextColor(Color.rgb(186,186,186));
            holder.txtTitle.setTypeface(lightface);
            holder.txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        if(historyData.equals("RADIO SIGNAL LOST")){
            holder.txtTitle.setTextColor(Color.rgb(186,186,186));
            holder.txtTitle.setTypeface(lightface);
            holder.txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        if(historyData.contains("|")){
            // Text between two "|" markers is shown bold italic
            int startChar = historyData.indexOf("|");
            // Subtracting 1 makes up for the first bar being removed, which shifts the text left
            // by one; in "a |bold| b" the start is 2 and the second bar is at 7, so the span [2,6)
            // covers "bold" in "a bold b". Any further bars are removed but not styled.
            int endChar = (historyData.indexOf("|", startChar+1)) -1 ;
            historyData = historyData.replace("|","");
            Spannable textSpan = new SpannableStringBuilder(historyData);
            textSpan.setSpan(new StyleSpan(Typeface.BOLD_ITALIC),startChar,endChar, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.txtTitle.setText(textSpan);
        }
        else {
            holder.txtTitle.setText(historyData);
        }
        // The fade-in runs after the text is set, and only for positions not shown before.
        setAnimation(row, position, holder.txtTitle);
        Random random = new Random();
        if (random.nextInt(2) == 1) {
            for (int i = 0; i >= getCount(); i++) {
            }
        }
        return row;
    }
    /**
     * Fades alpha from 0.1 to 1 over 500 ms and records the position so the row does not fade
     * again.
     */
    private void setAnimation(View v, int position, TextView textView ){
        if (position > lastPosition){
            Animation blinkAnimation = new AlphaAnimation(0.1f,1.0f);
            blinkAnimation.setDuration(500);
            v.startAnimation(blinkAnimation);

            lastPosition = position;
        }
    }
    private void shakeAnimation(View v, int position){
        // Uses >= because shakeSmallAnimation, called just before for the same "#" row, has
        // already raised lastPosition to this position; with > the row would never shake. The
        // later setAnimation call then fails its > test, so "#" rows shake instead of fading in.
        if (position >= lastPosition){
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.shakeview);
            v.startAnimation(myAnim);
            lastPosition = position;
        }

    }
    private void shakeSmallAnimation(View v, int position){
        if (position > lastPosition){
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.shake);

            v.startAnimation(myAnim);
            lastPosition = position;
        }
    }
    /**
     * After offset seconds it schedules 21 runs, each after a random delay of 0 to 99 ms, since
     * the float in [0,100) is truncated. Each run starts a reversing alpha animation of that
     * length, repeated 20 times, and a later start replaces the one already running on the view.
     */
    private void blinkAnimation(final View viewToAnimate, final TextView textView, int offset){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i<=20; i++) {
                    int LOW = 0;
                    int HIGH = 100;
                    //Create a Random generator
                    Random random = new Random();
                    //Generate a Random number
                    Float randomValue = (random.nextFloat() * (HIGH - LOW)) + LOW;
                    final Long duration = randomValue.longValue();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Animation blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
                            blinkAnimation.setDuration(duration);
                            blinkAnimation.setStartOffset(20);
                            blinkAnimation.setRepeatMode(Animation.REVERSE);
                            blinkAnimation.setRepeatCount(20);
                            viewToAnimate.startAnimation(blinkAnimation);
                            viewToAnimate.startAnimation(blinkAnimation);
                        }
                    }, duration);
                }
            }
        },offset*1000);
    }
}
