/*
 * Backs a list view of AudioObj rows, showing each title and sending taps on the row, its title or
 * its play icon to the AudioListener given at construction. The adapter keeps a search source in
 * items and a working copy in filtered, while the rows actually displayed are the ArrayAdapter's
 * own list, which ComplexFilter rebuilds. performFiltering picks matches off the UI thread, then
 * publishResults clears the displayed list and re-adds the matches. indexSelected marks which
 * row's title is drawn as selected; callers set it.
 */
package com.mobile.englishbasic.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.englishbasic.R;
import com.mobile.englishbasic.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AudioAdapter extends ArrayAdapter<AudioObj> {
    private int resource;
    public Context context;
    private LayoutInflater li;
    public ArrayList<AudioObj> items = null;
    private ArrayList<AudioObj> filtered = null;
    private Filter filter;
    /**
     * Position of the row drawn as selected; -1 matches no position, so nothing is highlighted.
     */
    public int indexSelected = -1;
    private AudioListener listener;

    public AudioAdapter(Context context, int resourceId, List<AudioObj> lstData, AudioListener listener) {
        super(context, resourceId, lstData);
        this.items = new ArrayList<AudioObj>();
        this.filtered = new ArrayList<AudioObj>();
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
    public void setListData(List<AudioObj> lstData) {
        this.items.clear();
        this.filtered.clear();
        this.items.addAll(lstData);
        this.filtered.addAll(this.items);
    }

    private static class ViewHolder {
        TextView name;
        ImageView btnPlay;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads from the ArrayAdapter's displayed list, which after filtering holds only matches,
        // so position is a position among the shown rows, not in items.
        final AudioObj item = getItem(position);
        ViewHolder holder = null;
        // Views are looked up and the typeface set only when a row is newly inflated; recycled
        // rows reuse the ViewHolder stored in the tag.
        if (convertView == null) {
            convertView = li.inflate(this.resource, parent, false);
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.item_audio_title);
            holder.name.setTypeface(BaseActivity.font);

            holder.btnPlay = (ImageView) convertView.findViewById(R.id.item_audio_play);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (item != null) {
            holder.name.setText(item.aTitle);
            // Set on every bind because views are recycled; otherwise a reused view would keep the
            // highlight of the position it showed before.
            holder.name.setSelected(indexSelected == position);
        }

        // Listeners are reattached on every bind so a recycled view reports its current item and
        // position rather than those of its first use; all three targets send the same click_play
        // call.
        holder.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.click_play(item, position);
            }
        });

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
        // Ids are plain positions and hasStableIds returns false, so an id does not follow an item
        // once filtering shifts positions.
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
            // Matching is a case-insensitive substring test: a search of "lo" becomes "LO" and
            // keeps a title such as "Hello". A null or empty search skips the loop and returns
            // items itself, restoring the full list.
            if (theSearchString != null && theSearchString.toString().length() > 0) {

                String searchstr = theSearchString.toString().toUpperCase();
                ArrayList<AudioObj> filt = new ArrayList<AudioObj>();

                for (int i = 0; i < items.size(); i++) {
                    AudioObj it = items.get(i);

                    // Each AudioObj in items needs a non-null aTitle, since toUpperCase is called
                    // on it.
                    if (it.aTitle.toUpperCase().contains(searchstr)) {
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
            // same list as items rather than a copy.
            filtered = (ArrayList<AudioObj>) results.values; // has the filtered values.
            notifyDataSetChanged();  // notifies the data with new filtered values now shown.

            // Do the following if the listadapter is filtered using the parent list adapeter's list.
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
     * Receives every tap on a row; pos is the row's position in the displayed, possibly filtered,
     * list, not its index in items.
     */
    public static abstract class AudioListener {
        public abstract void click_play(AudioObj audioObj, int pos);
    }
}
