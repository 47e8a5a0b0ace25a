/*
 * Turns JSON post-list responses into Post objects, and turns Posts into app-side News records and
 * database rows and back again. parseResponse first tries Gson on the whole body. If that throws,
 * parsePostList retries each post with Gson and then falls back to the field-by-field parsePost.
 * parseNews then builds a News record from a Post: its image folder, category-specific custom text
 * and local thumbnail paths, depending on list position. parseNewsItem and
 * setPostListFromNewsItemList map between a Post with its News and a NewsItem row, storing the
 * image URL list as a JSON object string. Most failures are logged and end in a default or partly
 * filled result rather than an exception.
 */
package com.galroto.gradsubotica.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;

import com.google.gson.Gson;
import com.galroto.gradsubotica.model.Category;
import com.galroto.gradsubotica.model.Content;
import com.galroto.gradsubotica.model.News;
import com.galroto.gradsubotica.model.Span;
import com.galroto.gradsubotica.repository.api.response.Attachment;
import com.galroto.gradsubotica.repository.api.response.Author;
import com.galroto.gradsubotica.repository.api.response.Comment;
import com.galroto.gradsubotica.repository.api.response.CustomFields;
import com.galroto.gradsubotica.repository.api.response.Images;
import com.galroto.gradsubotica.repository.api.response.Post;
import com.galroto.gradsubotica.repository.api.response.WordPressResponse;
import com.galroto.gradsubotica.repository.db.CommentsItem;
import com.galroto.gradsubotica.repository.db.NewsItem;
import com.galroto.gradsubotica.repository.db.SpansItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {

    /**
     * Tag used by every Log.d call in this class.
     */
    private final static String LOG_TAG = Parser.class.getSimpleName();
    private static Context mContext;

    public Parser(Context context) {

        mContext = context;
    }

    /**
     * Picks the first usable URL in the order large, then medium, then thumbnail. A null or empty
     * URL counts as missing, so for example an empty large URL with medium "m.jpg" returns
     * "m.jpg". A null imageResponse returns "". The result can be null if the large URL is null
     * and neither medium nor thumbnail is present.
     */
    public static String getImageUrl(Images imageResponse) {
        String imageUrl = "";
        try {
            if (imageResponse != null) {
                if (imageResponse.getLarge() != null)
                    imageUrl = imageResponse.getLarge().getUrl();
                // This check also treats an empty string as missing, unlike
                // getThumbnailLargeLocalPath, which only checks for null.
                if (imageUrl == null || imageUrl.equals("")) {
                    if (imageResponse.getMedium() != null)
                        imageUrl = imageResponse.getMedium().getUrl();
                }
                if (imageUrl == null || imageUrl.equals("")) {
                    if (imageResponse.getThumbnail() != null)
                        imageUrl = imageResponse.getThumbnail().getUrl();
                }
            }
        } catch (Exception e) {
            // The anonymous subclass exists only so that getEnclosingMethod can supply the current
            // method name as a log prefix. The message is appended with no separator.
            Log.d(LOG_TAG, new Object() {
            }.getClass().getEnclosingMethod().getName() + e.getMessage());
        }

        return imageUrl;
    }

    /**
     * Records each ImageSpan of the content's Spanned as a Span holding its start, end, flags and
     * the local bitmap path that BitmapHelper gives for the span's source URL. Each Span is tagged
     * with newsItemId, and the list replaces the content's span list. If the content has no
     * Spanned, the span list is left untouched. getSpanned reverses this.
     */
    public static void parseContentSpans(Context context, Content content, int newsItemId, String imageBitmapPath) {
        Spanned newCS = content.getContent();
        if (newCS != null) {
            List<Span> spanList = new ArrayList<>();
            // Spans are collected over the whole text, 0 to length, so every image from the HTML
            // is captured in the order getSpans returns them.
            ImageSpan[] imgArray = newCS.getSpans(0, newCS.length(), ImageSpan.class);
            for (int i = 0; i < imgArray.length; i++) {
                Span span = new Span();
                span.setItemId(newsItemId);
                span.setStart(newCS.getSpanStart(imgArray[i]));
                span.setEnd(newCS.getSpanEnd(imgArray[i]));
                span.setFlags(newCS.getSpanFlags(imgArray[i]));
                span.setPath(BitmapHelper.getBitmapPath(context, imgArray[i].getSource()));

                spanList.add(span);
            }
            content.setSpanList(spanList);
        }
    }

    /**
     * Rebuilds styled text from the plain text plus the stored Span list. Each stored file is
     * decoded and attached as a baseline-aligned ImageSpan at its saved range with its saved
     * flags. The plain text must be the same text the spans were recorded from, or the saved start
     * and end offsets will not match it. A null or empty span list yields plain text only.
     */
    public static Spanned getSpanned(Context context, Content content) {
        String text = content.getText();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        List<Span> spanList = content.getSpanList();
        if (spanList != null && !spanList.isEmpty()) {
            for (Span span : spanList) {
                Bitmap bitmap = BitmapFactory.decodeFile(span.getPath());
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // Drawable bounds default to an empty rectangle, so without setting them to the
                // intrinsic size the image would take no space in the span.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ssb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), span.getStart(), span.getEnd(), span.getFlags());
            }
        }

        return ssb;
    }

    /**
     * Uses only the thumbnail size, with no fallback to other sizes, and returns null when the
     * images object or its thumbnail URL is null. An empty URL is still passed on to BitmapHelper.
     */
    public static String getThumbnailLocalPath(Context context, Images imageResponse, String dirPath) {
        String bitmapPath = null;
        if (imageResponse != null) {
            String imageUrl = null;
            if (imageResponse.getThumbnail() != null)
                imageUrl = imageResponse.getThumbnail().getUrl();

            if (imageUrl != null) {
                bitmapPath = BitmapHelper.getBitmapPath(context, imageUrl);
            }
        }
        return bitmapPath;
    }

    /**
     * Resolves a local path for the largest available size, in the order large, medium, thumbnail.
     * Only a null URL moves on to the next size. An empty large URL is therefore passed to
     * BitmapHelper as it is, rather than falling back as it would in getImageUrl.
     */
    public static String getThumbnailLargeLocalPath(Context context, Images imageResponse, String dirPath) {
        String bitmapPath = null;
        if (imageResponse != null) {
            String imageUrl = null;
            if (imageResponse.getLarge() != null)
                imageUrl = imageResponse.getLarge().getUrl();

            if (imageUrl == null) {
                if (imageResponse.getMedium() != null)
                    imageUrl = imageResponse.getMedium().getUrl();
            }

            if (imageUrl == null) {
                if (imageResponse.getThumbnail() != null)
                    imageUrl = imageResponse.getThumbnail().getUrl();
            }

            if (imageUrl != null) {
                bitmapPath = BitmapHelper.getBitmapPath(context, imageUrl);
            }
        }
        return bitmapPath;
    }

    /**
     * Tries the post's thumbnail_images first and falls back to the first attachment's images. If
     * attachments are missing or empty, the exception is logged and whatever URL was found so far
     * is returned, which may be "" or null.
     */
    public static String getThumbnailLargeUrl(Post postResponse) {
        String imageUrl = "";
        try {
            Images imageResponse = postResponse.getThumbnail_images();

            if (imageResponse != null) {
                imageUrl = getImageUrl(imageResponse);
            }
            if (imageUrl == null || imageUrl.equals("")) {
                imageUrl = getImageUrl(postResponse.getAttachments().get(0).getImages());
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, new Object() {
            }.getClass().getEnclosingMethod().getName() + e.getMessage());
        }

        return imageUrl;
    }

    /**
     * Looks for the smallest usable URL. The post's thumbnail size wins at once. Otherwise the
     * sources alternate: attachment thumbnail, post medium, attachment medium, post large,
     * attachment large. For example, if the post has only a large image and the first attachment
     * has a medium one, the attachment's medium URL is returned.
     */
    public static String getThumbnailSmallUrl(Post postResponse) {
        String imageUrl = "";
        try {
            Images thumbnailImages = postResponse.getThumbnail_images();
            if (thumbnailImages != null) {
                if (thumbnailImages.getThumbnail() != null)
                    imageUrl = thumbnailImages.getThumbnail().getUrl();
            }
            if (imageUrl != null && !imageUrl.equals(""))
                return imageUrl;

            Images imageResponse = null;
            // This inner try keeps a missing or empty attachment list from skipping the later
            // fallbacks to the post's own medium and large sizes.
            try {
                imageResponse = postResponse.getAttachments().get(0).getImages();
            } catch (Exception e) {
                // no attachment images available
            }

            if (imageResponse != null) {
                if (imageResponse.getThumbnail() != null)
                    imageUrl = imageResponse.getThumbnail().getUrl();
            }
            if (imageUrl == null || imageUrl.equals("")) {
                if (thumbnailImages != null && thumbnailImages.getMedium() != null)
                    imageUrl = thumbnailImages.getMedium().getUrl();
            }
            if (imageUrl == null || imageUrl.equals("")) {
                if (imageResponse != null && imageResponse.getMedium() != null)
                    imageUrl = imageResponse.getMedium().getUrl();
            }
            if (imageUrl == null || imageUrl.equals("")) {
                if (thumbnailImages != null && thumbnailImages.getLarge() != null)
                    imageUrl = thumbnailImages.getLarge().getUrl();
            }
            if (imageUrl == null || imageUrl.equals("")) {
                if (imageResponse != null && imageResponse.getLarge() != null)
                    imageUrl = imageResponse.getLarge().getUrl();
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, new Object() {
            }.getClass().getEnclosingMethod().getName() + e.getMessage());
        }

        return imageUrl;
    }

    /**
     * Builds two lines from the first value of gs_vreme and of gs_mesto. If gs_vreme is null but
     * gs_mesto is present, the text starts with a newline. If a list is empty, get(0) throws and
     * the text appended up to that point is returned.
     */
    public static String getEventsCustomData(CustomFields customFieldsResponse) {
        StringBuilder customData = new StringBuilder("");

        try {
            if (customFieldsResponse.getGs_vreme() != null)
                customData.append(customFieldsResponse.getGs_vreme().get(0));
            if (customFieldsResponse.getGs_mesto() != null) {
                customData.append("\n");
                customData.append(customFieldsResponse.getGs_mesto().get(0));
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, new Object() {
            }.getClass().getEnclosingMethod().getName() + e.getMessage());
        }

        return customData.toString();
    }

    /**
     * Builds labelled lines in a fixed order from the first value of each custom field that is
     * present. A blank line separates the contact block, starting at imeiprezime. Every field
     * after the first begins with a newline, so a missing lokacija leaves a leading newline. An
     * empty list stops the build at that point and returns the partial text.
     */
    public static String getRealEstateCustomData(CustomFields customFieldsResponse) {
        StringBuilder customData = new StringBuilder("");

        try {
            if (customFieldsResponse.getLokacija() != null) {
                customData.append("Lokacija: ");
                customData.append(customFieldsResponse.getLokacija().get(0));
            }
            if (customFieldsResponse.getTip() != null) {
                customData.append("\n");
                customData.append("Tip: ");
                customData.append(customFieldsResponse.getTip().get(0));
            }
            if (customFieldsResponse.getSobe() != null) {
                customData.append("\n");
                customData.append("Broj soba: ");
                customData.append(customFieldsResponse.getSobe().get(0));
            }
            if (customFieldsResponse.getPovrsina() != null) {
                customData.append("\n");
                customData.append("Povrsina: ");
                customData.append(customFieldsResponse.getPovrsina().get(0));
                customData.append(" m2");
            }
            if (customFieldsResponse.getPovrsina_placa() != null) {
                customData.append("\n");
                customData.append("Povrsina placa: ");
                customData.append(customFieldsResponse.getPovrsina_placa().get(0));
                customData.append(" m2");
            }
            if (customFieldsResponse.getCena() != null) {
                customData.append("\n");
                customData.append("Cena: ");
                customData.append(customFieldsResponse.getCena().get(0));
                customData.append(" E");
            }
            if (customFieldsResponse.getViews() != null) {
                customData.append("\n");
                customData.append("Broj pregleda: ");
                customData.append(customFieldsResponse.getViews().get(0));
            }
            if (customFieldsResponse.getImeiprezime() != null) {
                customData.append("\n\n");
                customData.append("Ime i prezime: ");
                customData.append(customFieldsResponse.getImeiprezime().get(0));
            }
            if (customFieldsResponse.getAdresa() != null) {
                customData.append("\n");
                customData.append("Adresa: ");
                customData.append(customFieldsResponse.getAdresa().get(0));
            }
            if (customFieldsResponse.getBrtelefona() != null) {
                customData.append("\n");
                customData.append("Telefon: ");
                customData.append(customFieldsResponse.getBrtelefona().get(0));
            }
            if (customFieldsResponse.getEmail() != null) {
                customData.append("\n");
                customData.append("E-mail: ");
                customData.append(customFieldsResponse.getEmail().get(0));
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, new Object() {
            }.getClass().getEnclosingMethod().getName() + e.getMessage());
        }

        return customData.toString();
    }

    /**
     * Builds the app-side News for one post. Category and user action are set before the try
     * block, so they survive any later failure. The other steps stop at the first exception, and
     * the partly filled News is returned.
     */
    public News parseNews(Context context, Post postResponse, int category, int listIndex) {

        News news = new News();
        news.setCategory(category);
        news.setUserAction(News.USER_ACTION_NONE);

        try {
            // getExternalFilesDir returns null when external storage is unavailable. In that case
            // no image directory path is set. Otherwise a per-post folder named by the slug is
            // created, and mkdirs does no harm if the folder already exists.
            final File rootDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (rootDir != null) {
                File newsImageDir = new File(rootDir, postResponse.getSlug());
                newsImageDir.mkdirs();
                news.setImageDirPath(newsImageDir.getAbsolutePath());
            }

            // Only the real-estate and events categories get custom text; other categories leave
            // it unset.
            if (category == Category.SYNC_REALESTATE) {
                news.setCustomText(getRealEstateCustomData(postResponse.getCustom_fields()));
            } else if (category == Category.SYNC_EVENTS) {
                news.setCustomText(getEventsCustomData(postResponse.getCustom_fields()));
            }

            // The large thumbnail is resolved only for list index 0 or below, and the small one
            // for indexes up to 3. So index 2 gets only a small thumbnail, and index 5 gets
            // neither.
            if (listIndex < 1) {
                if (postResponse.getThumbnail_images() != null)
                    news.setThumbnailLarge(Parser.getThumbnailLargeLocalPath(context, postResponse.getThumbnail_images(), news.getImageDirPath()));
                // Falls back to the first attachment. If the post has no attachments, get(0)
                // throws, and the small thumbnail and image count are then skipped.
                if (!news.isThumbnailLargeSet()) //not yet set
                    news.setThumbnailLarge(Parser.getThumbnailLargeLocalPath(context, postResponse.getAttachments().get(0).getImages(), news.getImageDirPath()));
            }

            if (listIndex <= 3) {
                if (postResponse.getThumbnail_images() != null)
                    news.setThumbnailSmall(Parser.getThumbnailLocalPath(context, postResponse.getThumbnail_images(), news.getImageDirPath()));
                if (!news.isThumbnailSmallSet()) //not yet set
                    news.setThumbnailSmall(Parser.getThumbnailLocalPath(context, postResponse.getAttachments().get(0).getImages(), news.getImageDirPath()));
            }

            // For real estate and gallery posts, the number of images on the server is the
            // attachment count.
            if (category == Category.SYNC_REALESTATE || category == Category.SYNC_GALLERY) {
                news.setImagesServerCount(postResponse.getAttachments().size());
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, new Object() {
            }.getClass().getEnclosingMethod().getName() + e.getMessage());
        }

        return news;
    }

    /**
     * Converts HTML into styled text and keeps both the Spanned and its plain string. img tags
     * become ImageSpans whose source is the src value, which parseContentSpans later reads. A null
     * input returns an empty Content.
     */
    public Content getContent(String content) {
        Content content1 = new Content();
        if (content != null) {
            Spanned contentSpannable = Html.fromHtml(content);
            content1.setContent(contentSpannable);
            content1.setText(contentSpannable.toString());
        }
        return content1;
    }

    /**
     * Gson parses the whole body first. On any exception, a fresh response is filled from
     * parsePostList. If the body is not even a valid JSON object, the fresh response is returned
     * with no posts set.
     */
    public WordPressResponse parseResponse(String responseString, int category) {
        WordPressResponse gradResponse;
        try {
            Gson gson = new Gson();
            gradResponse = gson.fromJson(responseString, WordPressResponse.class);
        } catch (Exception e) {
            final JSONObject fieldsJson;
            gradResponse = new WordPressResponse();
            try {
                fieldsJson = new JSONObject(responseString);
                // The parsed list is copied into a new ArrayList before it is stored.
                gradResponse.setPosts(new ArrayList<>(parsePostList(fieldsJson, category)));
            } catch (JSONException e1) {
                Log.d(LOG_TAG, new Object() {
                }.getClass().getEnclosingMethod().getName() + e1.getMessage());
            }
        }
        return gradResponse;
    }

    /**
     * Returns posts only when "status" equals "ok", ignoring case. Each post is tried with Gson
     * and then with parsePost, and posts that are still null are dropped. A missing status or
     * posts key, or a bad array element, ends parsing there and returns the posts collected so
     * far, which may be none.
     */
    public List<Post> parsePostList(JSONObject jsonObject, int category) {

        final List<Post> listPostResponse = new ArrayList<>();
        if (jsonObject != null) {
            try {

                if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                    final JSONArray postListJsonArray = jsonObject.getJSONArray("posts");

                    for (int idx = 0; idx < postListJsonArray.length(); idx++) {
                        Post postResponse = null;
                        final JSONObject fieldsJson = postListJsonArray.getJSONObject(idx);
                        if (fieldsJson != null) {
                            try {
                            Gson gson = new Gson();
                            // Gson is given the element's JSON text, so the org.json object is
                            // serialized back to a string first.
                            String jsonPost = String.valueOf(fieldsJson);
                            postResponse = gson.fromJson(jsonPost, Post.class);
                            } catch (Exception e) {
                                try {
                                    postResponse = parsePost(fieldsJson);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    Log.d(LOG_TAG, e2.getMessage());
                                }
                            }
                            if (postResponse != null)
                                listPostResponse.add(postResponse);
                        }

                    }
                }
            } catch (JSONException e) {
                Log.d(LOG_TAG, e.getMessage());
            }
        }

        return listPostResponse;
    }

    /**
     * Fills a Post field by field, using 0 or "" for absent keys. Title and title_plain are
     * decoded from HTML to plain text, while content is kept as raw HTML. Nested objects go
     * through Gson. A wrong type on any required read, such as a non-integer id, jumps to the
     * outer catch and returns the post filled up to that point.
     */
    public static Post parsePost(JSONObject jObjFields) {

        Post postResponse = new Post();

        try {
            postResponse.setId(jObjFields.has("id") ? jObjFields.getInt("id") : 0);
            postResponse.setType(jObjFields.has("type") ? jObjFields.getString("type") : "");
            postResponse.setSlug(jObjFields.has("slug") ? jObjFields.getString("slug") : "");
            postResponse.setUrl(jObjFields.has("url") ? jObjFields.getString("url") : "");
            postResponse.setTitle(jObjFields.has("title") ? Html.fromHtml(jObjFields.getString("title")).toString() : "");
            postResponse.setTitle_plain(jObjFields.has("title_plain") ? Html.fromHtml(jObjFields.getString("title_plain")).toString() : "");
            postResponse.setContentString(jObjFields.has("content") ? jObjFields.getString("content") : "");
            postResponse.setExcerpt(jObjFields.has("excerpt") ? jObjFields.getString("excerpt") : "");
            postResponse.setDate(jObjFields.has("date") ? jObjFields.getString("date") : "");
            postResponse.setModified(jObjFields.has("modified") ? jObjFields.getString("modified") : "");
            if (jObjFields.has("author")) {
                JSONObject fieldsJ = jObjFields.getJSONObject("author");
                Gson gson = new Gson();
                postResponse.setAuthor(gson.fromJson(String.valueOf(fieldsJ), Author.class));
            }
            if (jObjFields.has("comments")) {
                final JSONArray comArray = jObjFields.getJSONArray("comments");
                final ArrayList<Comment> commentList = new ArrayList<>();
                for (int i = 0; i < comArray.length(); i++) {
                    Gson gson = new Gson();
                    String jComment = String.valueOf(comArray.get(i));
                    commentList.add(gson.fromJson(jComment, Comment.class));
                }
                postResponse.setComments(commentList);
            }
            // Each attachment is parsed on its own, so a bad one is logged and skipped while the
            // rest are kept. An empty array leaves the post's attachments unset rather than empty.
            if (jObjFields.has("attachments")) {
                try {

                    final JSONArray attachListJsonArray = jObjFields.getJSONArray("attachments");

                    if (attachListJsonArray.length() > 0) {
                        final ArrayList<Attachment> attachmentList = new ArrayList<>();
                        for (int i = 0; i < attachListJsonArray.length(); i++) {
                            JSONObject fieldsJ;
                            Attachment attachment;
                            try {
                                fieldsJ = attachListJsonArray.getJSONObject(i);
                                Gson gson = new Gson();
                                String js = String.valueOf(fieldsJ);
                                attachment = gson.fromJson(js, Attachment.class);
                                attachmentList.add(attachment);
                            } catch (Exception e) {
                                Log.d(LOG_TAG, new Object() {
                                }.getClass().getEnclosingMethod().getName() + e.getMessage());
                            }
                        }

                        postResponse.setAttachments(attachmentList);
                    }
                } catch (JSONException e) {
                    Log.d(LOG_TAG, new Object() {
                    }.getClass().getEnclosingMethod().getName() + e.getMessage());
                }
            }
            // comment_count is read after comments and attachments, so a failure in the comments
            // loop leaves it unset.
            postResponse.setComment_count(jObjFields.has("comment_count") ? jObjFields.getInt("comment_count") : 0);

            // Only JSONException is caught here. A Gson failure on custom_fields or
            // thumbnail_images reaches the outer catch and skips everything after it.
            if (jObjFields.has("custom_fields")) {
                try {
                    JSONObject fieldsJ = jObjFields.getJSONObject("custom_fields");
                    Gson gson = new Gson();
                    postResponse.setCustom_fields(gson.fromJson(String.valueOf(fieldsJ), CustomFields.class));
                } catch (JSONException e) {
                    Log.d(LOG_TAG, new Object() {
                    }.getClass().getEnclosingMethod().getName() + e.getMessage());
                }
            }
            if (jObjFields.has("thumbnail_images")) {
                try {
                    JSONObject fieldsJ = jObjFields.getJSONObject("thumbnail_images");
                    Gson gson = new Gson();
                    postResponse.setThumbnail_images(gson.fromJson(String.valueOf(fieldsJ), Images.class));
                } catch (JSONException e) {
                    Log.d(LOG_TAG, new Object() {
                    }.getClass().getEnclosingMethod().getName() + e.getMessage());
                }
            }
        } catch (JSONException e) {
            Log.d(LOG_TAG, e.getMessage());
        } catch (Exception e) {
            Log.d(LOG_TAG, e.getMessage());
        }

        return postResponse;
    }

    /**
     * Flattens a Post and its attached News into a database row. Content, author and news are
     * dereferenced without checks, so each must be non-null or a NullPointerException reaches the
     * caller.
     */
    public static NewsItem parseNewsItem(Post postResponse) {

        NewsItem mNewsItem = new NewsItem();
        mNewsItem.setNewsId(postResponse.getId());
        mNewsItem.setText(postResponse.getContent().getText());
        mNewsItem.setTitle(postResponse.getTitle());
        mNewsItem.setCategory(postResponse.getNews().getCategory());
        mNewsItem.setAuthor(postResponse.getAuthor().getName());
        mNewsItem.setCustomText(postResponse.getNews().getCustomText());
        mNewsItem.setNumComments(postResponse.getComment_count());
        mNewsItem.setDateTime(postResponse.getDate());
        mNewsItem.setImageDirPath(postResponse.getNews().getImageDirPath());
        mNewsItem.setUserAction(postResponse.getNews().getUserAction());
        mNewsItem.setListIndex(postResponse.getNews().getIndex());
        mNewsItem.setParsed(postResponse.getNews().getParsed());
        mNewsItem.setRemove(postResponse.getNews().getRemoveFromDB());
        mNewsItem.setImagesServerCount(postResponse.getNews().getImagesServerCount());
        mNewsItem.setUrl(postResponse.getUrl());

        try {
            // Missing custom fields or a missing, empty or non-integer score leave the score unset.
            mNewsItem.setScore(Integer.parseInt(postResponse.getCustom_fields().getRatings_score().get(0)));
        } catch (NullPointerException | NumberFormatException | IndexOutOfBoundsException e) {
            e.getMessage();
        }

        JSONObject imageListJson = new JSONObject();
        try {
            imageListJson.put("imageList", new JSONArray(postResponse.getNews().getImageURLList()));
            mNewsItem.setImageList(imageListJson.toString().replaceAll("\\\\", ""));
        } catch (JSONException e) {
            Log.d("JSONException", e.getMessage());
        }
        return mNewsItem;
    }

    /**
     * Maps each comment to a CommentsItem tied to the given newsId, keeping both the plain text
     * and the raw content string. Every comment needs non-null content and author. An empty list
     * gives an empty result.
     */
    public List<CommentsItem> insertCommentsItem(List<Comment> commentList, int newsId) {
        List<CommentsItem> commentsItemList = new ArrayList<>();
        for (Comment comment : commentList) {
            CommentsItem commentsItem = new CommentsItem();
            commentsItem.setCommentId(comment.getId());
            commentsItem.setNewsId(newsId);
            commentsItem.setText(comment.getContent().getText());
            commentsItem.setContentRaw(comment.getContentString());
            commentsItem.setAuthor(comment.getAuthor().getName());
            commentsItem.setDateTime(comment.getDate());
            commentsItemList.add(commentsItem);
        }
        return commentsItemList;
    }

    public List<SpansItem> insertSpansItem(Span span) {
        SpansItem spansItem = new SpansItem();
        spansItem.setItemId(span.getItemId());
        spansItem.setPath(span.getPath());
        spansItem.setStart(span.getStart());
        spansItem.setEnd(span.getEnd());
        spansItem.setFlags(span.getFlags());

        return null;
    }

    /**
     * Reverses parseNewsItem by rebuilding a Post and its News for each stored row, and marks each
     * News as already in the database. Rows are converted in list order, and each becomes one
     * Post.
     */
    public static List<Post> setPostListFromNewsItemList(List<NewsItem> newsItemList) {
        List<Post> postList = new ArrayList<>();
        for (NewsItem newsItem : newsItemList) {
            Post post = new Post();
            // The Content is taken from the new Post rather than created here, so this relies on
            // Post supplying a non-null Content.
            Content content = post.getContent();
            Author author = new Author();
            post.setId(newsItem.getNewsId());
            content.setText(newsItem.getText());
            post.setContent(content);
            post.setTitle(newsItem.getTitle());
            post.setDate(newsItem.getDateTime());
            post.setComment_count(newsItem.getNumComments());
            post.setUrl(newsItem.getUrl());
            author.setName(newsItem.getAuthor());
            post.setAuthor(author);
            News news = new News();
            news.setCustomText(newsItem.getCustomText());
            news.setCategory(newsItem.getCategory());
            news.setParsed(newsItem.getParsed());

            try {
                // set(0) only replaces an existing element. If the default Post has no custom
                // fields, no ratings list or an empty one, the score is silently not restored.
                post.getCustom_fields().getRatings_score().set(0, String.valueOf(newsItem.getScore()));
            } catch (Exception e) {
            }

            news.setImageDirPath(newsItem.getImageDirPath());
            news.setUserAction(newsItem.getUserAction());
            news.setIndex(newsItem.getListIndex());
            news.setRemoveFromDB(newsItem.getRemove());
            news.setImagesServerCount(newsItem.getImagesServerCount());
            news.setInDatabase(true);

            String imageListString = newsItem.getImageList();
            try {
                // A string that is not a valid JSON object leaves the image URL list unset, and
                // only a log line is written.
                JSONObject imageListJson = new JSONObject(imageListString);

                final List<String> uriList = new ArrayList<>();
                // optJSONArray gives null when the "imageList" key is absent, and then an empty
                // URL list is set.
                JSONArray jsonArray = imageListJson.optJSONArray("imageList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        uriList.add(jsonArray.get(i).toString());
                    }
                }
                news.setImageURLList(uriList);
            } catch (JSONException e) {
                Log.d(LOG_TAG, e.getMessage());
            }
            post.setNews(news);
            postList.add(post);
        }

        return postList;
    }

}
