/*
 * Backs a list view of AppObj rows, showing each app's name and, once loaded, its icon bitmap. The
 * adapter keeps a search source in items and a working copy in filtered, while the rows actually
 * displayed are the ArrayAdapter's own list, which ComplexFilter rebuilds: performFiltering
 * matches app names off the UI thread, then publishResults clears the displayed list and re-adds
 * the matches. No click handling is set up here, and row ids come from each app's appID.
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

public class MoreAppAdapter extends ArrayAdapter<AppObj> {
    private int resource;
    public Context context;
    private LayoutInflater li;
    public ArrayList<AppObj> items = null;
    private ArrayList<AppObj> filtered = null;
    private Filter filter;
    public int indexSelected = -1;

    public MoreAppAdapter(Context context, int resourceId, List<AppObj> lstData) {
        super(context, resourceId, lstData);
        this.items = new ArrayList<AppObj>();
        this.filtered = new ArrayList<AppObj>();
        this.setListData(lstData);
        this.resource = resourceId;
        this.context = context;
        this.li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the search source and the working copy with lstData; it does not call clear, add or
     * notifyDataSetChanged on the adapter, so the shown rows are refreshed only by a filter run or
     * by the caller.
     */
    public void setListData(List<AppObj> lstData) {
        this.items.clear();
        this.filtered.clear();
        this.items.addAll(lstData);
        this.filtered.addAll(this.items);
    }

    private static class ViewHolder {
        TextView name;
        ImageView icon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AppObj item = getItem(position);
        ViewHolder holder = null;
        // Views are looked up and the typeface set only when a row is newly inflated; recycled
        // rows reuse the ViewHolder stored in the tag.
        if (convertView == null) {
            convertView = li.inflate(this.resource, parent, false);
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.item_app_name);
            holder.name.setTypeface(BaseActivity.font);

            holder.icon = (ImageView) convertView.findViewById(R.id.item_app_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (item != null) {
            holder.name.setText(item.appName);
            // The image is set only once the AppObj carries a loaded bitmap; appLinkIcon itself is
            // not read here.
            if (item.appIcon != null) {
                holder.icon.setImageBitmap(item.appIcon);
            }
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Unboxes appID and hasStableIds returns true, so a row keeps its id when filtering moves
        // it; this holds only while appIDs are distinct, and a null appID would throw here.
        return getItem(position).appID;
    }

    @Override
    public boolean hasStableIds() {
        return true;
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
            // Case-insensitive substring test on appName: "dic" becomes "DIC" and keeps
            // "Dictionary". A null or empty search returns items itself, restoring the full list.
            if (theSearchString != null && theSearchString.toString().length() > 0) {

                String searchstr = theSearchString.toString().toUpperCase();
                ArrayList<AppObj> filt = new ArrayList<AppObj>();

                for (int i = 0; i < items.size(); i++) {
                    AppObj it = items.get(i);

                    // Each AppObj in items needs a non-null appName, since toUpperCase is called
                    // on it.
                    if (it.appName.toUpperCase().contains(searchstr)) {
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
            filtered = (ArrayList<AppObj>) results.values; // has the filtered values.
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
}
