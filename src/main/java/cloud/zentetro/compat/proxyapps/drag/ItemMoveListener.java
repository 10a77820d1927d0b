/*
 * The two positions are the dragged row's index and the index of the row it now covers, and the
 * implementer moves its data item between them.
 */
package cloud.zentetro.compat.proxyapps.drag;

/**
 * For adapters that move their data when DragSortCallback drags a row over another.
 */
public interface ItemMoveListener {

    void onItemMove(int fromPosition, int toPosition);
}
