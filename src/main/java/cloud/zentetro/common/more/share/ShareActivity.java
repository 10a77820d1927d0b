/*
 * Builds the share screen in onCreate and sends the app's link to other apps when the button is
 * tapped. onCreate reads the image and the link from IconConfig once. shareLink reads the link
 * again on each tap and takes the title from ResourceConfig, so the sent text follows whatever the
 * static config holds at that moment.
 */
package cloud.zentetro.common.more.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cloud.zentetro.common.R;
import cloud.zentetro.common.activity.ToolbarBaseActivity;
import cloud.zentetro.common.init.IconConfig;
import cloud.zentetro.common.init.ResourceConfig;

/**
 * Shares the app: shows its QR code and link (IconConfig) and sends the link through the system
 * share sheet.
 */
public class ShareActivity extends ToolbarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        setTitle(R.string.share_title);

        ImageView qrCodeView = findViewById(R.id.iv_share_qr_code);
        // -1 means no image is configured, and the layout's own image stays in place.
        if (IconConfig.getIconRes() != -1) {
            qrCodeView.setImageResource(IconConfig.getIconRes());
        }
        TextView linkView = findViewById(R.id.tv_share_link);
        linkView.setText(IconConfig.getIconUrl());

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLink();
            }
        });
    }

    private void shareLink() {
        String link = IconConfig.getIconUrl();
        // TextUtils.isEmpty is true for both null and "", so with no link configured the tap does
        // nothing and no share sheet opens.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // A title resource of 0 means none is configured, so the subject and the title slot in
        // share_text become "" instead of getString failing on an invalid id.
        String title = ResourceConfig.getTitleRes() == 0 ? "" : getString(ResourceConfig.getTitleRes());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, title, link));
        // Wrapping the intent in a chooser shows the picker, titled share_title, on every tap,
        // even when the user has set a default app for ACTION_SEND.
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
    }
}
