/*
 * Turns the static items table into clickable rows inside any container. Each row is styled from
 * MenuStyle and ThemeColors, the row's ripple child is tagged with its MoreMenuItemType, and
 * onItemClick later reads that tag to choose an action. Both MoreMenuActivity and
 * SlideMenuController call populate, each with its own item layout. The GDPR row is left out when
 * the consent library reports that the request location is outside the EEA and is known.
 */
package cloud.zentetro.compat.moremenu;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cloud.zentetro.base.util.AppEnvironment;
import com.balysv.materialripple.MaterialRippleLayout;
import cloud.zentetro.common.init.ThemeColors;
import cloud.zentetro.common.more.MoreActions;
import cloud.zentetro.common.utils.LayoutUtils;
import cloud.zentetro.common.widget.GdprConsentDialog;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.theme.MenuStyle;
import cloud.zentetro.compat.util.Navigator;

import com.google.ads.consent.ConsentInformation;

/**
 * Helper class for populating the menu items to a container.
 */
public class MoreMenuBuilder {

    /**
     * Array order is both the display order and the insertion index. GDPR must stay last, because
     * populate drops the last index and moves the hidden divider up by one when the GDPR row is
     * not shown. With seven entries outside the EEA, index 6 (GDPR) is skipped and index 5 (FAQ)
     * loses its divider.
     */
    private static MoreMenuEntry[] items = {
            new MoreMenuEntry(R.string.rate_us_str, R.mipmap.ic_rate, MoreMenuItemType.RATE),
            new MoreMenuEntry(R.string.feedback_str, R.mipmap.ic_feedback, MoreMenuItemType.FEEDBACK),
            new MoreMenuEntry(R.string.tell_your_friends_str, R.mipmap.ic_share, MoreMenuItemType.SHARE),
            new MoreMenuEntry(R.string.proxy_filter_str, R.mipmap.ic_proxy_filter, MoreMenuItemType.PROXY_APPS),
            new MoreMenuEntry(R.string.privacy_policy_str, R.mipmap.ic_privacy_policy, MoreMenuItemType.PRIVACY_POLICY),
            new MoreMenuEntry(R.string.faq_str, R.mipmap.ic_faq, MoreMenuItemType.FAQ),
            new MoreMenuEntry(R.string.gdpr_str, R.mipmap.ic_gdpr, MoreMenuItemType.GDPR),
    };

    public static void populate(final Activity activity, ViewGroup menuContainer, @LayoutRes int itemLayout) {
        boolean gdprShown = ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown();
        for (int ix = 0; ix < items.length; ix++) {
            // Using break rather than continue works only because the GDPR entry is the final
            // element.
            if (!gdprShown && ix == (items.length - 1)) {
                // do not show GDPR setting to non-EU&EEA country users
                break;
            }

            // The row is inflated without a parent and is attached only by the addView call at the
            // end of the loop.
            View itemView = LayoutInflater.from(activity).inflate(itemLayout, null, false);
            ItemViewHolder holder = new ItemViewHolder(itemView);
            holder.titleView.setText(items[ix].titleRes);
            holder.titleView.setTextColor(activity.getResources().getColor(MenuStyle.getTextColor()));
            holder.iconView.setImageResource(items[ix].iconRes);
            holder.iconView.setColorFilter(activity.getResources().getColor(MenuStyle.getIconColor()));
            holder.rippleLayout.setRippleColor(activity.getResources().getColor(ThemeColors.getGrayRes()));
            // onItemClick takes the action type from the tag of the clicked view. That tag is the
            // one set on the ripple layout's child just below.
            holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreMenuBuilder.onItemClick(v, activity);
                }
            });

            // use the tag field to mark its type
            holder.rippleLayout.getChildView().setTag(items[ix].type);

            // Some item layouts lack a divider or an arrow, so both are null-checked. The divider
            // is hidden on whichever row is shown last: index 6 normally, or index 5 when GDPR is
            // omitted.
            if (holder.dividerView != null) {
                holder.dividerView.setBackgroundColor(activity.getResources().getColor(ThemeColors.getTextPrimaryRes()));
                if (ix == items.length - 1 || (!gdprShown && ix == items.length - 2)) {
                    holder.dividerView.setVisibility(View.GONE);
                } else {
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
            }

            if (holder.arrowView != null) {
                holder.arrowView.setColorFilter(activity.getResources().getColor(MenuStyle.getIconColor()));
                // Rotating the arrow 180 degrees around the Y axis mirrors it so it points the
                // right way in right-to-left layouts.
                holder.arrowView.setRotationY(LayoutUtils.isRtlLayout() ? 180f : 0f);
            }

            // Each row is inserted at position ix. This places the rows in table order ahead of
            // any children the container already holds.
            menuContainer.addView(itemView, ix);
        }
    }

    /**
     * The tag must be a MoreMenuItemType. A null tag makes the switch throw a
     * NullPointerException.
     */
    private static void onItemClick(View v, Activity activity) {
        MoreMenuItemType type = (MoreMenuItemType) v.getTag();
        switch (type) {
            case RATE:
                MoreActions.showRatingDialog(activity);
                break;
            case SHARE:
                MoreActions.shareApp(activity);
                break;
            case FEEDBACK:
                MoreActions.sendFeedbackEmail(activity);
                break;
            case PRIVACY_POLICY:
                MoreActions.openWebViewPage(activity);
                break;
            case FAQ:
                MoreActions.openFaq(activity);
                break;
            case PROXY_APPS:
                Navigator.openProxyApps(activity);
                break;
            case GDPR:
                new GdprConsentDialog(activity, false).show();
                break;
        }
    }

    /**
     * Returns the word RELEASE, a space, and the app's version name. Both the more screen and the
     * drawer header show this text.
     */
    public static String getVersionText() {
        return "RELEASE " + AppEnvironment.getInstance().getVersionName();
    }

    /**
     * Looks up the five row views by id once per inflated row. dividerView and arrowView are null
     * when the item layout does not contain them.
     */
    public static class ItemViewHolder {

        private MaterialRippleLayout rippleLayout;
        private TextView titleView;
        private ImageView iconView;
        private View dividerView;
        private ImageView arrowView;

        public ItemViewHolder(View itemView) {
            rippleLayout = (MaterialRippleLayout) itemView.findViewById(R.id.more_item_main_layout);
            titleView = (TextView) itemView.findViewById(R.id.more_item_title_str_tv);
            iconView = (ImageView) itemView.findViewById(R.id.more_item_title_img_iv);
            dividerView = itemView.findViewById(R.id.more_item_divider);
            arrowView = (ImageView) itemView.findViewById(R.id.more_item_arrow);
        }
    }

}
