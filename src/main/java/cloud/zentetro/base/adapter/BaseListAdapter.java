/*
 * Adds no behavior to BaseAdapter: its constructor hands the activity straight up, and subclasses
 * supply the row views.
 */
package cloud.zentetro.base.adapter;

import android.app.Activity;

import cloud.zentetro.base.widget.baserecyclerview.BaseAdapter;

/**
 * A RecyclerView adapter over one list of items.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter<T> {

    public BaseListAdapter(Activity activity) {
        super(activity);
    }
}
