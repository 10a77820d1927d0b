/*
 * Helpers for the proxy-apps screen: theme-colored backgrounds for rows and panels, saving a
 * chosen app list, and a fly-out animation for a tapped item. applySelectedApps stores the package
 * names and turns proxy apps on. About 300 ms later it reads the core service state to decide
 * whether to reconnect. animateFloatingCopy snapshots a view into an ImageView placed in the
 * RecyclerView's parent and hides the original. It slides the copy by the requested offset, then
 * removes the copy and shows the original again.
 */
package cloud.zentetro.compat.proxyapps;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cloud.zentetro.base.util.ThreadUtils;
import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.common.init.ThemeColors;
import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.drawable.StateDrawables;
import cloud.zentetro.compat.theme.DrawerStyle;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.ConnectionStates;
import cloud.zentetro.core.control.VpnController;
import cloud.zentetro.core.mvvm.viewmodel.CoreServiceStateInfoViewModel;
import cloud.zentetro.core.proxyapps.ProxyApps;

import java.util.LinkedHashSet;
import java.util.List;

public class ProxyAppsViewUtils {

    public static void applyDefaultBackground(Context context, View target) {
        target.setBackground(createBackgroundDrawable(context));
    }
    /**
     * Passes the fallback-colored drawable first and the gray drawable in the next two slots of
     * StateDrawables.createStateList; what each slot means is decided by that helper.
     */
    public static void applyLayeredBackground(Context context, View target) {
        Drawable touchBg = createBackgroundDrawable(context);
        GradientDrawable fallbackDrawable = new GradientDrawable();
        fallbackDrawable.setColor(context.getResources().getColor(DrawerStyle.getFallbackColor()));
        target.setBackground(StateDrawables.createStateList(fallbackDrawable,
                touchBg, touchBg, null, null));
    }

    private static Drawable createBackgroundDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getResources().getColor(ThemeColors.getGrayRes()));
        return drawable;
    }

    public static void applyTopRoundedBackground(Context context, View target) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(context.getResources().getColor(DrawerStyle.getFallbackColor()));
        // Each corner takes an x and a y radius in pixels, so four values of 20 give two corners a
        // 20 px curve while the other two stay square.
        bg.setCornerRadii(new float[] {
                20, 20, 20, 20, // top-left, top-right
                0, 0, 0, 0,     // bottom-right, bottom-left
        });
        target.setBackground(bg);
    }

    public static void applyBottomRoundedBackground(Context context, View target) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(context.getResources().getColor(DrawerStyle.getFallbackColor()));
        bg.setCornerRadii(new float[] {
                0, 0, 0, 0,        // top-left, top-right
                20, 20, 20, 20, // bottom-right, bottom-left
        });
        target.setBackground(bg);
    }

    /**
     * Null entries and empty package names are skipped, and the LinkedHashSet drops repeated
     * packages while keeping list order, so a, b, a is saved as a, b.
     */
    public static void applySelectedApps(List<AppInfo> selectedApps, final Context context) {
        if (selectedApps == null) {
            return;
        }
        LinkedHashSet<String> packageNames = new LinkedHashSet<>();
        for (int i = 0; i < selectedApps.size(); i++) {
            AppInfo info = selectedApps.get(i);
            if (info == null || TextUtils.isEmpty(info.packageName)) {
                continue;
            }
            packageNames.add(info.packageName);
        }
        ProxyApps.saveProxyAppPackages(packageNames);
        ProxyApps.setProxyAppsEnabled(true);
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                reconnectVpnIfNeeded(context);
            }
        }, 300);
    }

    /**
     * Does nothing when no state is known or when checkInTransition(..., true) returns true. Otherwise it
     * reconnects, after a toast, only while isBusy reports the current state.
     */
    private static void reconnectVpnIfNeeded(final Context context) {
        // The cast needs applySelectedApps to have been given a FragmentActivity.
        // ViewModelProviders returns that Activity's existing CoreServiceStateInfoViewModel or
        // creates one.
        CoreServiceStateInfoViewModel model = ViewModelProviders.
                of((FragmentActivity)context)
                .get(CoreServiceStateInfoViewModel.class);
        if (model == null) {
            return;
        }
        CoreServiceState state = model.getState().getValue();
        if (state == null) {
            return;
        }

        if (ConnectionStates.checkInTransition(context, state.getState(), true)) {
            return;
        }

        if (ConnectionStates.isBusy(state.getState())) {
            ToastUtils.show(context, context.getString(R.string
                    .vpn_proxy_apps_setting_reconnect_toast));
            VpnController.start(context);
        }
    }

    public static ImageView createFloatingCopy(Context context, ViewGroup root,
                                               RecyclerView recyclerView, View target) {
        // Drops any stale cache and paints an opaque fallback background first, so the snapshot
        // shows the item's current look with no see-through areas.
        target.destroyDrawingCache();
        target.setBackgroundColor(context.getResources().getColor(
                DrawerStyle.getFallbackColor()));

        target.setDrawingCacheEnabled(true);

        ImageView floatingCopy = new ImageView(context);
        Bitmap bm = Bitmap.createBitmap(target.getDrawingCache());
        floatingCopy.setImageBitmap(bm);

        target.setDrawingCacheEnabled(false);

        int[] srcLoc = new int[2];
        target.getLocationOnScreen(srcLoc);

        int[] recyclerLoc = new int[2];
        recyclerView.getLocationOnScreen(recyclerLoc);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                bm.getWidth(), bm.getHeight());
        // The left margin is the item's screen x, and the top margin is its screen y minus the
        // RecyclerView's screen y. An item at (40, 600) over a list starting at y 200 is placed at
        // (40, 400) inside root.
        rp.setMargins(srcLoc[0], srcLoc[1] - recyclerLoc[1], 0, 0);

        root.addView(floatingCopy, rp);

        return floatingCopy;
    }



    public static void animateFloatingCopy(Context context, RecyclerView recyclerView, final View target, float x, float y) {
        if (target == null) {
            return;
        }
        final ViewGroup root = (ViewGroup)recyclerView.getParent();
        final ImageView floatingCopy = createFloatingCopy(context, root, recyclerView, target);

        // x and y are target positions in the item's parent coordinates, turned into deltas from
        // its left and top. An item at left 100 with x 300 moves 200 px right.
        final TranslateAnimation ta = createTranslateAnimation(x - target.getLeft(), y -target.getTop());
        // The original stays invisible for the whole animation, so only the moving copy is seen.
        target.setVisibility(View.INVISIBLE);

        floatingCopy.startAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                root.removeView(floatingCopy);
                // Visibility is restored only if it is still INVISIBLE, so a view set to GONE
                // meanwhile keeps that state.
                if (target.getVisibility() == View.INVISIBLE) {
                    target.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private static TranslateAnimation createTranslateAnimation(float dx, float dy) {
        // Starts at the view's own position (0 relative to itself) and ends dx, dy pixels away.
        // setFillAfter keeps the copy at the end spot until onAnimationEnd removes it.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,Animation.ABSOLUTE, dx
                ,Animation.RELATIVE_TO_SELF, 0f,Animation.ABSOLUTE, dy);
        animation.setDuration(360);
        animation.setFillAfter(true);
        return animation;
    }

}
