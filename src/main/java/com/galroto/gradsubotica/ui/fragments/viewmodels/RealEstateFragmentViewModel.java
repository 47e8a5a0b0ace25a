/*
 * Real-estate view model that uses the inherited paging and caching unchanged, through a purely
 * delegating override.
 */
package com.galroto.gradsubotica.ui.fragments.viewmodels;

public class RealEstateFragmentViewModel extends BaseViewModel {

    @Override
    public boolean getAllPosts(boolean loadMore, int categoryId, int count, int countMax) {
        return super.getAllPosts(loadMore, categoryId, count, countMax);
    }
}
