/*
 * Image carousel built on a ViewPager, with an optional dot indicator and timed auto-scroll.
 * setImages loads each (first, second) pair through TemplateImageLoader and then wraps the page
 * list with a copy of the last image in front and a copy of the first at the end. onPageSelected
 * maps those two wrap pages to real pages, and once scrolling is idle the pager jumps there
 * without animation, so paging looks endless. Dots are built in setImages and recoloured on each
 * selection. A main-looper Handler drives auto-scroll with message 100; it is started in the
 * constructor and on attach, and cleared on detach.
 */
package com.ixtavio.mob.template.dynamic.engine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtavio.mob.template.dynamic.engine.util.DpUtils;
import com.ixtavio.mob.template.dynamic.engine.util.TemplateImageLoader;
import com.melvalor.drama.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ImageListView extends RelativeLayout {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }

    /**
     * Kept so that pagers rebuilt later and dp conversions use the construction context.
     */
    private Context context;
    /**
     * Index into imageViews including the two wrap pages, so real images sit at 1 to size minus 2.
     */
    private int currentPosition = 0;
    /**
     * Style 1 uses a LoopViewPager with vertical dots at the end edge; any other value uses a
     * plain ViewPager with horizontal dots along the bottom.
     */
    private int indicatorStyle;
    private boolean showIndicator;
    /**
     * 0 means start or top, 2 means end or bottom, and any other value means centred; the
     * attribute default is 1.
     */
    private int indicatorPosition;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    @Retention(RetentionPolicy.SOURCE)
    public @interface IndicatorPosition {
    }
    private boolean autoScroll;
    private final Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // 自动轮播：切到下一页后按间隔再次发送
            if (msg.what == 100) {
                // The pager's actual current item is read rather than the stored field, then
                // advanced by one; the message re-sends itself, so auto-scroll keeps ticking until
                // message 100 is removed.
                currentPosition = viewPager.getCurrentItem();
                currentPosition++;
                viewPager.setCurrentItem(currentPosition);
                autoScrollHandler.sendEmptyMessageDelayed(100, autoScrollInterval);
            }
        }
    };
    /**
     * Delay between auto-scroll steps in milliseconds; styled attribute index 4 can override the
     * 2000 default.
     */
    private int autoScrollInterval = 2000;
    /**
     * Each pair's first and second values are handed to TemplateImageLoader.load; setImages
     * replaces the contents.
     */
    public List<Pair<String, String>> imageList = new ArrayList<>();
    private ViewPager viewPager;

    public ImageListView(Context context) {
        this(context, null);
    }

    public ImageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Attributes are read by index within R.styleable.ImageListView: 0 auto scroll, 1 style, 2
        // show indicator, 3 position, 4 interval.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageListView);

        indicatorStyle = a.getInt(1, 0);
        showIndicator = a.getBoolean(2, false);
        indicatorPosition = a.getInt(3, 1);
        autoScroll = a.getBoolean(0, false);
        autoScrollInterval = a.getInt(4, autoScrollInterval);

        a.recycle();

        // The pager is set up first so that it sits at child index 0, beneath the indicator added
        // next.
        setupViewPager();
        setupIndicator();
        setupAutoScroll();
    }

    // region viewpager
    private void setupViewPager() {
        // When the style changes, the old pager is detached from the adapter and removed; the new
        // pager reuses the same pagerAdapter and imageViews.
        if (viewPager != null) {
            viewPager.setAdapter(null);
            removeView(viewPager);
            viewPager = null;
        }
        if (indicatorStyle == 1) {
            viewPager = new LoopViewPager(context);
        } else {
            viewPager = new ViewPager(context);
        }
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // After a swipe settles, this jumps without animation to currentPosition,
                    // which onPageSelected may have moved off a wrap page.
                    viewPager.setCurrentItem(currentPosition, false);
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Trace with images A, B, C: the pages are [C, A, B, C, A], size 5. Selecting 4
                // gives 1 (A), selecting 0 gives 3 (C), and selecting 2 stays 2.
                if (i == imageViews.size() - 1) {
                    currentPosition = 1;
                } else if (i == 0) {
                    currentPosition = imageViews.size() - 2;
                } else {
                    currentPosition = i;
                }

                if (showIndicator) {
                    // Dots are zero-based while real pages start at 1, so page 1 lights dot 0.
                    int indexCurrent = currentPosition - 1;
                    for (int indexDot = 0; indexDot < indicatorViews.size(); indexDot++) {
                        indicatorViews.get(indexDot)
                                .setBackground(getResources()
                                        .getDrawable(indexCurrent == indexDot ?
                                                        R.drawable.opos_mobtemp_banner_taggle_chosen :
                                                        R.drawable.opos_mobtemp_banner_taggle_normal,
                                                getContext().getTheme())
                                );
                    }
                }


            }
        });
        // Insertion at index 0 keeps the pager behind the indicator layout.
        addView(viewPager, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // endregion viewpager

    // region indicator
    private void setupIndicator() {

        if (showIndicator) {
            // An existing layout is removed before being re-added, because addView rejects a child
            // that already has a parent.
            if (indicatorLayout == null) {
                indicatorLayout = new LinearLayout(getContext());
            } else {
                removeView(indicatorLayout);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (indicatorStyle == 1) {
                // 竖向排列, 布局最右侧
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                indicatorLayout.setOrientation(LinearLayout.VERTICAL);
                if (indicatorPosition == 0) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else if (indicatorPosition == 2) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                // 8 dp gap from the end edge for the vertical indicator.
                layoutParams.setMarginEnd(DpUtils.dpToPx(context, 8.0F));
            } else {
                // 横向排列， 布局下方
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);

                if (indicatorPosition == 0) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                } else if (indicatorPosition == 2) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                } else {
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                // 12 dp gap above the bottom edge for the horizontal indicator.
                layoutParams.bottomMargin = DpUtils.dpToPx(context, 12.0F);
            }

            addView(indicatorLayout, layoutParams);
        } else {
            // The dots in indicatorViews are not cleared here; a layout created later is empty
            // until setImages runs again.
            if (indicatorLayout != null) {
                removeView(indicatorLayout);
                indicatorLayout = null;
            }
        }
    }

    private LinearLayout indicatorLayout = null;
    private final List<View> indicatorViews = new ArrayList<>();
    // endregion indicator

    // region execute auto scroll
    private void setupAutoScroll() {
        // Each call queues another message 100, which is why onAttachedToWindow clears pending
        // ones first.
        if (autoScroll) {
            autoScrollHandler.sendEmptyMessageDelayed(100, autoScrollInterval);
        } else if (autoScrollHandler != null) {
            autoScrollHandler.removeMessages(100);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing before setupAutoScroll leaves at most one tick chain after the message queued
        // in the constructor.
        autoScrollHandler.removeMessages(100);
        setupAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are dropped so the pager is not advanced while the view is off screen.
        autoScrollHandler.removeMessages(100);
        super.onDetachedFromWindow();
    }
    // endregion auto scroll

    /**
     * 设置指示器风格，不设置默认为落兵风格一
     */
    public void setIndicatorStyle(int indicatorStyle) {
        // Only the pager is rebuilt for the new style; indicator orientation and placement change
        // only when setupIndicator runs.
        if (this.indicatorStyle != indicatorStyle) {
            this.indicatorStyle = indicatorStyle;
            setupViewPager();
        }
    }

    /**
     * Affects only the ImageViews created by later setImages calls.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setImages(List<Pair<String, String>> imageList) {

        // Null or empty input keeps the current images untouched.
        if (imageList == null || imageList.size() <= 0) {
            return;
        }

        // 更新图片
        this.imageList.clear();
        this.imageList.addAll(imageList);
        // Old views are cleared and the adapter notified before the rebuild, so the pager drops
        // its stale pages.
        imageViews.clear();
        indicatorViews.clear();
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
        }
        pagerAdapter.notifyDataSetChanged();
        int margin = DpUtils.dpToPx(getContext(), 6.0F);
        for (int index = 0; index < this.imageList.size(); index++) {
            Pair<String, String> pairDrawable = this.imageList.get(index);
            ImageView image = new ImageView(getContext());
            image.setScaleType(scaleType);
            TemplateImageLoader.getInstance().load(pairDrawable.first, pairDrawable.second, image);
            imageViews.add(image);
            // Dots are only built when showIndicator is set, which relies on setupIndicator having
            // created indicatorLayout.
            if (showIndicator) {
                View view = new View(getContext());
                indicatorViews.add(view);
                indicatorViews.get(index)
                        .setBackground(getResources()
                                .getDrawable(index == 0 ?
                                                R.drawable.opos_mobtemp_banner_taggle_chosen :
                                                R.drawable.opos_mobtemp_banner_taggle_normal,
                                        getContext().getTheme())
                        );
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                        DpUtils.dpToPx(getContext(), 6.0F), DpUtils.dpToPx(getContext(), 6.0F)
                );
                // Style 0 gives each dot a 6 dp left margin and the last one also a right margin;
                // style 1 does the same with top and bottom. With three horizontal dots, each gets
                // 6 dp on the left and the third also gets 6 dp on the right.
                itemLayoutParams.setMargins(
                        indicatorStyle == 0 ? margin : 0,
                        indicatorStyle == 1 ? margin : 0,
                        (indicatorStyle == 0 && index == imageList.size() - 1) ? margin : 0,
                        (indicatorStyle == 1 && index == imageList.size() - 1) ? margin : 0
                );
                indicatorLayout.addView(indicatorViews.get(index), itemLayoutParams);
            }
        }
        // Separate ImageView instances are created for the wrap pages because a view can have only
        // one parent.
        Pair<String, String> firstImageDrawable = this.imageList.get(0);
        ImageView firstImageView = new ImageView(getContext());
        firstImageView.setScaleType(scaleType);
        TemplateImageLoader.getInstance().load(firstImageDrawable.first, firstImageDrawable.second, firstImageView);

        Pair<String, String> lastImageDrawable = this.imageList.get(this.imageList.size() - 1);
        ImageView lastImageView = new ImageView(getContext());
        lastImageView.setScaleType(scaleType);
        TemplateImageLoader.getInstance().load(lastImageDrawable.first, lastImageDrawable.second, lastImageView);

        //循环播放效果，将最后一个图片设置为第一个的前一个，将第一个图片设置为最后一个的后一个
        imageViews.add(0, lastImageView);
        imageViews.add(firstImageView);
        if (showIndicator) {
            indicatorLayout.invalidate();
        }
        // The second notify publishes the final list, including both wrap pages.
        pagerAdapter.notifyDataSetChanged();
    }

    public void setShowIndicator(boolean showIndicator) {
        if (this.showIndicator != showIndicator) {
            this.showIndicator = showIndicator;
            setupIndicator();
        }
    }

    public void setIndicatorPosition(@IndicatorPosition int indicatorPosition) {
        if (this.indicatorPosition != indicatorPosition) {
            this.indicatorPosition = indicatorPosition;
            setupIndicator();
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        if (this.autoScroll != autoScroll) {
            this.autoScroll = autoScroll;
            setupAutoScroll();
        }
    }

    /**
     * Picked up when the next message is scheduled, since the handler reads the field on every
     * tick.
     */
    public void setAutoScrollInterval(int autoScrollInterval) {
        this.autoScrollInterval = autoScrollInterval;
    }

    // region pageradapter
    private final List<ImageView> imageViews = new ArrayList<>();
    private final ImagePagerAdapter pagerAdapter = new ImagePagerAdapter();

    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count includes the two wrap pages once images are set, and is 0 before
            // setImages.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is the page's key object itself.
            ImageView imageView = (ImageView) object;
            container.removeView(imageView);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The cached view itself is returned as the page key, which matches the identity check
            // in isViewFromObject.
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);
            return imageViews.get(position);
        }
    }
    // endregion pageradapter
}
