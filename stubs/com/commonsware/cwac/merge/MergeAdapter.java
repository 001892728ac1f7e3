/*
 * Stand-in for cwac-merge's MergeAdapter, which no registry here serves: a ListAdapter that shows
 * the adapters added to it one after another, and tells its own observers when one of them changes.
 * Only what StoryActivity and ListView call.
 */
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {
    private final List<ListAdapter> pieces = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter piece : pieces) {
            count += piece.getCount();
        }
        return count;
    }

    /** The piece that holds the given position, with the position made local to it. */
    private int[] locate(int position) {
        for (int i = 0; i < pieces.size(); i++) {
            int size = pieces.get(i).getCount();
            if (position < size) {
                return new int[]{i, position};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return pieces.get(at[0]).getItem(at[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] at = locate(position);
        return pieces.get(at[0]).getItemId(at[1]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return pieces.get(at[0]).getView(at[1], convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (ListAdapter piece : pieces) {
            count += piece.getViewTypeCount();
        }
        return Math.max(count, 1);
    }

    /** Each piece's view types get numbers of their own, so rows are recycled only within a piece. */
    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        int type = pieces.get(at[0]).getItemViewType(at[1]);
        if (type < 0) {
            return type;
        }
        for (int i = 0; i < at[0]; i++) {
            type += pieces.get(i).getViewTypeCount();
        }
        return type;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] at = locate(position);
        return pieces.get(at[0]).isEnabled(at[1]);
    }
}
