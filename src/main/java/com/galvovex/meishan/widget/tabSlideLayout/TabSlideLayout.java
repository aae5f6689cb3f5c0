/*
 * Tab strip that scrolls horizontally and mirrors a ViewPager. setViewPager registers the strip as
 * the pager's page-change listener and calls notifyDataSetChanged, which fills one LinearLayout
 * with a text or icon view per page, in page order. onPageScrolled updates the current tab and its
 * fractional offset, and from these onDraw interpolates the indicator and scrollToCurrentTab keeps
 * the tab centred. onPageSelected and the colour or style setters only recolour the tabs or swap
 * their icons in updateTabSelection. Because tab widths are known only after layout, any scroll
 * needed after a rebuild is deferred to onLayout through pendingScroll.
 */
package com.galvovex.meishan.widget.tabSlideLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.TypefaceTextView;

import java.util.List;

/**
 * A horizontally scrolling tab strip bound to a ViewPager: one tab per page title (or page icon),
 * the selected tab coloured, and a drawn indicator that follows the pager.
 * Indicator styles: 0 a line under the tab, 1 a triangle under the tab, 2 a rounded block behind
 * the tab.
 */
public class TabSlideLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_TRIANGLE = 1;
    public static final int STYLE_BLOCK = 2;

    /**
     * The scroll view's only child; child index equals page position, which the click handler and
     * the indicator rely on.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private int tabCount;
    private int currentTab;
    /**
     * Fraction from 0 to 1 of the way from currentTab towards the next tab, as reported by
     * onPageScrolled.
     */
    private float currentPositionOffset;
    /**
     * Set after the tabs or the selection change; consumed in onLayout, once the tabs have real
     * widths.
     */
    private boolean pendingScroll;

    protected int mIndicatorStyle;
    private int indicatorColor;
    /** In px; 0 or less means as wide as the tab (line) or a default width (triangle). */
    private float indicatorWidth;
    /** In px; 0 or less means the default for the style. */
    private float indicatorHeight;
    private int textSelectColor;
    private int textUnselectColor;
    private float textSize;
    private int tabPadding;

    // Icon tabs
    private boolean iconStyle;
    private boolean grayStyle;
    private int showIcon;
    private List<String> uncheckedIcons;
    private List<String> checkedIcons;
    private String iconColorMode = "0";

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path trianglePath = new Path();
    private final RectF indicatorRect = new RectF();

    public TabSlideLayout(Context context) {
        this(context, null);
    }

    public TabSlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setWillNotDraw(false) is required for onDraw, and so the indicator, to run, because a
        // ViewGroup skips its own drawing by default.
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setHorizontalScrollBarEnabled(false);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabSlideLayout);
        mIndicatorStyle = ta.getInt(R.styleable.TabSlideLayout_tsl_indicator_style, STYLE_NORMAL);
        indicatorColor = ta.getColor(R.styleable.TabSlideLayout_tsl_indicator_color,
                ContextCompat.getColor(context, R.color.theme_color));
        // -1 marks these as unset, so onDraw falls back to the style's defaults.
        indicatorWidth = ta.getDimension(R.styleable.TabSlideLayout_tsl_indicator_width, -1);
        indicatorHeight = ta.getDimension(R.styleable.TabSlideLayout_tsl_indicator_height, -1);
        textSelectColor = ta.getColor(R.styleable.TabSlideLayout_tsl_text_select_color,
                ContextCompat.getColor(context, R.color.toolbar_news_selected_font_bg1));
        textUnselectColor = ta.getColor(R.styleable.TabSlideLayout_tsl_text_unselect_color,
                ContextCompat.getColor(context, R.color.toolbar_news_nomal_font_bg1));
        // Kept in pixels and applied later with COMPLEX_UNIT_PX; the default is 16 sp converted
        // for this screen.
        textSize = ta.getDimension(R.styleable.TabSlideLayout_tsl_text_size, sp(16));
        tabPadding = ta.getDimensionPixelSize(R.styleable.TabSlideLayout_tsl_tab_padding, dp(10));
        ta.recycle();

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the strip to a pager. Pages whose icon URL is set show that icon in place of the title
     * when showIcon is 1 or the strip has the icon style (see applyTabStyle). iconColorMode "1"
     * tints icons with the text colours, "2" shows them in grey, anything else as they are.
     */
    public void setViewPager(ViewPager vp, int showIcon, List<String> uncheckedIcons,
                             List<String> checkedIcons, String iconColorMode) {
        // Detaches from the previous pager so that it stops driving this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = vp;
        this.showIcon = showIcon;
        this.uncheckedIcons = uncheckedIcons;
        this.checkedIcons = checkedIcons;
        this.iconColorMode = iconColorMode == null ? "0" : iconColorMode;
        // Removing before adding keeps a pager that is bound twice from calling this listener
        // twice per event.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        // Without a pager or an adapter the strip ends up empty and onDraw draws nothing.
        tabCount = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            View tab;
            // An icon tab is 24 dp high, with its width following the image's aspect ratio because
            // of setAdjustViewBounds.
            if (hasIcon(i)) {
                ImageView icon = new ImageView(getContext());
                icon.setAdjustViewBounds(true);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                icon.setContentDescription(title);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, dp(24));
                icon.setLayoutParams(lp);
                tab = icon;
            } else {
                TextView text = new TypefaceTextView(getContext());
                text.setText(title == null ? "" : title);
                text.setGravity(Gravity.CENTER);
                text.setSingleLine(true);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                text.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                tab = text;
            }
            // Both kinds of tab get this padding, and the line indicator later insets itself by
            // the same amount.
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up when the tab is clicked rather than captured, so
                    // it stays correct for the current set of children.
                    int position = tabsContainer.indexOfChild(v);
                    if (position >= 0 && viewPager != null && viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            tabsContainer.addView(tab);
        }
        // Clamped to the last tab, e.g. pager item 5 with 4 tabs selects tab 3.
        currentTab = viewPager != null && tabCount > 0 ? Math.min(viewPager.getCurrentItem(), tabCount - 1) : 0;
        currentPositionOffset = 0;
        updateTabSelection(currentTab);
        // The new children have no width yet, so the scroll waits for the next onLayout.
        pendingScroll = true;
        requestLayout();
        invalidate();
    }

    /** Moves the pager to the page and selects its tab. */
    public void setCurrentTab(int position) {
        selectTab(position);
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /** Selects the tab (colours, indicator, scroll) without moving the pager. */
    public void selectTab(int position) {
        currentTab = position;
        currentPositionOffset = 0;
        updateTabSelection(position);
        pendingScroll = true;
        scrollToCurrentTab();
        invalidate();
    }

    /**
     * iconStyle: the column shows its sub-columns as icons where they have one.
     * gray: the grey theme, icons drawn in grey.
     */
    public void applyTabStyle(boolean iconStyle, boolean gray) {
        // Only a change in iconStyle alters which views are created (ImageView or TextView), so
        // only then are the tabs rebuilt; a change in gray only needs recolouring.
        boolean rebuild = this.iconStyle != iconStyle;
        this.iconStyle = iconStyle;
        this.grayStyle = gray;
        if (rebuild && viewPager != null) {
            notifyDataSetChanged();
        } else {
            updateTabSelection(currentTab);
        }
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabSelection(currentTab);
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabSelection(currentTab);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    /** Width in dp. */
    public void setIndicatorWidth(float widthDp) {
        // Converted to px with rounding; a value of 0 or less makes onDraw use the style's default
        // width again.
        indicatorWidth = dp(widthDp);
        invalidate();
    }

    public int getIndicatorStyle() {
        return mIndicatorStyle;
    }

    /** Same as getIndicatorStyle(). */
    public int getmIndicatorStyle() {
        return mIndicatorStyle;
    }

    private boolean hasIcon(int position) {
        // Icons appear only when showIcon is 1 or the strip has the icon style, and then only for
        // pages with a non-empty URL in either list.
        if (showIcon != 1 && !iconStyle) {
            return false;
        }
        return !TextUtils.isEmpty(iconUrl(uncheckedIcons, position))
                || !TextUtils.isEmpty(iconUrl(checkedIcons, position));
    }

    private static String iconUrl(List<String> urls, int position) {
        // Null lists and positions out of range both give null, which callers treat as having no
        // icon.
        return urls != null && position >= 0 && position < urls.size() ? urls.get(position) : null;
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == position;
            int color = selected ? textSelectColor : textUnselectColor;
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(color);
            } else if (tab instanceof ImageView) {
                ImageView icon = (ImageView) tab;
                // The selected tab prefers its checked icon and an unselected tab its unchecked
                // one, each falling back to the other list; a tab became an ImageView only because
                // one of the two URLs was non-empty.
                String url = selected ? iconUrl(checkedIcons, i) : iconUrl(uncheckedIcons, i);
                if (TextUtils.isEmpty(url)) {
                    url = selected ? iconUrl(uncheckedIcons, i) : iconUrl(checkedIcons, i);
                }
                // The tag remembers the URL that was loaded, so re-selecting a tab does not make
                // Glide load the same image again.
                if (!url.equals(icon.getTag())) {
                    icon.setTag(url);
                    Glide.with(getContext().getApplicationContext()).load(url).into(icon);
                }
                // The grey theme takes precedence over iconColorMode; a saturation of 0 turns the
                // icon into greyscale.
                if (grayStyle || "2".equals(iconColorMode)) {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    icon.setColorFilter(new ColorMatrixColorFilter(matrix));
                } else if ("1".equals(iconColorMode)) {
                    // SRC_IN keeps the icon's shape and alpha but fills it with the tab's text
                    // colour.
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                } else {
                    icon.clearColorFilter();
                }
            }
        }
    }

    private void scrollToCurrentTab() {
        if (tabCount <= 0 || currentTab < 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        // Part of the way towards the next tab while swiping, e.g. offset 0.5 on a 200 px tab adds
        // 100 px.
        int offset = (int) (currentPositionOffset * tab.getWidth());
        // Keeps the current tab near the middle of the strip.
        int newScrollX = tabsContainer.getLeft() + tab.getLeft() + offset
                - (getWidth() - tab.getWidth()) / 2;
        // Negative values, for tabs near the start, are clamped to 0 here;
        // HorizontalScrollView.scrollTo limits the far end to the content width.
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Also reruns on size changes, so the current tab stays centred after the strip is
        // resized.
        if (pendingScroll || changed) {
            pendingScroll = false;
            scrollToCurrentTab();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabCount <= 0 || currentTab < 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Between two pages the indicator moves towards the next tab.
        if (currentPositionOffset > 0 && currentTab < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentTab + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // Tab bounds are relative to the container, so the container's own left is added to reach
        // this view's coordinates.
        left += tabsContainer.getLeft();
        right += tabsContainer.getLeft();
        float center = (left + right) / 2f;
        int height = getHeight();
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStyle(Paint.Style.FILL);

        if (mIndicatorStyle == STYLE_TRIANGLE) {
            // An upward-pointing triangle, w wide at the base and h high, whose base sits on the
            // strip's bottom edge.
            float h = indicatorHeight > 0 ? indicatorHeight : dp(4);
            float w = indicatorWidth > 0 ? indicatorWidth : dp(10);
            trianglePath.reset();
            trianglePath.moveTo(center - w / 2f, height);
            trianglePath.lineTo(center, height - h);
            trianglePath.lineTo(center + w / 2f, height);
            trianglePath.close();
            canvas.drawPath(trianglePath, indicatorPaint);
        } else if (mIndicatorStyle == STYLE_BLOCK) {
            // By default the block fills the height less 12 dp, 6 dp above and 6 dp below; a
            // corner radius of h/2 gives it fully rounded ends.
            float h = indicatorHeight > 0 ? indicatorHeight : height - dp(12);
            float top = (height - h) / 2f;
            float inset = dp(2);
            indicatorRect.set(left + inset, top, right - inset, top + h);
            canvas.drawRoundRect(indicatorRect, h / 2f, h / 2f, indicatorPaint);
        } else {
            float h = indicatorHeight > 0 ? indicatorHeight : dp(2);
            // By default the line covers only the tab's text, without its padding; a set
            // indicatorWidth replaces this with a fixed width centred on the tab.
            float l = left + tabPadding;
            float r = right - tabPadding;
            if (indicatorWidth > 0) {
                l = center - indicatorWidth / 2f;
                r = center + indicatorWidth / 2f;
            }
            indicatorRect.set(l, height - h, r, height);
            canvas.drawRoundRect(indicatorRect, h / 2f, h / 2f, indicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While swiping, position is the page to the left of the finger and positionOffset is how
        // far the next page has come in, so the indicator slides smoothly.
        currentTab = position;
        currentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only colours and icons change here; the indicator and the scroll follow onPageScrolled.
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp(float value) {
        // Rounds to the nearest whole pixel.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
