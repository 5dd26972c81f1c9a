/*
 * Backs a numbered list view of Lesson rows, showing a zero-padded row number and each lesson's
 * name and passing row taps to the LessonListener given at construction. The adapter keeps a
 * search source in items and a working copy in filtered, while the rows actually displayed are the
 * ArrayAdapter's own list, which ComplexFilter rebuilds: performFiltering picks matches off the UI
 * thread, then publishResults clears the displayed list and re-adds them. indexSelected both
 * highlights a row and blocks repeat taps on it; callers set it.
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

public class LessonAdapter extends ArrayAdapter<Lesson> {
    private int resource;
    public Context context;
    private LayoutInflater li;
    public ArrayList<Lesson> items = null;
    private ArrayList<Lesson> filtered = null;
    private Filter filter;
    /**
     * Position of the selected lesson; -1 matches no row, so nothing is highlighted and every tap
     * is passed on.
     */
    public int indexSelected = -1;

    public LessonAdapter(Context context, int resourceId, List<Lesson> lstData, LessonListener listener) {
        super(context, resourceId, lstData);
        this.items = new ArrayList<Lesson>();
        this.filtered = new ArrayList<Lesson>();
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
    public void setListData(List<Lesson> lstData) {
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
        // Reads from the ArrayAdapter's displayed list, so after filtering both the row number and
        // the position refer to the shown rows, not to items.
        final Lesson item = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = li.inflate(this.resource, parent, false);
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.item_lesson_name);
            holder.name.setTypeface(BaseActivity.font);

            holder.number = (TextView) convertView.findViewById(R.id.item_lesson_number);
            holder.number.setTypeface(BaseActivity.font);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (item != null) {
            // Numbers are 1-based and padded to two digits: position 0 shows "01. ", position 11
            // shows "12. ", and from 100 on no padding is added.
            int rowNumber = 1 + position;
            holder.number.setText(rowNumber < 10 ? "0" + rowNumber + ". " : rowNumber + ". ");
            holder.name.setText(item.name);
            holder.name.setSelected(indexSelected == position);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row already marked by indexSelected does nothing; the adapter never
                // updates indexSelected itself, so the guard only works once the listener or
                // caller sets it.
                if (indexSelected != position) {
                    listener.click_play(item, position);
                }
            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each lesson's id and hasStableIds returns true, so a row keeps its id when
        // filtering moves it; this holds only while lesson ids are distinct.
        return this.getItem(position).id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    // This is the filter implementation
    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created on first request and reused afterwards, so every search goes through one
            // ComplexFilter.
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
            // Case-insensitive substring test on the lesson name: "un" becomes "UN" and keeps a
            // name such as "Unit 1". A null or empty search returns items itself, restoring the
            // full list.
            if (theSearchString != null && theSearchString.toString().length() > 0) {

                String searchstr = theSearchString.toString().toUpperCase();
                ArrayList<Lesson> filt = new ArrayList<Lesson>();

                for (int i = 0; i < items.size(); i++) {
                    Lesson it = items.get(i);

                    // Each Lesson in items needs a non-null name, since toUpperCase is called on
                    // it.
                    if (it.name.toUpperCase().contains(searchstr)) {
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
            filtered = (ArrayList<Lesson>) results.values; // has the filtered values.
            notifyDataSetChanged();  // notifies the data with new filtered values now shown.

            // Do the following if the listadapeter is filtered using the parent list adapeter's list.
            clear();
            // Rebuilds the displayed rows from filtered one by one; notifyDataSetInvalidated
            // afterwards makes the list view redraw, which also renumbers the rows.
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
    private LessonListener listener = null;

    public static abstract class LessonListener {
        /**
         * pos is the tapped row's position in the displayed, possibly filtered, list.
         */
        public abstract void click_play(Lesson lesson, int pos);
    }
}
