/*
 * The pager's adapter builds each page's fragment on demand and passes it a category number one
 * higher than its position, so positions 0 to 3 get categories 1 to 4.
 */
package com.galroto.gradsubotica.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galroto.gradsubotica.R;
import com.galroto.gradsubotica.ui.fragments.BreakingNewsFragment;
import com.galroto.gradsubotica.ui.fragments.EventsFragment;
import com.galroto.gradsubotica.ui.fragments.GalleryFragment;
import com.galroto.gradsubotica.ui.fragments.RealEstateFragment;

/**
 * Launcher screen: one ViewPager page for each of the four post categories.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        // All four pages are kept, so every list loads at start and keeps its scroll position.
        pager.setOffscreenPageLimit(3);
        // With this behavior only the page on screen is resumed; the other kept pages stay started
        // but not resumed.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0, and any position outside 1 to 3, falls to the default: the
                // breaking-news list with category 1.
                switch (position) {
                    case 1:
                        return EventsFragment.newInstance(2);
                    case 2:
                        return GalleryFragment.newInstance(3);
                    case 3:
                        return RealEstateFragment.newInstance(4);
                    default:
                        return BreakingNewsFragment.newInstance(1);
                }
            }

            @Override
            public int getCount() {
                // Must equal the number of pages the switch builds; StartApp's PAGES list follows
                // the same order.
                return 4;
            }
        });
    }
}
