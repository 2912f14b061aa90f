/*
 * Caches the child views of one inflated layout by id. The first getView for an id runs
 * findViewById on convertView, and later calls read the SparseArray.
 */
package com.garrora.tiku.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of a dialog's layout, looked up once by id.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            // A null result from findViewById is stored too, but SparseArray.get returns null for
            // it, so a missing id is looked up again on each call.
            views.put(id, view);
        }
        return (T) view;
    }
}
