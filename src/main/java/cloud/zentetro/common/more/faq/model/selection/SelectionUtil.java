/*
 * Tracks which row of a recycler list is selected, mapping positions to registered holders in a
 * SparseArray. register runs as a holder is bound and select when a row is chosen. Only the
 * selected row's item view is visible.
 */
package cloud.zentetro.common.more.faq.model.selection;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Single selection over recycler rows: the selected row shows its item view, the others hide it.
 */
public class SelectionUtil {

    public interface HasItemView {
        View getItemView();
    }

    public interface SelectionListener {
        void onSelectionChanged(RecyclerView.ViewHolder holder, boolean selected);
    }

    public static class SelectionHelper<T extends RecyclerView.ViewHolder & HasItemView> {

        private final SparseArray<T> holders = new SparseArray<>();

        private int selectedPosition = RecyclerView.NO_POSITION;

        /**
         * Binds a holder to its position and shows it as selected or not.
         */
        public void register(T holder, int position) {
            // A recycled holder may still sit at its old position; removing it first keeps each
            // holder under one key.
            for (int i = holders.size() - 1; i >= 0; i--) {
                if (holders.valueAt(i) == holder) {
                    holders.removeAt(i);
                }
            }
            holders.put(position, holder);
            holder.getItemView().setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        }

        /**
         * Selects the holder's row, or clears the selection when it is already selected, and tells
         * the listener about each row that changed.
         */
        public void select(T holder, SelectionListener listener) {
            // indexOfValue compares by identity; an unregistered holder gets NO_POSITION.
            int position = holders.indexOfValue(holder) >= 0 ? holders.keyAt(holders.indexOfValue(holder)) : RecyclerView.NO_POSITION;
            // With nothing selected, get(NO_POSITION) finds no holder.
            T previous = holders.get(selectedPosition);
            if (previous != null) {
                previous.getItemView().setVisibility(View.GONE);
                if (listener != null) {
                    listener.onSelectionChanged(previous, false);
                }
            }
            // E.g. with row 1 selected, selecting row 1 again hides it and clears the selection;
            // selecting row 2 instead hides row 1 and reports false, then shows row 2 and reports
            // true.
            if (position == selectedPosition) {
                selectedPosition = RecyclerView.NO_POSITION;
                return;
            }
            selectedPosition = position;
            holder.getItemView().setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onSelectionChanged(holder, true);
            }
        }
    }
}
