/*
 * Backs a list view in which each string names a Lottie animation that its row plays in a loop.
 * Rows are inflated once and then recycled through a holder kept as the view tag.
 */
package com.veldedex.thepulse.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import com.airbnb.lottie.LottieAnimationView;
import com.veldedex.thepulse.R;

import java.util.ArrayList;

public class AnimAdapter extends BaseAdapter {

    /**
     * The caller's list is stored as given, so add, remove and clear change that list, and none of
     * them notify the list view.
     */
    private final ArrayList<String> data;
    private final Context context;
    private final int layoutResourceIdAnim;
    private LottieAnimationView mAnimationView;

    public AnimAdapter(Context context, @LayoutRes int layoutResourceIdAnim, ArrayList<String> data) {
        this.layoutResourceIdAnim = layoutResourceIdAnim;
        this.context = context;
        this.data = data;
    }

    public Object add(String object) {
        return data.add(object);
    }

    public Object remove(int location) {
        return data.remove(location);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public void clear() {
        data.clear();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the string at it, so the animation name must be read
        // from the data list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class animHolder {
        LottieAnimationView animView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        animHolder holder = null;

        String animation = data.get(position);

        if (row == null) {
            // The context must be an Activity, because its inflater is obtained through a cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceIdAnim, parent, false);

            holder = new animHolder();
            holder.animView = row.findViewById(R.id.animation_view_row);
            row.setTag(holder);
        } else {
            holder = (animHolder) row.getTag();
        }
        // A recycled row may still hold another entry's animation, so every bind sets and restarts
        // it.
        holder.animView.setAnimation(animation);
        holder.animView.loop(true);
        holder.animView.playAnimation();

        return row;
    }
}
