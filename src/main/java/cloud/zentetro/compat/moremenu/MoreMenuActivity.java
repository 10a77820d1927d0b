/*
 * Screen with the app's logo, name and version at the top and the shared more-menu rows below.
 * onCreate sets the layout, then setupViews fills the header and looks up the row container, and
 * only then does MoreMenuBuilder.populate add rows into it. populate needs the container lookup to
 * have run first, or it would receive null.
 */
package cloud.zentetro.compat.moremenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cloud.zentetro.common.activity.ToolbarBaseActivity;
import cloud.zentetro.common.init.ResourceConfig;
import cloud.zentetro.common.init.ThemeColors;
import cloud.zentetro.compat.R;

public class MoreMenuActivity extends ToolbarBaseActivity {

    /**
     * Assigned in setupViews; populate inserts the menu rows here.
     */
    private ViewGroup menuContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_menu_activity);
        setupViews();
        MoreMenuBuilder.populate(this, menuContainer, R.layout.more_menu_item_layout);
    }

    private void setupViews() {
        setTitle(R.string.more_str);

        ImageView appLogoView = (ImageView) findViewById(R.id.more_app_logo_iv);
        // The icon is applied as the view's background, not as its image source.
        appLogoView.setBackgroundResource(ResourceConfig.getIconRes());

        TextView appNameView = (TextView) findViewById(R.id.more_app_name_tv);
        appNameView.setText(ResourceConfig.getTitleRes());
        appNameView.setTextColor(getResources().getColor(ThemeColors.getTextPrimaryRes()));

        TextView versionView = (TextView) findViewById(R.id.more_version_tv);
        versionView.setText(MoreMenuBuilder.getVersionText());
        versionView.setTextColor(getResources().getColor(ThemeColors.getTextPrimaryRes()));

        menuContainer = (ViewGroup) findViewById(R.id.more_menu_main_layout);
    }

}
