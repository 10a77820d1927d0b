package cloud.zentetro.common.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.balysv.materialripple.MaterialRippleLayout;
import cloud.zentetro.common.R;
import cloud.zentetro.common.init.ColorConfig;
import cloud.zentetro.common.init.ThemeColors;
import cloud.zentetro.common.util.DisplayUtil;

/**
 * ToolBar Activity
 */
public class ToolbarBaseActivity extends BaseActivity {

    private ViewGroup mContentWrapperView = null;
    private ImageView mToolBarRightAction;
    private MaterialRippleLayout mToolBarRightActionContainer;
    private View mContentView = null;
    private Toolbar mToolbar;
    private View mRootView;


    /**
     * Set layout resource id.
     *
     * @param layoutResID layout resource id
     */
    @Override
    public void setContentView(@LayoutRes final int layoutResID) {
        // attachToRoot is true, so inflate returns the wrapper view itself. mContentView is
        // therefore the wrapper, not the inflated layout root. This only works after onCreate has
        // set up mContentWrapperView.
        mContentView = LayoutInflater.from(this).inflate(layoutResID, mContentWrapperView, true);
    }


    /**
     * Searches only the subclass content. Toolbar and base-layout views are looked up through
     * super.findViewById. Calling this before setContentView throws, because mContentView is still
     * null.
     */
    @Override
    public <T extends View> T findViewById(@IdRes final int id) {
        return mContentView.findViewById(id);
    }

