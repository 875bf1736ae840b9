/*
 * Checks the start page's slider and login button for a visitor who is not signed in. Time on the
 * main looper is moved forward with idleFor. The helper circle tells which drawable each indicator
 * dot's background was made from, so the selected dot can be compared with the current page. A
 * second test recreates the activity and collects the titles of the restored slide fragments.
 */
package com.rallavan.valvatec.login_register.start_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.login_register.login.LoginActivity;
import com.rallavan.valvatec.login_register.start_page.slider.SlideShowPageFragment;
import com.rallavan.valvatec.model.database_local_v2.account.entity.StateLoginEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The start page's slides (every 3 s, after a swipe too, wrapping round) and its login button. */
@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    /**
     * Robolectric's drawable shadow records the resource a drawable was created from; it is
     * compared with the selected and unselected dot drawables.
     */
    private static int circle(Activity start, int id) {
        return shadowOf(start.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theSlidesTurnAndLoginOpensTheLoginScreen() {
        // Only the backend is set up and no one signs in, so the start page stays instead of
        // moving on to sync.
        AppTestSupport.backend();
        Activity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        ViewPager pager = start.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.start_view_pager_selected, circle(start, R.id.tagViewPager1));
        assertEquals(R.drawable.start_view_pager_unselected, circle(start, R.id.tagViewPager2));

        // 3100 ms covers one 3 s turn with some margin, moving from slide 0 to slide 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.start_view_pager_selected, circle(start, R.id.tagViewPager2));
        assertEquals(R.drawable.start_view_pager_unselected, circle(start, R.id.tagViewPager1));

        // A swipe to the last slide: the next turn wraps round to the first.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.start_view_pager_selected, circle(start, R.id.tagViewPager3));
        // Another 1100 ms brings a turn, and from the last slide, index 2, it wraps round to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0, pager.getCurrentItem());

        start.findViewById(R.id.login).performClick();
        assertTrue(AppTestSupport.startNext() instanceof LoginActivity);
        assertTrue(start.isFinishing());
        // The start page finishes itself on login, and the login state reads EXIT afterwards.
        assertEquals(StateLoginEnum.EXIT, UserUtils.getLoginState());
    }

    @Test
    public void aRotationKeepsEverySlide() {
        AppTestSupport.backend();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().recreate().get();
        Set<String> titles = new HashSet<>();
        for (Fragment page : start.getSupportFragmentManager().getFragments())
            if (page instanceof SlideShowPageFragment) titles.add(((TextView) page.getView().findViewById(R.id.title)).getText().toString());
        // Compared as a set, so this proves each of the three titles is present after recreation,
        // whatever their order and even if a page was restored twice.
        assertEquals(Set.of(start.getString(R.string.start_page_title_1), start.getString(R.string.start_page_title_2), start.getString(R.string.start_page_title_3)), titles);
    }
}
