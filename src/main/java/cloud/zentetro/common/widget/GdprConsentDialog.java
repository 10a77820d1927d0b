/*
 * Full-screen consent dialog that cannot be cancelled and records whether ads may be personalized.
 * The constructor builds the views at once and styles them from DialogConfig wherever a value is
 * set. Ticking the checkbox flips the personalized flag. Clicking the confirm view logs an event,
 * stores the chosen status with ConsentInformation and dismisses the dialog. Both show and the
 * confirm click log events whose screen code depends on whether the dialog was opened from
 * settings.
 */
package cloud.zentetro.common.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cloud.zentetro.common.R;
import cloud.zentetro.common.analytics.PageEvents;
import cloud.zentetro.common.app.BaseDialog;
import cloud.zentetro.common.init.DialogConfig;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class GdprConsentDialog extends BaseDialog {
    /**
     * Stays true unless the checkbox is checked. It is read only when the confirm view is clicked,
     * so the last checkbox state is the one saved.
     */
    private boolean personalized = true;
    private View rootView;

    /**
     * Picks the screen code for both logged events: 27 when opened from settings, 29 otherwise.
     */
    private boolean fromSettings = false;

    public GdprConsentDialog(Activity activity, boolean fromSett) {
        super(activity, R.style.dialog_untran);
        // Because cancelable is off, the back key and taps outside do not close the dialog; the
        // confirm click dismisses it.
        this.setCancelable(false);
        fromSettings = fromSett;
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout params are changed after super.onCreate so the window fills the screen in
        // both directions.
        WindowManager.LayoutParams lay = this.getWindow().getAttributes();
        lay.height = WindowManager.LayoutParams.MATCH_PARENT;
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lay);
    }

    @Override
    public void cancel() {
        try {
            // Cancelling is skipped once the activity is gone or finishing, and any exception from
            // the window is only printed.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            super.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        PageEvents.logItemAction(fromSettings ? 27 : 29, 1);
    }

    private void initViews() {
        rootView = View.inflate(activity, R.layout.gdpr_eea_dialog_layout, null);
        setContentView(rootView);

        if (DialogConfig.getPositiveRes() != DialogConfig.NO_VALUE) {
            rootView.setBackgroundResource(DialogConfig.getPositiveRes());
        }

        if (DialogConfig.getNegativeRes() != DialogConfig.NO_VALUE) {
            findViewById(R.id.rl_root_relativeLayout).setBackgroundResource(DialogConfig.getNegativeRes());
        }

        // If no title resource is configured, the name stays empty, and the info text is then
        // formatted with that empty name.
        String appName = "";
        TextView txt_app_name = rootView.findViewById(R.id.txt_app_name);
        if (DialogConfig.getTitleRes() != DialogConfig.NO_VALUE) {
            appName = activity.getResources().getString(DialogConfig.getTitleRes());
        }
        txt_app_name.setText(appName);

        TextView tv_info = rootView.findViewById(R.id.tv_gdpr_info);
        tv_info.setText(activity.getResources().getString(R.string.gdpr_info, appName));

        TextView tv_relevant = findViewById(R.id.tv_relevant);
        if (DialogConfig.getNeutralRes() != DialogConfig.NO_VALUE) {
            tv_relevant.setBackgroundResource(DialogConfig.getNeutralRes());
        }

        if (DialogConfig.getColorRes() != DialogConfig.NO_VALUE) {
            tv_relevant.setTextColor(activity.getResources().getColor(DialogConfig.getColorRes()));
        }

        tv_relevant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second code is 4 for personalized and 3 for non-personalized.
                PageEvents.logItemSecondaryAction(fromSettings ? 27 : 29,
                        personalized ? 4 : 3);
                // The status is saved with the source tag "form" before the dialog closes.
                ConsentInformation.getInstance(activity).setConsentStatus(
                        personalized ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED, "form");
                dismiss();
            }
        });

        ((CheckBox) findViewById(R.id.check_no_relevant)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box means the user opts out, so it saves NON_PERSONALIZED.
                personalized = !isChecked;
            }
        });
    }
}
