/*
 * Fills list rows with a label and an icon for items that may be either ActivityInfo or WidgetItem
 * objects. Each row reuses a ViewHolder kept in the view's tag, so later calls with a recycled
 * view skip the findViewById lookups. getView first tries the ActivityInfo path. If that throws,
 * it falls through to the WidgetItem path, which builds the row the same way but takes its text
 * and drawable from the WidgetItem.
 */
package com.telsaren.sidebar;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter that displays an icon and a label,
 * either for an ActivityInfo or for a WidgetItem.
 */
public class AppListAdapter extends ArrayAdapter {
    /**
     * One instance field is reused by every getView call. It only ever holds the holder of the row
     * being built in the current call.
     */
    ViewHolder holder = null;
    PackageManager pm;
    Context context;
    LayoutInflater inflater;
    int layoutResId;

    public AppListAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        inflater = LayoutInflater.from(context);
        pm = context.getPackageManager();
        layoutResId = resource;
    }

    /**
     * Any exception inside the try block leads to the WidgetItem path, not only a failed cast. The
     * row may already have been inflated and tagged by then, and in that case the recycled-view
     * branch below picks up its holder.
     */
    public @Override View getView(int position, View convertView, ViewGroup parent) {
        /*
        Attempt to load app info from index, if an exception
        is thrown, it is probably a WidgetItem
         */
        View row = convertView;
        try {
            ActivityInfo ai = (ActivityInfo) getItem(position);
            if (row == null) {
                row = inflater.inflate(layoutResId, parent, false);
                holder = new ViewHolder(this);
                holder.icon = (ImageView) row.findViewById(R.id.icon);
                holder.label = (TextView) row.findViewById(R.id.name);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            CharSequence label = ai.loadLabel(pm);
            Drawable icon = ai.loadIcon(pm);
            holder.label.setText(label);
            holder.icon.setImageDrawable(icon);
            return row;
        } catch (Exception e) {
            // do nothing
        }

        String label;
        // A recycled view always carries a ViewHolder in its tag here, because both paths tag
        // every row they inflate.
        WidgetItem info = (WidgetItem) getItem(position);

        if (row == null) {
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(this);
            holder.icon = (ImageView) row.findViewById(R.id.icon);
            holder.label = (TextView) row.findViewById(R.id.name);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        label = info.getLabel();
        // The WidgetItem's type field is used directly as a drawable resource id for the icon.
        int resId = info.type;
        holder.label.setText(label);
        holder.icon.setImageDrawable(context.getResources().getDrawable(resId));
        return row;
    }

}
