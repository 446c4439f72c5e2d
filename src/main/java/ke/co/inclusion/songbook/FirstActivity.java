package ke.co.inclusion.songbook;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ke.co.inclusion.songbook.intro.CoreActivity;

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
    }

    @Override
    protected void setListeners()
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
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

    }
}
