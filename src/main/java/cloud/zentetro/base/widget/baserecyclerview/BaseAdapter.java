/*
 * Base RecyclerView adapter holding an inflater, its context and a list of items; subclasses
 * create and bind the rows.
 */
package cloud.zentetro.base.widget.baserecyclerview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;

    public BaseAdapter(Activity activity) {
        context = activity;
        inflater = LayoutInflater.from(activity);
    }

    // null outside the list
    public T getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    // The caller notifies the change
    public void setItems(List<T> items) {
        // Keeps the caller's list itself, so later edits to it change what the adapter reports.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
