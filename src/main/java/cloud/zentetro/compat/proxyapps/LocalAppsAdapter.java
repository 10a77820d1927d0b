/*
 * Shows AppInfo entries in a RecyclerView, one row each with an icon, a name and a checkbox. Rows
 * come from setItems and are bound by position through getItem. A tap anywhere on a row clicks its
 * checkbox, and each bind puts a fresh checkbox listener in place for the row's current position.
 */
package cloud.zentetro.compat.proxyapps;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cloud.zentetro.base.adapter.BaseListAdapter;
import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.compat.R;

import java.util.List;

public class LocalAppsAdapter extends BaseListAdapter<AppInfo> {

  public LocalAppsAdapter(Activity activity) {
    super(activity);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with no parent, so the layout params on the XML root are not applied by the
    // inflater.
    View itemView = inflater.inflate(
        R.layout.add_local_app_info_item,
        null);
    if (itemView == null) {
      return null;
    }

    return new AppViewHolder(itemView);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Binding is skipped for a holder of another type or an item that is not an AppInfo.
    if (holder == null
        || !(holder instanceof AppViewHolder)
        || !(getItem(position) instanceof AppInfo)) {
      return;
    }

    AppViewHolder appHolder = (AppViewHolder) holder;
    AppInfo info = getItem(position);

    // A recycled row still carries the listener from its earlier binding; it is dropped before the
    // row is filled with new data.
    appHolder.checkBox.setOnCheckedChangeListener(null);

    appHolder.iconView.setImageDrawable(info.icon);
    appHolder.nameView.setText(info.appName);

    // The position is kept in the checkbox tag, so the listener reads the row it was last bound
    // for.
    appHolder.checkBox.setTag(position);
    appHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (int) buttonView.getTag();
      }
    });

    appHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // performClick toggles the checkbox and runs its listener, just as a direct tap on the box
        // does.
        appHolder.checkBox.performClick();
      }
    });
  }

  @Override public int getItemCount() {
    // A null list counts as zero rows.
    return items == null
        ? 0
        : items.size();
  }

  public void setItems(List<AppInfo> items) {
    // A null list is ignored and the current rows stay. Any other list, an empty one included, is
    // held by reference and redraws the whole list.
    if (items == null) {
      return;
    }

    this.items = items;
    notifyDataSetChanged();
  }

  private class AppViewHolder extends RecyclerView.ViewHolder {

    private ImageView iconView;
    private TextView nameView;
    private CheckBox checkBox;

    public AppViewHolder(View itemView) {
      super(itemView);

      iconView = itemView.findViewById(R.id.local_app_icon);
      nameView = itemView.findViewById(R.id.local_app_name);
      checkBox = itemView.findViewById(R.id.local_app_select);
    }
  }
}
