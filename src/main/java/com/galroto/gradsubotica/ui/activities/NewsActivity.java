/*
 * onCreate fills the detail layout from the cached Post: the title, the large thumbnail or else
 * the logo, the optional custom text from the post's News, and the body from its Content. The
 * comment button opens a CommentFragment, which calls back onSendCommentClick; that method builds
 * a Comment for this post and sends it through RetrofitApiCalls. Subclasses read the post field
 * once super.onCreate has returned.
 */
package com.galroto.gradsubotica.ui.activities;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galroto.gradsubotica.R;
import com.galroto.gradsubotica.components.DataCache;
import com.galroto.gradsubotica.components.Parser;
import com.galroto.gradsubotica.repository.api.RetrofitApiCalls;
import com.galroto.gradsubotica.repository.api.response.Author;
import com.galroto.gradsubotica.repository.api.response.Comment;
import com.galroto.gradsubotica.repository.api.response.Post;
import com.galroto.gradsubotica.ui.fragments.CommentFragment;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail screen of the post that the list put into DataCache. The other categories' screens
 * extend it.
 */
public class NewsActivity extends FragmentActivity implements CommentFragment.SendCommentDialogListener {

    private static final String LOG_TAG = NewsActivity.class.getSimpleName();

    Post post;
    private CommentFragment commentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        post = DataCache.getInstance().getPost();

        TextView title = findViewById(R.id.detailTitle);
        // Html.fromHtml turns markup and entities in the title into displayed text, so "&amp;"
        // shows as "&".
        title.setText(Html.fromHtml(post.getTitle()));

        ImageView image = findViewById(R.id.detailImage);
        String uri = Parser.getThumbnailLargeUrl(post);
        // A null or empty URL shows the logo at once, and a URL that fails to load falls back to
        // the same logo.
        if (uri != null && !uri.equals(""))
            Picasso.with(this).load(uri).error(R.drawable.ic_logo).into(image);
        else
            image.setImageResource(R.drawable.ic_logo);

        TextView customText = findViewById(R.id.detailCustomText);
        if (post.getNews().getCustomText() != null)
            customText.setText(post.getNews().getCustomText());
        else
            customText.setVisibility(View.GONE);

        TextView text = findViewById(R.id.detailText);
        text.setText(post.getContent().getText());

        findViewById(R.id.buttonComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap; commentFragment keeps the latest one, which is
                // the one the upload callback dismisses.
                commentFragment = new CommentFragment();
                commentFragment.show(getSupportFragmentManager(), CommentFragment.class.getSimpleName());
            }
        });
    }

    @Override
    public void onSendCommentClick(String authorName, String text) {
        // Only the post id, author name and text are set; id stays 0 and date stays null in what
        // is sent.
        Comment comment = new Comment();
        comment.setPostId(post.getId());
        Author author = new Author();
        author.setName(authorName);
        comment.setAuthor(author);
        comment.setContentString(text);
        // The callback runs on Retrofit's background thread, so the dialog is closed on the main
        // thread.
        RetrofitApiCalls.getRetrofitAPI().uploadComment(comment).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // A refused comment only logs the HTTP code and leaves the dialog open with its
                // text.
                if (response.isSuccessful()) {
                    runOnUiThread(() -> commentFragment.dismiss());
                } else {
                    Log.d(LOG_TAG, "Comment not accepted: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A network failure is only logged, so the dialog stays open here as well.
                Log.d("Retrofit error", t.getMessage());
            }
        });
    }
}
