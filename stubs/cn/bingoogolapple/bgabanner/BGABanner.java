// Stand-in for the banner view (cn.bingoogolapple.bgabanner.BGABanner): pages inflated from one layout, one per
// model, filled by the app's adapter, in a ViewPager that g() turns every few seconds (looping).
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Imitates the banner view. setData inflates one page per model from a single layout, and the
 * adapter fills each page. g() posts a main-thread runnable that moves the ViewPager on every
 * autoPlayInterval milliseconds, wrapping from the last page to the first.
 */
public class BGABanner extends RelativeLayout {

    /** Fills one page's view from its model. */
    public interface b_2<V extends View, M> {
        void a(BGABanner banner, V itemView, M model, int position);
    }

    public final ViewPager pager;
    public b_2 adapter;
    public final List<Object> models = new ArrayList<>();
    public final List<String> tips = new ArrayList<>();
    public int layoutResId;
    public int autoPlayInterval = 3000;
    public boolean autoPlaying;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = models.size();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, autoPlayInterval);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(b_2 adapter) {
        this.adapter = adapter;
    }

    /** Pages from one layout and their models (tips may be null). */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        this.layoutResId = layoutResId;
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        // Tips are only stored in this stub, while the library's banner shows them as text over
        // the pages.
        this.tips.clear();
        if (tips != null) {
            this.tips.addAll(tips);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return BGABanner.this.models.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View item = LayoutInflater.from(getContext()).inflate(BGABanner.this.layoutResId, container, false);
                if (adapter != null) {
                    adapter.a(BGABanner.this, item, BGABanner.this.models.get(position), position);
                }
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public int getItemCount() {
        return models.size();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** Starts turning the pages. */
    public void g() {
        handler.removeCallbacks(autoPlay);
        autoPlaying = true;
        handler.postDelayed(autoPlay, autoPlayInterval);
    }

    /** Stops turning the pages. */
    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeCallbacks(autoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(autoPlay);
    }
}
