/*
 * Shows the proxy apps setting screen. It is a four-column grid whose adapter lists disallowed
 * apps and then allowed apps, each section with its own header and footer, and an ItemTouchHelper
 * drives drag sorting. onCreate builds the views first and then posts the loading step through
 * ThreadUtils. That step asks the repository to load apps and observes two LiveData lists from the
 * view model. Each non-empty list hides the loading view, shows the grid and is handed to the
 * adapter, which redraws the whole grid.
 */
package cloud.zentetro.compat.proxyapps;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cloud.zentetro.base.util.ThreadUtils;
import cloud.zentetro.base.widget.baserecyclerview.BaseRecyclerView;
import cloud.zentetro.common.activity.ToolbarBaseActivity;
import cloud.zentetro.common.init.ThemeColors;
import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.proxyapps.drag.DragSortCallback;
import cloud.zentetro.compat.theme.DrawerStyle;

import java.util.ArrayList;
import java.util.List;

public class ProxyAppsSettingActivityExt extends ToolbarBaseActivity {

  private ProxyAppsSettingAdapter adapter;
  private BaseRecyclerView recyclerView;
  /**
   * The adapter holds these same list objects. The observers swap in the LiveData lists for both.
   */
  private List<AppInfo> allowedApps = new ArrayList<>();
  private List<AppInfo> disallowedApps = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.vpn_proxy_apps_setting_activity);
    initViews();
    // The observers need the adapter and grid that initViews has just built, so loading is posted
    // only after the views exist.
    ThreadUtils.post(new Runnable() {
      @Override public void run() {
        loadAppList();
      }
    });
  }

  private void initViews() {
    setTitle(R.string.vpn_proxy_apps_main_panel_title);
    setRootViewBackgroundColor(DrawerStyle.getBackgroundDrawable());

    TextView tv = findViewById(R.id.tvListLoadMore);
    tv.setTextColor(getResources().getColor(ThemeColors.getTextPrimaryRes()));

    recyclerView = (BaseRecyclerView) findViewById(R.id.local_app_recyler);
    recyclerView.setBackgroundColor(getResources().getColor(DrawerStyle.getFallbackColor()));
    // Four spans per row; the span lookup below returns this same 4 for full-width rows.
    GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
    recyclerView.setLayoutManager(layoutManager);

    DragSortCallback callback = new DragSortCallback();
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
    itemTouchHelper.attachToRecyclerView(recyclerView);

    // The adapter is given these same list objects, so its in-place moves show up in these fields
    // too.
    adapter = new ProxyAppsSettingAdapter(this, itemTouchHelper, disallowedApps, allowedApps);

    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      // App tiles take one of the four columns, while headers and footers take all four, so each
      // section starts on its own row. With 5 disallowed apps, positions 1 to 4 fill a row, 5
      // starts the next one, and the footer at 6 cannot fit the 3 free columns, so it starts a new
      // row.
      @Override public int getSpanSize(int position) {
        int currentType = adapter.getItemViewType(position);
        if (currentType == ProxyAppsSettingAdapter.TYPE_DISALLOW_ITEM
            || currentType == ProxyAppsSettingAdapter.TYPE_ALLOW_ITEM) {
          return 1;
        } else {
          return 4;
        }
      }
    });
    recyclerView.setAdapter(adapter);
    adapter.setItemClickListener(new ProxyAppsSettingAdapter.ItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        // The adapter passes an index into the disallowed list, already one less than the adapter
        // position because of the header.
        Toast.makeText(ProxyAppsSettingActivityExt.this, disallowedApps.get(position).appName, Toast.LENGTH_SHORT).show();
      }
    });
  }

  private void loadAppList() {
    // Loading is started before the observers attach; results arrive through the view model's
    // LiveData, which is tied to this activity's lifecycle.
    ProxyAppsRepository.getInstance(getApplicationContext()).loadApps();
    ProxyAppsEditViewModel model = ViewModelProviders.of(this).get(ProxyAppsEditViewModel.class);
    model.getAllApps().observe(this, new Observer() {
      @Override public void onChanged(@Nullable Object o) {
        showAllowedApps((List<AppInfo>) o);
      }

      public void showAllowedApps(@Nullable List<AppInfo> appInfos) {
        // A null or empty result leaves the loading view showing and the adapter unchanged.
        if (appInfos == null || appInfos.size() == 0) {
          return;
        }
        findViewById(R.id.ll_proxy_apps_loading).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        adapter.setAllowedApps(appInfos);
      }
    });

    model.getSelectedApps().observe(this, new Observer() {
      @Override public void onChanged(@Nullable Object o) {
        showDisallowedApps((List<AppInfo>) o);
      }

      public void showDisallowedApps(@Nullable List<AppInfo> appInfos) {
        if (appInfos == null || appInfos.size() == 0) {
          return;
        }
        findViewById(R.id.ll_proxy_apps_loading).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The field is repointed so the click toast reads the same list object the adapter now
        // holds.
        disallowedApps = appInfos;
        adapter.setDisallowedApps(appInfos);
      }
    });
  }
}
