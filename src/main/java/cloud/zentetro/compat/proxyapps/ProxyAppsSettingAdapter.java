/*
 * Drives the proxy apps grid as one list of six view types: a header, the disallowed apps, a
 * footer, a second header, the allowed apps and a closing footer. Both app lists are held by
 * reference and edited in place. In move mode, tapping a disallowed tile moves it to the front of
 * the allowed list, and tapping an allowed tile appends it to the disallowed list; dragging
 * reorders disallowed tiles through onItemMove. After each tap the disallowed list goes to
 * ProxyAppsViewUtils.applySelectedApps, and the header holders get the new counts; each header
 * holder registers itself as a count listener when it is built.
 */
package cloud.zentetro.compat.proxyapps;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cloud.zentetro.base.util.ThreadUtils;
import cloud.zentetro.common.init.ThemeColors;
import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.proxyapps.drag.DraggableHolder;
import cloud.zentetro.compat.proxyapps.drag.ItemMoveListener;
import cloud.zentetro.compat.theme.DrawerStyle;

import java.util.List;

public class ProxyAppsSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ItemMoveListener {

  public static final int TYPE_DISALLOW_HEADER = 0;
  public static final int TYPE_DISALLOW_ITEM = 1;
  public static final int TYPE_FOOTER = 2;
  public static final int TYPE_ALLOW_HEADER = 3;
  public static final int TYPE_ALLOW_ITEM = 4;
  public static final int TYPE_ALLOW_FOOTER = 5;
  /**
   * How long the RecyclerView waits to hear of a delayed move, and so how long taps are ignored
   * afterwards.
   */
  public static final long ANIMATION_DELAY_MS = 360L;
  private static final int SPAN_DEFAULT = 1;
  private static final int SPAN_MIN = 1;
  private static final int SPAN_MID = 2;
  private static final int SPAN_MAX = 3;
  private static final long MOVE_DELAY_MS = 100L;
  private Context context;
  private LayoutInflater inflater;
  private ItemTouchHelper itemTouchHelper;
  /**
   * Starts true and is assigned nowhere else in this class. When it is false, a disallowed tap is
   * reported to itemClickListener with its list index instead of moving the app.
   */
  private boolean isMoveMode = true;
  private List<AppInfo> disallowedApps;
  private List<AppInfo> allowedApps;
  private ItemClickListener itemClickListener;
  /**
   * Uptime at which a delayed move reaches the RecyclerView. Taps before it are ignored, as the
   * adapter positions do not yet match the lists.
   */
  private long timestamp;
  /**
   * Set by the most recently built header holder of each kind, from its constructor. Each stays
   * null until such a holder exists, so every call checks it first.
   */
  private AllowedCountListener allowedCountListener = null;
  private DisallowedCountListener disallowedCountListener = null;

