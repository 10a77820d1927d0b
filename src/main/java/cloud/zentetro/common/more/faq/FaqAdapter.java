/*
 * A RecyclerView adapter for FaqItem rows, built on BaseAdapter, which supplies the inflater,
 * context and item list. Binding fills the question and answer in the theme text color and tints
 * the icon with the secondary style color. It also registers the holder with a SelectionHelper
 * under its position. A row click calls the helper's select with selectionListener, which tints
 * the icon primary when told a holder is selected and secondary otherwise. FAQActivity uses the
 * same public helper and listener to preselect the first row.
 */
package cloud.zentetro.common.more.faq;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cloud.zentetro.base.widget.baserecyclerview.BaseAdapter;
import cloud.zentetro.base.widget.baserecyclerview.BaseViewHolder;
import cloud.zentetro.common.R;
import cloud.zentetro.common.init.StyleColors;
import cloud.zentetro.common.init.ThemeColors;
import cloud.zentetro.common.more.faq.model.FaqItem;
import cloud.zentetro.common.more.faq.model.selection.SelectionUtil.HasItemView;
import cloud.zentetro.common.more.faq.model.selection.SelectionUtil.SelectionHelper;
import cloud.zentetro.common.more.faq.model.selection.SelectionUtil.SelectionListener;

public class FaqAdapter extends BaseAdapter<FaqItem> {

    private int selectedIndex;

    public FaqAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.faq_list_item, parent, false);
        if (null == view) {
            return null;
        }

        // The view's tag is set to the parent ViewGroup, and the parent is also handed to the
        // holder.
        view.setTag(parent);
        return new FaqViewHolder(view, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rh, final int position) {
        // Binding is skipped for anything that is not a FaqViewHolder or whose item is not a
        // FaqItem.
        if (rh == null || !(rh instanceof FaqViewHolder) || !(getItem(position) instanceof FaqItem)) {
            return;
        }

        int color = context.getResources().getColor(ThemeColors.getTextPrimaryRes());
        final FaqViewHolder vh = (FaqViewHolder) rh;
        // Every bind resets the icon to the secondary tint, the same color used for "not
        // selected".
        vh.icon.setColorFilter(context.getResources().getColor(StyleColors.getSecondaryRes())); //主题匹配色
        vh.questionView.setText(items.get(position).getQuestion());
        vh.questionView.setTextColor(color);
        vh.answerView.setText(items.get(position).getAnswer());
        vh.answerView.setTextColor(color);
        // Recycled holders are registered again with their new position on each bind.
        holderHelper.register(vh, position);

        rh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from select is printed and swallowed, so a click does not crash
                // the screen.
                try {
                    // 绑定了 selectionListener 监听者
                    holderHelper.select(vh, selectionListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 改变 icon 的颜色
    public SelectionHelper<FaqViewHolder> holderHelper = new SelectionHelper<>();
    public SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelectionChanged(RecyclerView.ViewHolder holder, boolean selected) {
            if (!(holder instanceof FaqViewHolder)) {
                return;
            }

            // The primary style color marks the selected row's icon; the secondary color marks the
            // rest.
            if (selected) {
                ((FaqViewHolder) holder).icon.setColorFilter(context.getResources().getColor(StyleColors.getPrimaryRes()));
            } else {
                ((FaqViewHolder) holder).icon.setColorFilter(context.getResources().getColor(StyleColors.getSecondaryRes()));
            }
        }
    };

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public class FaqViewHolder extends BaseViewHolder implements HasItemView {
        public ViewGroup parent;
        ImageView icon;
        TextView questionView;
        TextView answerView;

        public FaqViewHolder(View itemView, ViewGroup parent) {
            super(itemView, parent);

            this.parent = parent;
            icon = itemView.findViewById(R.id.img_faq);
            questionView = itemView.findViewById(R.id.tv_faq_question);
            answerView = itemView.findViewById(R.id.tv_faq_answer);
        }

        @Override
        public View getItemView() {
            // The selection code is given the answer TextView here, not the whole row view.
            return answerView;
        }
    }
}
