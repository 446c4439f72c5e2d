/*
 * Runs an intro pager with a dot indicator, a background colour that blends between per-page
 * colours while swiping, and next and skip buttons that advance a page or leave for the login
 * screen. bindViews and setListeners override CoreActivity hooks; bindViews has to run first,
 * because setListeners attaches to the views it finds.
 */
package ke.co.inclusion.songbook;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ke.co.inclusion.songbook.intro.CoreActivity;
import ke.co.inclusion.songbook.intro.ViewPagerAdapter;

import me.relex.circleindicator.CircleIndicator;

@SuppressWarnings("ALL")
public class FirstActivity extends CoreActivity implements View.OnClickListener, ViewPager.OnPageChangeListener
{

    private ViewPager viewPager;
    private View next, skip;
    private CircleIndicator circleIndicator;
    private PagerAdapter pagerAdapter;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private int[] color;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
    }

    @Override
    protected void bindViews()
    {
        viewPager = findViewById(R.id.view_pager);
        next = findViewById(R.id.next);
        skip = findViewById(R.id.skip);
        circleIndicator = findViewById(R.id.circle_indicator);
        pagerAdapter = new ViewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        circleIndicator.setViewPager(viewPager);
        // One colour per page in page order; onPageScrolled indexes it by page position, so the
        // adapter may have at most three pages.
        color = new int[]{ContextCompat.getColor(this, R.color.intro_page_one),
                ContextCompat.getColor(this, R.color.intro_page_two),
                ContextCompat.getColor(this, R.color.intro_page_three)};
    }

    @Override
    protected void setListeners()
    {
        next.setOnClickListener(this);
        skip.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Blends from the current page's colour toward the next by the swipe fraction, clamping
        // the index on the last page; position 1 at offset 0.5 gives the midpoint of color[1] and
        // color[2].
        int nextColor = color[Math.min(position + 1, color.length - 1)];
        viewPager.setBackgroundColor((Integer) argbEvaluator.evaluate(positionOffset, color[position], nextColor));
    }

    @Override
    public void onPageSelected(int position)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onClick(View v)
    {
        // Next advances until the last page; there, or on skip, login opens and finish removes the
        // intro from the back stack.
        if (v == next && viewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
