/*
 * Launches MainActivity through Portal.launch and checks, page by page, which drawable resource
 * each list's banner was created from, then taps two banners. Each getNextStartedActivity call
 * takes one recorded start off the queue. The first tap must have started an ACTION_VIEW intent,
 * and the null after the second tap shows that the real-estate banner starts nothing.
 */
package com.galroto.gradsubotica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galroto.gradsubotica.ui.activities.MainActivity;
import com.galroto.gradsubotica.ui.fragments.BreakingNewsFragment;
import com.galroto.gradsubotica.ui.fragments.EventsFragment;
import com.galroto.gradsubotica.ui.fragments.GalleryFragment;
import com.galroto.gradsubotica.ui.fragments.RealEstateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private static ImageView banner(MainActivity activity, Class<? extends Fragment> page) {
        // the list's page: banner above the list's container
        View root = (View) Portal.list(activity, page).getParent().getParent();
        // findViewById searches only this page's tree, so each page yields its own banner and not
        // the first one in the activity.
        return root.findViewById(R.id.banner);
    }

    @Test
    public void eachListShowsItsSponsorBanner() throws Exception {
        MainActivity activity = Portal.launch();
        assertEquals(R.drawable.banner_dudico, shadowOf(banner(activity, BreakingNewsFragment.class).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.banner_lifka, shadowOf(banner(activity, EventsFragment.class).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.banner_dudico, shadowOf(banner(activity, GalleryFragment.class).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.banner_krov, shadowOf(banner(activity, RealEstateFragment.class).getDrawable()).getCreatedFromResId());

        banner(activity, BreakingNewsFragment.class).performClick();
        // Consuming this intent here keeps it from being taken for one started by the later tap.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.sponsor-one.example/", intent.getDataString());
        banner(activity, RealEstateFragment.class).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
