/*
 * Tests the launcher's intro screen, FirstActivity. Its three-page pager is advanced by the next
 * button, and the pager background follows the current page. Skip, or next on the last page, leads
 * to LoginActivity and finishes the intro.
 */
package ke.co.inclusion.songbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The launcher's intro: paging with next, the page colours, and skip. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void nextPagesThroughToLogin() {
        FirstActivity intro = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        // Two taps move the pager from page 0 to page 2. The pager scrolls smoothly, so time is
        // advanced before the position is read.
        intro.findViewById(R.id.next).performClick();
        intro.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pager.computeScroll(); // the host draws no frames: this is the frame that ends the scroll
        assertEquals(2, pager.getCurrentItem());
        // Reaching the last page starts nothing yet; only a tap on next there leaves the intro.
        assertNull(shadowOf(intro).getNextStartedActivity());
        // The background colour follows the current page, here the third page's colour.
        assertEquals(ContextCompat.getColor(intro, R.color.intro_page_three),
                ((ColorDrawable) pager.getBackground()).getColor());

        // On the last page, next opens login and finishes the intro, so Back does not return to
        // it.
        intro.findViewById(R.id.next).performClick();
        Intent login = shadowOf(intro).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void skipOpensLoginAtOnce() {
        FirstActivity intro = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Skip works from the first page, without paging through.
        intro.findViewById(R.id.skip).performClick();

        Intent login = shadowOf(intro).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
