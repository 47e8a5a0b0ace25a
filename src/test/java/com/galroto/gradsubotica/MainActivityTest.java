/*
 * Checks that launching MainActivity adds exactly the four category fragments, in the order
 * breaking news, events, gallery and real estate. The check compares the fragment manager's whole
 * list, so an extra fragment or a changed order fails it.
 */
package com.galroto.gradsubotica;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.galroto.gradsubotica.ui.activities.MainActivity;
import com.galroto.gradsubotica.ui.fragments.BreakingNewsFragment;
import com.galroto.gradsubotica.ui.fragments.EventsFragment;
import com.galroto.gradsubotica.ui.fragments.GalleryFragment;
import com.galroto.gradsubotica.ui.fragments.RealEstateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherHoldsTheFourCategoryLists() throws Exception {
        // Portal.launch returns only after all four categories are cached.
        MainActivity activity = Portal.launch();
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            pages.add(fragment.getClass());
        }
        assertEquals(List.of(BreakingNewsFragment.class, EventsFragment.class, GalleryFragment.class,
                RealEstateFragment.class), pages);
    }
}
