/*
 * Backs a list view of plain menu strings, showing each string in a row and sending taps on the
 * row or its text to the MenuListener given at construction. The adapter keeps a search source in
 * items and a working copy in filtered, while the rows actually displayed are the ArrayAdapter's
 * own list, which ComplexFilter rebuilds: performFiltering picks matching strings off the UI
 * thread, then publishResults clears the displayed list and re-adds the matches.
 */
package com.mobile.englishbasic.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.mobile.englishbasic.R;
import com.mobile.englishbasic.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends ArrayAdapter<String> {
    private int resource;
    public Context context;
    private LayoutInflater li;
    public ArrayList<String> items = null;
    private ArrayList<String> filtered = null;
    private Filter filter;
    public int indexSelected = -1;

    public MenuAdapter(Context context, int resourceId, List<String> lstData, MenuListener listener) {
        super(context, resourceId, lstData);
        this.items = new ArrayList<String>();
        this.filtered = new ArrayList<String>();
        this.setListData(lstData);
        this.resource = resourceId;
        this.context = context;
        this.listener = listener;
        this.li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the search source and the working copy with lstData; it does not call clear, add or
     * notifyDataSetChanged on the adapter, so the shown rows are refreshed only by a filter run or
     * by the caller.
     */
    public void setListData(List<String> lstData) {
        this.items.clear();
        this.filtered.clear();
        this.items.addAll(lstData);
        this.filtered.addAll(this.items);
    }

    private static class ViewHolder {
        TextView name;
        TextView number;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads from the ArrayAdapter's displayed list, so position is a position among the rows
        // currently shown.
        final String item = getItem(position);
        ViewHolder holder = null;
        // Views are looked up and the typeface set only when a row is newly inflated; recycled
        // rows reuse the ViewHolder stored in the tag.
        if (convertView == null) {
            convertView = li.inflate(this.resource, parent, false);
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.item_menu_name);
            holder.name.setTypeface(BaseActivity.font);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (item != null) {
            holder.name.setText(item);
        }

        // Listeners are reattached on every bind so a recycled view reports its current string and
        // position; the text and the row both send the same click_play call.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.click_play(item, position);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.click_play(item, position);
            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and hasStableIds returns false, so an id does not follow a
        // string once filtering shifts positions.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    // This is the filter implementation
    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards, so every search goes through one
        // ComplexFilter.
        if (filter == null) {
            filter = new ComplexFilter();
        }
        return filter;
    }

    private class ComplexFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence theSearchString) {
            // NOTE: this function is *always* called from a background thread, and
            // not the UI thread.

            FilterResults retval = new FilterResults();
            // A null or empty search skips the loop and returns items itself, restoring the full
            // menu.
            if (theSearchString != null && theSearchString.toString().length() > 0) {

                String searchstr = theSearchString.toString().toUpperCase();
                ArrayList<String> filt = new ArrayList<String>();

                for (int i = 0; i < items.size(); i++) {
                    String it = items.get(i);

                    // Case-insensitive substring test: a search of "set" becomes "SET" and keeps
                    // "Settings"; items must hold no null strings, since toUpperCase is called on
                    // each.
                    if (it.toUpperCase().contains(searchstr)) {
                        filt.add(it);
                    }
                }

                retval.count = filt.size();
                retval.values = filt;
            } else {
                synchronized (this)
                {
                    retval.values = items;
                    retval.count = items.size();
                }
            }
            return retval;
        }

        // NOTE: this function is *always* called from the UI thread.
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // For an empty search results.values is items itself, so filtered then references the
            // same list as items.
            filtered = (ArrayList<String>) results.values; // has the filtered values.
            notifyDataSetChanged();  // notifies the data with new filtered values now shown.

            // Do the following if the listadapeter is filtered using the parent list adapeter's list.
            clear();
            // Rebuilds the displayed rows from filtered one by one; notifyDataSetInvalidated
            // afterwards makes the list view redraw from the new contents.
            int len = filtered.size();
            for (int i = 0; i < len; i++) {
                add(filtered.get(i));
            }
            notifyDataSetInvalidated();
        }
    }

    /**
     * Assigned by the constructor and called from every row tap, so a null listener there makes
     * taps throw.
     */
    private MenuListener listener = null;

    public static abstract class MenuListener {
        /**
         * item is the tapped string and pos its position in the displayed, possibly filtered,
         * list.
         */
        public abstract void click_play(String item, int pos);
    }
}