  public ProxyAppsSettingAdapter(Context context, ItemTouchHelper itemTouchHelper,
      List<AppInfo> disallowed, List<AppInfo> allowed) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.itemTouchHelper = itemTouchHelper;
    this.disallowedApps = disallowed;
    this.allowedApps = allowed;
  }

  /**
   * Positions depend on the disallowed count D and the allowed count A: 0 is the header, 1 to D
   * are disallowed tiles, D+1 is the footer, D+2 is the second header, D+3 to D+A+2 are allowed
   * tiles, and anything after is the closing footer. With D=2 and A=3: 1-2 disallowed, 3 footer, 4
   * header, 5-7 allowed, 8 closing footer.
   */
  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      return TYPE_DISALLOW_HEADER;
    } else if (position > 0 && position < disallowedApps.size() + 1) {
      return TYPE_DISALLOW_ITEM;
    } else if (position == disallowedApps.size() + 1) {
      return TYPE_FOOTER;
    } else if (position == disallowedApps.size() + 2) {
      return TYPE_ALLOW_HEADER;
    } else if (position > disallowedApps.size() + 2 &&
        position < disallowedApps.size() + allowedApps.size() + 3) {
      return TYPE_ALLOW_ITEM;
    } else {
      return TYPE_ALLOW_FOOTER;
    }
  }

  /**
   * Views are inflated against parent without being attached, so they get the parent's layout
   * params and the RecyclerView adds them itself. Item click listeners are set once here and read
   * the holder's adapter position at tap time, so they stay correct after moves and recycling.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    switch (viewType) {
      case TYPE_DISALLOW_HEADER:
        View disallowHeaderView = inflater.inflate(
            R.layout.item_disallow_proxy_apps_header,
            parent, false);
        DisallowedHeaderHolder disallowHeaderHolder =
            new DisallowedHeaderHolder(disallowHeaderView);

        ProxyAppsViewUtils.applyTopRoundedBackground(context, disallowHeaderHolder.mainView);
        disallowHeaderView.setBackgroundResource(DrawerStyle.getBackgroundDrawable());

        return disallowHeaderHolder;
      case TYPE_DISALLOW_ITEM:
        View disallowItemView = inflater.inflate(
            R.layout.item_disallow_proxy_apps,
            parent, false);
        ProxyAppsViewUtils.applyLayeredBackground(context, disallowItemView);

        final DisallowedItemHolder holder =
            new DisallowedItemHolder(disallowItemView);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            onDisallowedItemClicked(v, holder, (RecyclerView) parent);
          }
        });
        return holder;
      case TYPE_FOOTER:
      // Both footers share one layout and a plain holder that needs no binding.
      case TYPE_ALLOW_FOOTER:
        View footerView = inflater.inflate(
            R.layout.item_proxy_apps_setting_footer,
            parent, false);

        View footerMainView = footerView.findViewById(R.id.proxy_apps_footer_main_view);
        ProxyAppsViewUtils.applyBottomRoundedBackground(context, footerMainView);
        footerView.setBackgroundResource(DrawerStyle.getBackgroundDrawable());

        return new RecyclerView.ViewHolder(footerView) {
        };

      case TYPE_ALLOW_HEADER:
        View headerView = inflater.inflate(
            R.layout.item_allow_proxy_apps_header,
            parent, false);
        AllowedHeaderHolder headerHolder = new AllowedHeaderHolder(headerView);

        ProxyAppsViewUtils.applyTopRoundedBackground(context, headerHolder.mainView);
        headerView.setBackgroundResource(DrawerStyle.getBackgroundDrawable());

        return headerHolder;
      case TYPE_ALLOW_ITEM:
        View itemView = inflater.inflate(
            R.layout.item_allow_proxy_apps, parent, false);
        ProxyAppsViewUtils.applyLayeredBackground(context, itemView);

        final AllowedItemHolder allowedItemHolder =
            new AllowedItemHolder(itemView);
        allowedItemHolder.rootView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            onAllowedItemClicked((RecyclerView) parent, allowedItemHolder);
          }
        });
        return allowedItemHolder;
    }
    return null;
  }

  /**
   * Item holders find their list index by subtracting the rows in front of them: one header for
   * disallowed tiles, and D + 3 (header, D tiles, footer, header) for allowed tiles. A null icon
   * leaves the drawable the recycled view showed before.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof DisallowedItemHolder) {
      DisallowedItemHolder disallowedHolder = (DisallowedItemHolder) holder;
      disallowedHolder.nameView.setText(disallowedApps.get(position - 1).appName);
      if (disallowedApps.get(position - 1).icon != null) {
        disallowedHolder.iconView.setImageDrawable(disallowedApps.get(position - 1).icon);
      }
    } else if (holder instanceof AllowedItemHolder) {
      AllowedItemHolder allowHolder = (AllowedItemHolder) holder;
      allowHolder.nameView.setText(allowedApps.get(position - disallowedApps.size() - 3).appName);
      if (allowedApps.get(position - disallowedApps.size() - 3).icon != null) {
        allowHolder.iconView.setImageDrawable(
            allowedApps.get(position - disallowedApps.size() - 3).icon);
      }
    } else if (holder instanceof DisallowedHeaderHolder) {
      // Binding a header pushes the current count through the registered listener.
      if (disallowedCountListener != null) {
        disallowedCountListener.onCountChanged(disallowedApps.isEmpty(), disallowedApps.size());
      }
    } else if (holder instanceof AllowedHeaderHolder) {
      if (allowedCountListener != null) {
        allowedCountListener.onCountChanged(allowedApps.isEmpty(), allowedApps.size());
      }
    }
  }

  @Override public int getItemCount() {
    // header(2) + footer(2) = 4
    return disallowedApps.size() + allowedApps.size() + 3 + 1;
  }

  public void setItemClickListener(ItemClickListener listener) {
    this.itemClickListener = listener;
  }

  /**
   * Replaces the held list object and redraws everything; later moves edit the new list in place.
   */
  public void setDisallowedApps(List<AppInfo> disallowedApps) {
    this.disallowedApps = disallowedApps;
    notifyDataSetChanged();
  }

  public void setAllowedApps(List<AppInfo> allowedApps) {
    this.allowedApps = allowedApps;
    notifyDataSetChanged();
  }

  private void onAllowedItemClicked(final RecyclerView recyclerView,
      final AllowedItemHolder holder) {
    if (SystemClock.uptimeMillis() < timestamp) {
      return;
    }
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    int movedPosition = holder.getAdapterPosition();
    final View movedView = layoutManager.findViewByPosition(movedPosition);

    // where to animate the floating view.
    // TYPE_DISALLOW_HEADER=0, TYPE_DISALLOW_ITEM>0, TYPE_FOOTER, TYPE_ALLOW_HEADER, TYPE_ALLOW_ITEM
    int animationPosition = TYPE_DISALLOW_ITEM;
    // Position D is the last disallowed tile, or the disallow header when D is 0; its on-screen
    // view is the reference for where the moved app will land.
    final View lastView = layoutManager.findViewByPosition(disallowedApps.size() - 1 + animationPosition);
    int targetX;
    int targetY;

    // The move is animated only when that reference view is attached to the grid; otherwise the
    // data moves without a floating copy.
    if (recyclerView.indexOfChild(lastView) >= 0) {
      View targetView;
      int lastX = lastView.getLeft();
      int lastY = lastView.getTop();
      // targetPos is D + 1, the footer's current slot and the moved tile's slot afterwards, and
      // the tile's column there is D % spanCount. With 4 columns and D=4 the column is 0, so the
      // tile opens a new row at the footer's current left and top; with D=5 it sits to the right
      // of the last tile in the same row.
      int targetPos = disallowedApps.size() - 1 + animationPosition + 1;
      int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
      int currentSpan = (targetPos - 1) % spanCount;
      if (currentSpan == 0) {
        targetView = layoutManager.findViewByPosition(targetPos);
        targetX = targetView.getLeft();
        targetY = targetView.getTop();
      } else {
        targetX = lastX + lastView.getWidth();
        targetY = lastY;
        boolean isMoveToLast = false;
        // The y value below is adjusted only when the closing footer is visible and getItemCount()
        // - D - 3 (that is, A + 1 before the move) is a multiple of the span count, for example
        // A=3 with 4 columns. If position 0 is partly scrolled off, targetY grows by the part
        // hidden beyond the top padding; if position 0 is off screen, targetY drops by one tile
        // height.
        if (((GridLayoutManager) layoutManager).findLastVisibleItemPosition() == getItemCount() - 1) {
          isMoveToLast = true;
        } else {
          System.out.println("current--No");
        }
        if (isMoveToLast && (getItemCount() - disallowedApps.size() - 3) % spanCount == 0) {
          if (((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0) {
            if (((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() != 0) {
              targetY = lastY + -recyclerView.getChildAt(0).getTop() - recyclerView.getPaddingTop();
            }
          } else {
            targetY = lastY + lastView.getHeight();
          }
        }
      }
      // The delayed path is used when three things hold: the tapped tile is the last visible
      // position, it is not in the first column of the allowed section ((position - D - 3) %
      // spanCount != 0), and the target does not open a new row. In every other case the move is
      // notified at once.
      if (movedPosition == ((GridLayoutManager) layoutManager).findLastVisibleItemPosition()
          && (movedPosition - disallowedApps.size() - 3) % spanCount != 0
          && currentSpan != 0) {
        animateAllowedToDisallowed(holder);
      } else {
        moveAllowedToDisallowed(holder);
      }
      // The start view and the target coordinates were both found before the lists changed.
      ProxyAppsViewUtils.animateFloatingCopy(context, recyclerView, movedView, targetX, targetY);
    } else {
      moveAllowedToDisallowed(holder);
    }
    // Runs after the lists change, so it receives the disallowed list with this tap's app added.
    // The header counts are refreshed directly here, not through a rebind.
    ProxyAppsViewUtils.applySelectedApps(disallowedApps, context);
    if (allowedCountListener != null) {
      allowedCountListener.onCountChanged(allowedApps.isEmpty(), allowedApps.size());
    }
    if (disallowedCountListener != null) {
      disallowedCountListener.onCountChanged(disallowedApps.isEmpty(), disallowedApps.size());
    }
  }

  private void onDisallowedItemClicked(View view, final DisallowedItemHolder holder,
      RecyclerView recyclerView) {
    if (SystemClock.uptimeMillis() < timestamp) {
      return;
    }
    int movedPosition = holder.getAdapterPosition();
    if (isMoveMode) {
      // where to animate the floating view.
      // TYPE_DISALLOW_HEADER=0, TYPE_DISALLOW_ITEM>0, TYPE_FOOTER, TYPE_ALLOW_HEADER, TYPE_ALLOW_ITEM
      int animationPosition = TYPE_ALLOW_HEADER;
      final View lastView = recyclerView.getLayoutManager()
          .findViewByPosition(disallowedApps.size() + animationPosition);
      final View movedView = recyclerView.getLayoutManager().findViewByPosition(movedPosition);
      int targetX;
      int targetY;

      if (recyclerView.indexOfChild(lastView) >= 0) {
        View targetView;
        // When the disallowed section's last row holds one tile ((D - 1) % spanCount == 0, for
        // example D=5 with 4 columns), removing any tile deletes that row and everything below
        // moves up. The target is then taken from position D + 2, the allow header, instead of the
        // first allowed tile at D + 3.
        if ((disallowedApps.size() - 1) % ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() == 0) {
          targetView = recyclerView.getLayoutManager()
              .findViewByPosition(disallowedApps.size() + animationPosition - 1);
          targetX = targetView.getLeft();
          targetY = targetView.getTop();
        } else {
          targetX = lastView.getLeft();
          targetY = lastView.getTop();
        }
        // The lists change before the floating copy starts, but both views were looked up
        // beforehand.
        moveDisallowedToAllowed(holder);

        ProxyAppsViewUtils.animateFloatingCopy(context, recyclerView, movedView, targetX, targetY);
      } else {
        moveDisallowedToAllowed(holder);
      }
    } else {
      // Reports the index in disallowedApps, one less than the adapter position because of the
      // header.
      itemClickListener.onItemClick(view, movedPosition - 1);
    }
    ProxyAppsViewUtils.applySelectedApps(disallowedApps, context);
    if (disallowedCountListener != null) {
      disallowedCountListener.onCountChanged(disallowedApps.isEmpty(), disallowedApps.size());
    }
    if (allowedCountListener != null) {
      allowedCountListener.onCountChanged(allowedApps.isEmpty(), allowedApps.size());
    }
  }

  /**
   * Returns without a change when the position is not that of a disallowed item (NO_POSITION
   * included).
   */
  private void moveDisallowedToAllowed(DisallowedItemHolder holder) {
    int position = holder.getAdapterPosition();
    if ((position - 1) > disallowedApps.size() - 1 || position < 1) {
      return;
    }
    AppInfo appInfo = disallowedApps.get(position - 1);
    disallowedApps.remove(position - 1);
    allowedApps.add(0, appInfo);

    // The new position is D' + 3, where D' is the count after removal, which puts the tile just
    // under the allow header. With D=3 and A=2, tapping position 2 gives D'=2 and a move to 5,
    // with the allow header at 4.
    notifyItemMoved(position, disallowedApps.size() + 3);
  }

  private void moveAllowedToDisallowed(final AllowedItemHolder holder) {
    final int position = moveAllowedItemData(holder);

    if (position == -1) {
      return;
    }

    // The target is the new last disallowed position, which equals the grown count D'. With D=2
    // and A=3, tapping position 6 (allowed index 1) gives D'=3, so the tile moves from 6 to 3.
    notifyItemMoved(position, disallowedApps.size() - 1 + 1);
  }

  private void animateAllowedToDisallowed(final AllowedItemHolder holder) {
    final int position = moveAllowedItemData(holder);
    if (position == -1) {
      return;
    }
    // The lists change at once. The RecyclerView is told of the move only after
    // ANIMATION_DELAY_MS, and taps wait for it.
    timestamp = SystemClock.uptimeMillis() + ANIMATION_DELAY_MS;
    // The size is read when the runnable runs and already includes the added app, so the target is
    // the same slot moveAllowedToDisallowed would use.
    ThreadUtils.postDelayed(new Runnable() {
      @Override public void run() {
        notifyItemMoved(position, disallowedApps.size() - 1 + 1);
      }
    }, ANIMATION_DELAY_MS);
  }

  /**
   * Moves the app from the allowed list to the end of the disallowed list and returns the tapped
   * adapter position. It returns -1 when the position is outside the allowed tiles; NO_POSITION
   * (-1) is covered because its index comes out negative.
   */
  private int moveAllowedItemData(AllowedItemHolder holder) {
    int position = holder.getAdapterPosition();
    if (position - disallowedApps.size() - 3 > allowedApps.size() - 1
        || position - disallowedApps.size() - 3 < 0) {
      return -1;
    }
    AppInfo appInfo = allowedApps.get(position - disallowedApps.size() - 3);
    allowedApps.remove(position - disallowedApps.size() - 3);
    disallowedApps.add(appInfo);

    return position;
  }

  /**
   * Both positions are treated as disallowed adapter positions (index = position - 1), and the
   * list is updated before the notify so a rebind reads the new order. Moving 3 to 1 takes index 2
   * out and reinserts it at index 0.
   */
  @Override public void onItemMove(int fromPosition, int toPosition) {
    AppInfo appInfo = disallowedApps.get(fromPosition - 1);
    disallowedApps.remove(fromPosition - 1);
    disallowedApps.add(toPosition - 1, appInfo);
    notifyItemMoved(fromPosition, toPosition);
  }

  interface ItemClickListener {

    void onItemClick(View view, int position);
  }

  public interface AllowedCountListener {

    void onCountChanged(boolean empty, int number);
  }

  public interface DisallowedCountListener {

    void onCountChanged(boolean empty, int number);
  }

  class DisallowedHeaderHolder extends RecyclerView.ViewHolder
      implements DisallowedCountListener {

    private View mainView;
    private TextView emptyText;
    private TextView titleText;
    private TextView countText;

    public DisallowedHeaderHolder(View itemView) {
      super(itemView);
      // Building this holder makes it the adapter's disallowed count listener, replacing any
      // earlier one.
      disallowedCountListener = this;
      mainView = itemView.findViewById(R.id.disallow_proxy_apps_header_main_view);
      emptyText = itemView.findViewById(R.id.tv_disallow_proxy_empty);
      emptyText.setTextColor(itemView.getResources().getColor(DrawerStyle.getPrimaryColor()));
      titleText = itemView.findViewById(R.id.tx_disallow_proxy_app_title);
      titleText.setTextColor(itemView.getResources().getColor(DrawerStyle.getPrimaryColor()));
      countText = itemView.findViewById(R.id.tv_disproxy_apps_num);
      countText.setTextColor(itemView.getResources()
          .getColor(DrawerStyle.getSecondaryColor()));
    }

    /**
     * The empty note shows only when empty is true; the count line ends as the
     * vpn_proxy_apps_setting_num string filled with the number.
     */
    @Override public void onCountChanged(boolean empty, int number) {
      emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
      countText.setText(String.valueOf(number) + "Apps");
      countText.setText(context.getResources()
          .getString(R.string.vpn_proxy_apps_setting_num, String.valueOf(number)));
    }
  }

  class AllowedHeaderHolder extends RecyclerView.ViewHolder implements AllowedCountListener {

    private View mainView;
    private TextView emptyText;
    private TextView titleText;
    private TextView countText;

    public AllowedHeaderHolder(View itemView) {
      super(itemView);
      // Building this holder makes it the adapter's allowed count listener, replacing any earlier
      // one.
      allowedCountListener = this;
      mainView = itemView.findViewById(R.id.allow_proxy_apps_header_main_view);
      emptyText = itemView.findViewById(R.id.tv_allow_proxy_empty);
      emptyText.setTextColor(itemView.getResources().getColor(DrawerStyle.getPrimaryColor()));
      titleText = itemView.findViewById(R.id.tv_allow_proxy_app_title);
      titleText.setTextColor(itemView.getResources().getColor(DrawerStyle.getPrimaryColor()));
      countText = itemView.findViewById(R.id.tv_proxy_apps_num);
      countText.setTextColor(itemView.getContext().getResources().getColor(DrawerStyle.getSecondaryColor()));
    }

    @Override public void onCountChanged(boolean empty, int number) {
      emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
      countText.setText(
          context.getResources().getString(R.string.vpn_proxy_apps_setting_num, String.valueOf(number)));
    }
  }

  class AllowedItemHolder extends RecyclerView.ViewHolder {

    private View rootView = null;
    private TextView nameView = null;
    private ImageView iconView = null;

    public AllowedItemHolder(View v) {
      super(v);
      rootView = v;
      nameView = v.findViewById(R.id.tv_allow_proxy_app);
      iconView = v.findViewById(R.id.img_allow_proxy_app);

      nameView.setTextColor(v.getResources().getColor(ThemeColors.getTextPrimaryRes()));
    }
  }

  class DisallowedItemHolder extends RecyclerView.ViewHolder implements DraggableHolder {

    private View rootView = null;
    private ImageView iconView;
    private TextView nameView;

    public DisallowedItemHolder(View v) {
      super(v);
      rootView = v;
      iconView = rootView.findViewById(R.id.img_disallow_proxy_app);
      nameView = rootView.findViewById(R.id.tv_disallow_proxy_app);

      nameView.setTextColor(v.getResources().getColor(ThemeColors.getTextPrimaryRes()));
    }

    /**
     * While dragged, the tile uses the default background; onItemClear restores the layered
     * background that onCreateViewHolder set.
     */
    @Override public void onItemSelected() {
      ProxyAppsViewUtils.applyDefaultBackground(context, rootView);
    }

    @Override public void onItemClear() {
      ProxyAppsViewUtils.applyLayeredBackground(context, rootView);
    }

  }
}
