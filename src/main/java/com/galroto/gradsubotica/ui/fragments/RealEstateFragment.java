/*
 * Real-estate tab: connects BaseFragment to RealEstateFragmentViewModel and to the real-estate
 * posts cached in DataCache. As in the other tabs, the view model and its observer are set up
 * before super.onCreateView so that loadData can run during it. The banner shows its own image and
 * does nothing when tapped.
 */
package com.galroto.gradsubotica.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.galroto.gradsubotica.R;
import com.galroto.gradsubotica.components.DataCache;
import com.galroto.gradsubotica.model.Category;
import com.galroto.gradsubotica.repository.api.response.Post;
import com.galroto.gradsubotica.ui.fragments.viewmodels.RealEstateFragmentViewModel;

import java.util.ArrayList;
import java.util.List;

public class RealEstateFragment extends BaseFragment {

    private RealEstateFragmentViewModel viewModel;

    public RealEstateFragment() {
        super(Category.SYNC_REALESTATE, Category.COUNT_REALESTATE, Category.MAX_REALESTATE);
    }

    public static RealEstateFragment newInstance(int sectionNumber) {
        RealEstateFragment fragment = new RealEstateFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before super.onCreateView, whose first loadData call uses it.
        viewModel = ViewModelProviders.of(this).get(RealEstateFragmentViewModel.class);
        viewModel.getAllPostsLiveData().observe(getViewLifecycleOwner(), new Observer<List<Post>>() {
            @Override
            public void onChanged(List<Post> posts) {
                updateData(posts);
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean loadData(boolean append) {
        // Uses the real-estate constants, the category whose rows the medium adapter fills with
        // custom text.
        return viewModel.getAllPosts(append, Category.SYNC_REALESTATE, Category.COUNT_REALESTATE, Category.MAX_REALESTATE);
    }

    /**
     * Shows a different banner image; the empty click listener keeps a tap from opening any page.
     */
    @Override
    protected void setBanner(View root) {
        ImageView banner = root.findViewById(R.id.banner);
        banner.requestFocus();
        banner.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.banner_krov));
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
    }

    @Override
    public List<Post> getPostList() {
        // An empty list is returned when nothing is cached yet.
        if (DataCache.getInstance().getWpRealEstate() != null) {
            return DataCache.getInstance().getWpRealEstate().getPosts();
        } else {
            return new ArrayList<>();
        }
    }

}
