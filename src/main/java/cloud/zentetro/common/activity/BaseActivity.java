/*
 * Base activity that tints the status bar from ColorConfig, forwards resume and pause to a shared
 * splash injector, and tracks one progress dialog at a time. The injector is read from
 * SplashConfig once, when the class loads, and kept in a static field, so every subclass instance
 * reports to the same object. onSplashShow runs before super.onResume and onSplashHide after
 * super.onPause. showLoading, cancelLoading and isShowLoading all work on mProgressDialog.
 */
package cloud.zentetro.common.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cloud.zentetro.common.init.ColorConfig;
import cloud.zentetro.common.init.SplashConfig;

/**
 * 基础 Activity
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Read once at class load, so later changes in SplashConfig are not seen; a null value turns
     * the resume and pause callbacks off.
     */
    private static SplashInjector sHotSplashInjector = SplashConfig.getHotSplashInjector();

    private ProgressDialog mProgressDialog = null;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists from API 21, so older devices keep the theme's status bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final int color = getResources().getColor(ColorConfig.getBackgroundRes());
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    protected void onResume() {
        if (null != sHotSplashInjector) {
            sHotSplashInjector.onSplashShow();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (null != sHotSplashInjector) {
            sHotSplashInjector.onSplashHide();
        }
    }

    /**
     * Returns null while the activity is finishing; otherwise cancels any earlier dialog first, so
     * one dialog is tracked, and shows an indeterminate dialog with no title.
     */
    public ProgressDialog showLoading(String message, boolean cancelable) {

        if (isFinishing()) {
            return null;
        }

        if (null != mProgressDialog) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
        mProgressDialog = ProgressDialog.show(this, null, message, true, cancelable);
        return mProgressDialog;
    }

    /**
     * 关闭加载框
     */
    public void cancelLoading() {
        if (null == mProgressDialog) {
            return;
        }

        // Cancel is tried only while the dialog is showing and any exception is swallowed; the
        // reference is cleared either way, so isShowLoading then returns false.
        if (mProgressDialog.isShowing()) {
            try {
                mProgressDialog.cancel();
            } catch (Exception e) {
                // ignore
            }
        }

        mProgressDialog = null;
    }

    public boolean isShowLoading() {
        if (null == mProgressDialog) {
            return false;
        }

        return mProgressDialog.isShowing();
    }

    public interface SplashInjector {

        void onSplashShow();

        void onSplashHide();
    }
}
