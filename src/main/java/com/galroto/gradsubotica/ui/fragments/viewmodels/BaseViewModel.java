/*
 * Pages through a category's recent posts from a remote API, parses each post, stores it in the
 * Room database and keeps the results in a per-category cache that observers read through a
 * LiveData. getAllPosts tracks the page number and page size and stops once page times count would
 * exceed countMax. syncCategory skips a fresh load when the category is already cached; otherwise
 * it enqueues an asynchronous request. Its callback replaces the cache on a fresh load or appends
 * to it on a load-more, so a load-more needs an earlier fresh load to have filled the cache for
 * that category.
 */
package com.galroto.gradsubotica.ui.fragments.viewmodels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galroto.gradsubotica.MainApp;
import com.galroto.gradsubotica.components.DataCache;
import com.galroto.gradsubotica.components.Parser;
import com.galroto.gradsubotica.model.Category;
import com.galroto.gradsubotica.repository.api.RetrofitApiCalls;
import com.galroto.gradsubotica.repository.api.response.Post;
import com.galroto.gradsubotica.repository.api.response.WordPressResponse;
import com.galroto.gradsubotica.repository.db.GSRoomDatabase;
import com.galroto.gradsubotica.repository.db.NewsItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseViewModel extends ViewModel {

    /**
     * Page size of the latest request, overwritten on every call.
     */
    int mCountLoaded;
    int pageLoaded;

    private MutableLiveData<List<Post>> allPosts = new MutableLiveData<>();

    public MutableLiveData<List<Post>> getAllPostsLiveData() {
        return allPosts;
    }

    /**
     * Example with count 10 and countMax 30: a fresh call is page 1 (10 <= 30) and fetches.
     * Load-mores are pages 2 and 3 (20 and 30) and also fetch. Page 4 gives 40 > 30 and returns
     * false without a request.
     */
    public boolean getAllPosts(final boolean loadMore, final int categoryId, int count, int countMax) {
        if (!loadMore) {
            mCountLoaded = 0;
            pageLoaded = 0;
        }
        // The page counter advances before the limit check, so a rejected call still raises it.
        pageLoaded++;
        mCountLoaded = count;
        if(pageLoaded * mCountLoaded <= countMax)
            return syncCategory(categoryId, loadMore, pageLoaded, count);
        else
            return false;
    }

    public boolean syncCategory(final int categoryId, final boolean loadMore, int page,
                             int count){
        // A fresh load of an already cached category sends no request and returns false, while a
        // load-more always fetches.
        if (!loadMore && DataCache.getInstance().getWpResponse(categoryId) != null) {
            return false;
        }
        Category category = new Category(categoryId, page, count);
        RetrofitApiCalls.getRetrofitAPI().getPosts("get_recent_posts",
                category.getTag(), page, count).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    Parser parser = new Parser(MainApp.getMainContext());
                    JsonObject jsonObject = response.body();
                    Gson gson = new Gson();
                    WordPressResponse wpResponse = parser.parseResponse(
                            gson.toJson(jsonObject), categoryId);
                    // A response the parser cannot handle yields null, so nothing is stored or
                    // posted.
                    if (wpResponse != null) {
                        List<Post> posts = wpResponse.getPosts();
                        for (Post post : posts) {
                            post.setNews(parser.parseNews(MainApp.getMainContext(), post, categoryId, 0));
                            post.setContent(parser.getContent(post.getContentString()));
                            NewsItem newsItem = Parser.parseNewsItem(post);
                            GSRoomDatabase.getDatabase().newsItemDao().insertNews(newsItem);
                        }
                        if (!loadMore) {
                            DataCache.getInstance().setWpResponse(wpResponse, categoryId);
                        } else {
                            DataCache.getInstance().getWpResponse(categoryId).getPosts().addAll(
                                    wpResponse.getPosts());
                        }
                        // The cached entry is marked parsed after every successful page, whether
                        // it was replaced or appended.
                        DataCache.getInstance().getWpResponse(categoryId).setParsed(true);
                        // Observers receive the accumulated cached list, earlier pages included.
                        allPosts.postValue(DataCache.getInstance().getWpResponse(categoryId).getPosts());
                    }
                } else {
                    Log.d("Response error", "Response unsuccessful");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("Retrofit error", t.getMessage());
            }
        });
        // True only means a request was enqueued, not that it succeeded.
        return true;
    }


}
