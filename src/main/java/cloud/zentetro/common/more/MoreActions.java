/*
 * Static entry points for the "more" menu actions. Each method that takes an Activity returns at
 * once when it is null. Each action then does one of three things: starts an intent through
 * IntentUtils.startIfResolvable, opens the website URL through BrowserUtils, or shows a
 * RatingDialog. sendFeedbackEmail builds a mailto intent and shows a warning dialog when
 * startIfResolvable reports false. openWebViewPage accepts any Context and passes the base URL to
 * WebViewActivity inside a Bundle.
 */
package cloud.zentetro.common.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.base.util.BrowserUtils;
import cloud.zentetro.base.util.IntentUtils;
import cloud.zentetro.common.R;
import cloud.zentetro.common.init.BaseUrlConfig;
import cloud.zentetro.common.init.ResourceConfig;
import cloud.zentetro.common.more.faq.FAQActivity;
import cloud.zentetro.common.more.share.ShareActivity;
import cloud.zentetro.common.more.webview.WebViewActivity;

public class MoreActions {

    public static void sendFeedbackEmail(Activity activity) {
        if (activity == null) {
            return;
        }

        // 发送邮件
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto: URI is only offered to mail apps. The recipient address
        // comes from ResourceConfig.
        intent.setData(Uri.parse("mailto:" + ResourceConfig.getFeedbackEmail()));
        // The subject is "Hi, " followed by the app title string resource.
        intent.putExtra(Intent.EXTRA_SUBJECT, "Hi, " + activity.getString(ResourceConfig.getTitleRes()));

        // On a false result the user gets a cancellable warning dialog whose single OK button only
        // closes it.
        if (!IntentUtils.startIfResolvable(activity, intent)) {
            new AlertDialog.Builder(activity)
                    .setCancelable(true)
                    .setTitle(R.string.warning_tips_title)
                    .setMessage(R.string.no_email_app_tips)
                    .setPositiveButton("OK", null)
                    .show();
        }
    }

    public static void showRatingDialog(Activity activity) {
        if (activity == null) {
            return;
        }

        RatingDialog ratingDialog = new RatingDialog(activity);
        ratingDialog.show();
    }

    public static void shareApp(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ShareActivity.class);
        IntentUtils.startIfResolvable(activity, intent);
    }

    public static void openFaq(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, FAQActivity.class);
        IntentUtils.startIfResolvable(activity, intent);
    }

    public static void openWebsite(Activity activity) {
        if (activity == null) {
            return;
        }

        BrowserUtils.openUrl(activity, AppEnvironment.get().getWebsiteUrl());
    }

    public static void openWebViewPage(Context context) {
        String url = BaseUrlConfig.getBaseUrl();
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // The base URL travels in the intent extras under the "key_url_bundle" key.
        bundle.putString("key_url_bundle", url);
        intent.putExtras(bundle);
        IntentUtils.startIfResolvable(context, intent);
    }

}
