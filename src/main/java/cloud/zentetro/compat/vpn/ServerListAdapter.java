/*
 * Lists server groups in a RecyclerView and reports a tapped row's ServerGroup to a
 * ServerSelectListener. Each bound row stores its ServerGroup as a view tag, the adapter itself is
 * the click listener, and onClick reads the tag back. Each row shows a flag, a title and an
 * optional subtitle chosen by the kind of group. The group saved as selected in ServerListProvider
 * also gets a check mark.
 */
package cloud.zentetro.compat.vpn;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import cloud.zentetro.common.core.ServerListProvider;
import cloud.zentetro.common.core.bean.ServerGroup;
import cloud.zentetro.common.flag.FlagLoader;
import cloud.zentetro.common.init.ThemeColors;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.vpn.ui.CheckMarkView;

import java.util.List;

public class ServerListAdapter extends RecyclerView.Adapter
        implements View.OnClickListener{

    private Context context = null;
    private List<ServerGroup> servers = null;
    private ServerSelectListener selectionListener = null;
    private FlagLoader flagHelper = null;

    public ServerListAdapter(Context context) {
        this.context = context;
        // Loaded once here. bindItem still checks it for null: without it the flag is hidden and
        // region names are not set.
        flagHelper = FlagLoader.getInstance(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ServerViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView asks for no binding until setServers
        // supplies data.
        return servers == null || servers.size() == 0 ? 0 : servers.size();
    }

    @Override
    public void onClick(View v) {

        // Views without a ServerGroup tag, such as rows not yet bound, are ignored.
        if (v == null || v.getTag() == null || !(v.getTag() instanceof ServerGroup) ) {
            return;
        }

        ServerGroup group = (ServerGroup) v.getTag();
        if (group != null && selectionListener != null) {
            selectionListener.onServerSelected(group);
        }
    }

    /**
     * 创建ViewHolder
     */
    public ServerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vpn_server_selector_list_item, parent, false);
        ServerViewHolder holder = new ServerViewHolder(view);
        // One listener, the adapter, serves every row; the rows are told apart by their tags.
        holder.rippleLayout.setOnClickListener(this);
        return holder;
    }

    /**
     * Bind item data的时候用
     */
    public void bindItem(ServerViewHolder holder, int position) {
        // position must lie within servers; setServers swaps the list and calls
        // notifyDataSetChanged so that positions match the new data.
        if (servers == null || servers.size() == 0) {
            return;
        }
        ServerGroup server = servers.get(position);
        if (server == null) {
            return;
        }

        holder.rippleLayout.setRippleColor(context.getResources()
                .getColor(ThemeColors.getGrayRes()));
        // onClick reads this tag to learn which group was tapped.
        holder.rippleLayout.getChildView().setTag(server);

        String name = server.getName();
        String countryCode = server.getCountryCode();
        String groupId = server.getGroupId();
        Bitmap flagBitmap = null;
        if (flagHelper != null) {
            flagBitmap = flagHelper.getFlagBitmap(countryCode);
        }
        // Visibility is set in both branches because holders are reused: a row that once showed a
        // flag must hide it when the next group has none.
        if (flagBitmap != null) {
            holder.flagView.setImageBitmap(flagBitmap);
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.GONE);
        }
        holder.nameView.setTextColor(context.getResources()
                .getColor(ThemeColors.getTextPrimaryRes()));
        holder.statusView.setTextColor(context.getResources()
                .getColor(ThemeColors.getTextSecondaryRes()));
        // There are three layouts. The "smart" group shows its name with a fixed subtitle. A group
        // whose id differs from its country code shows the region name with the group name below.
        // Any other group shows only the region name, so code "US" with id "us" matches (case is
        // ignored) and gets no subtitle.
        if (TextUtils.equals(server.getGroupId(), "smart")) {
            if (TextUtils.isEmpty(name)) {
                holder.nameView.setVisibility(View.GONE);
            } else {
                holder.nameView.setText(name);
                holder.nameView.setVisibility(View.VISIBLE);
            }
            holder.statusView.setText(R.string.select_the_fastest_server);
            holder.statusView.setVisibility(View.VISIBLE);
        } else if (isDifferentRegion(countryCode, groupId)) {
            if (flagHelper != null) {
                holder.nameView.setText(flagHelper.getRegionName(countryCode));
            }
            holder.nameView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(name)) {
                holder.statusView.setVisibility(View.GONE);
            } else {
                holder.statusView.setText(name);
                holder.statusView.setVisibility(View.VISIBLE);
            }
        } else {
            if (flagHelper != null) {
                holder.nameView.setText(flagHelper.getRegionName(countryCode));
            }
            holder.nameView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
        }
        String selectedGroupId = ServerListProvider.getSelectedGroupId(context);
        // The saved selected id is read again on each bind, so a rebind after the selection
        // changes moves the check mark. An empty saved id marks no row.
        if (!TextUtils.isEmpty(selectedGroupId) && TextUtils.equals(groupId, selectedGroupId)) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }
    }

    private boolean isDifferentRegion(String countryCode, String groupId) {
        // An empty code or id counts as the same region, which sends the row to the
        // region-name-only layout.
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(groupId)) {
            return false;
        }
        return !TextUtils.equals(countryCode.toLowerCase(), groupId.toLowerCase());
    }

    public void setServers(List<ServerGroup> groups) {
        this.servers = groups;
        notifyDataSetChanged();
    }

    public void setSelectionListener(ServerSelectListener listener) {
        this.selectionListener = listener;
    }

    public class ServerViewHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout rippleLayout;
        public ImageView flagView = null;
        public TextView nameView = null;
        public TextView statusView = null;
        public CheckMarkView checkMark = null;

        public ServerViewHolder(View itemView) {
            super(itemView);
            rippleLayout = (MaterialRippleLayout) itemView.findViewById(R.id.vpn_selector_item_main_layout);
            flagView = (ImageView) itemView.findViewById(R.id.iv_region_flag);
            nameView = (TextView) itemView.findViewById(R.id.tv_title);
            statusView = (TextView) itemView.findViewById(R.id.tx_vpn_intro);
            checkMark = (CheckMarkView) itemView.findViewById(R.id.selector);
        }
    }
}