    /**
     * 额外的初始化工作
     *
     * @param savedInstanceState saved bundle
     */
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base layout must be installed before initView and initToolbar look up its views. It
        // also has to exist before a subclass calls setContentView after super.onCreate.
        super.setContentView(R.layout.toolbar_base_activity);
        initView();
        initToolbar();
    }

    /**
     * 设置 toolbar 右上角的图标，默认大小为 36dp
     *
     * @param resId resource id of image to be used.
     */
    public void setToolBarRightActionImage(@DrawableRes final int resId) {
        setToolBarRightActionImage(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * 设置 toolbar 右上角的图标
     *
     * @param resId  resource id of image to be used.
     * @param sizeDp size of image to be used.
     */
    public void setToolBarRightActionImage(@DrawableRes final int resId, final float sizeDp) {
        setToolBarRightActionImage(BitmapFactory.decodeResource(getResources(), resId), sizeDp);
    }

    /**
     * 设置 toolbar 右上角的图标，默认大小为 36dp
     *
     * @param resId resource id of image to be used.
     * @param color color to be applied.
     */
    public void setToolBarRightActionImage(@DrawableRes final int resId, @ColorInt final int color) {
        setToolBarRightActionImage(BitmapFactory.decodeResource(getResources(), resId), color);
    }

    /**
     * 设置 toolbar 右上角的图标
     *
     * @param resId  resource id of image to be used.
     * @param color  color to be applied.
     * @param sizeDp size of image to be used.
     */
    public void setToolBarRightActionImage(@DrawableRes final int resId, @ColorInt final int color, final float sizeDp) {
        setToolBarRightActionImage(BitmapFactory.decodeResource(getResources(), resId), color, sizeDp);
    }

    /**
     * 设置 toolbar 右上角的图标，默认大小为 36dp
     *
     * @param bitmap bitmap of image to be used.
     */
    public void setToolBarRightActionImage(final Bitmap bitmap) {
        // 36 dp becomes about 72 px on a screen with density 2.0.
        setToolBarRightActionImage(bitmap, 36.f);
    }

    /**
     * 设置 toolbar 右上角的图标
     *
     * @param bitmap bitmap of image to be used.
     * @param sizeDp size of image to be used.
     */
    public void setToolBarRightActionImage(final Bitmap bitmap, final float sizeDp) {
        // Colour 0 is fully transparent, so the filter leaves the bitmap's own colours visible.
        setToolBarRightActionImage(bitmap, 0, sizeDp);
    }

    /**
     * 设置 toolbar 右上角的图标，默认大小为 36dp
     *
     * @param bitmap bitmap of image to be used.
     * @param color  color to be applied.
     */
    public void setToolBarRightActionImage(final Bitmap bitmap, @ColorInt final int color) {
        setToolBarRightActionImage(bitmap, color, 36.f);
    }

    /**
     * 设置 toolbar 右上角的图标
     *
     * @param bitmap       bitmap of image to be used.
     * @param color        color to be applied.
     * @param iconSizeInDp size of image to be used.
     */
    public void setToolBarRightActionImage(final Bitmap bitmap, @ColorInt final int color, final float iconSizeInDp) {
        // A null bitmap clears the image, but the view is still made visible.
        mToolBarRightAction.setImageBitmap(bitmap);
        mToolBarRightAction.setColorFilter(color);
        mToolBarRightAction.setVisibility(View.VISIBLE);

        final int iconSizeInPx = DisplayUtil.dpToPx(this, iconSizeInDp);
        // Replaces any size set in the layout with a square of iconSizeInPx on each side.
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconSizeInPx, iconSizeInPx);
        mToolBarRightAction.setLayoutParams(lp);
    }

    /**
     * 设置 toolbar 右上角图标的 OnClickListener
     *
     * @param onClickListener listener
     */
    public void setOnClickRightActionListener(final View.OnClickListener onClickListener) {
        // The listener goes on the ripple container, so the whole container is the tap target, not
        // just the icon.
        mToolBarRightActionContainer.setOnClickListener(onClickListener);
    }

    /**
     * 设置 content 部分背景色
     *
     * @param bgColorRes custom background color resource id.
     */
    public void setRootViewBackgroundColor(@DrawableRes final int bgColorRes) {
        // setBackgroundResource also accepts colour resources, and initToolbar passes one here.
        mRootView.setBackgroundResource(bgColorRes);
    }

    /**
     * 设置 toolbar 背景色
     *
     * @param bgColorRes background color resource id.
     */
    public void setToolbarBackgroundColor(@DrawableRes final int bgColorRes) {
        mToolbar.setBackgroundResource(bgColorRes);
    }


    /**
     * 设置 toolbar 标题文字颜色
     *
     * @param toolBarTextColorRes color resource of text
     */
    public void setToolBarTitleColor(@ColorRes final int toolBarTextColorRes) {
        mToolbar.setTitleTextColor(getResources().getColor(toolBarTextColorRes));
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Uses the framework lookup, because the overridden findViewById only sees subclass content.
     */
    public ViewGroup getRootContentView() {
        return super.findViewById(android.R.id.content);
    }

    /**
     * 通过资源图片id生成图片
     *
     * @param resId 资源图片
     * @return 返回可用 Drawable
     */
    private Drawable getDrawableByRes(final int resId) {
        // Resource id 0 means no drawable, so null is returned without a lookup.
        if (resId == 0) {
            return null;
        }

        final Drawable drawable = ContextCompat.getDrawable(this, resId);
        if (null != drawable) {
            // A Drawable draws nothing until it has bounds. Here they are set to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        return drawable;
    }

    private void initView() {
        mContentWrapperView = super.findViewById(R.id.content_wrapper_view);
        mRootView = super.findViewById(R.id.toolbar_base_root_view);
    }

    private void initToolbar() {
        mToolbar = super.findViewById(R.id.toolbar_view);
        setSupportActionBar(mToolbar);
        // After setSupportActionBar, the action bar is present, so this call does not return null.
        // The up arrow is wired below to finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        mToolBarRightAction = super.findViewById(R.id.toolbar_right_action_iv);
        mToolBarRightActionContainer = super.findViewById(R.id.toolbar_right_action_container);
        // Ripple, root, toolbar and title colours are all applied here, after every view has been
        // looked up.
        mToolBarRightActionContainer.setRippleColor(getResources().getColor(ThemeColors.getGrayRes()));

        setRootViewBackgroundColor(ThemeColors.getPrimaryRes());
        setToolbarBackgroundColor(ColorConfig.getIconRes());
        setToolBarTitleColor(ColorConfig.getTextRes());
    }
}
