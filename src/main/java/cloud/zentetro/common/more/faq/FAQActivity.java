/*
 * A screen that lists FAQ entries in a single-column RecyclerView backed by a FaqAdapter. After
 * wiring the list, onCreate loads the items on TaskExecutor's executor through FaqLoader. It then
 * switches back to the UI thread to hide the loading view, show the list and hand the items to the
 * adapter. After layout it selects the first visible row through the adapter's public selection
 * helper and listener.
 */
package cloud.zentetro.common.more.faq;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import cloud.zentetro.base.util.TaskExecutor;
import cloud.zentetro.common.R;
import cloud.zentetro.common.activity.ToolbarBaseActivity;
import cloud.zentetro.common.more.faq.model.FaqItem;

import java.util.ArrayList;
import java.util.List;

public class FAQActivity extends ToolbarBaseActivity {
    private RecyclerView recyclerView = null;
    private FaqAdapter adapter = null;
    private CircleLoadingView loadingView = null;

    private List<FaqItem> faqs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);

        initViews();
        loadFaqs();
    }

    private void initViews() {
        setTitle("FAQ");

        loadingView = findViewById(R.id.wl_loading);
        recyclerView = findViewById(R.id.recyler_fqa_list);
        StaggeredGridLayoutManager sgLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL); // 一列
        adapter = new FaqAdapter(this);
        recyclerView.setLayoutManager(sgLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
    }

    private void loadFaqs() {
        TaskExecutor.executor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread. The faqs field is replaced here and read later
                // inside the UI-thread runnable.
                faqs = FaqLoader.loadItems(FAQActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity finished during loading, the result is dropped and no
                        // view is touched.
                        if (isFinishing()) {
                            return;
                        }
                        // The loading view is swapped for the list only while it is still visible.
                        if (loadingView.getVisibility() == View.VISIBLE) {
                            loadingView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        adapter.setItems(faqs);
                        adapter.notifyDataSetChanged();

                        // Posting waits until the RecyclerView has laid out the new rows, so
                        // getChildAt(0) can exist. With no rows laid out, nothing is selected.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView.getChildCount() > 0) {
                                    adapter.holderHelper.select((FaqAdapter.FaqViewHolder) recyclerView.getChildViewHolder(
                                            recyclerView.getChildAt(0)), adapter.selectionListener);
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
