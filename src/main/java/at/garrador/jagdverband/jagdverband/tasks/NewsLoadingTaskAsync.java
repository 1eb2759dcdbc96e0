/*
 * Fetches the news feed as JSON from the URL in the newsurl string resource and turns each record
 * of its data array into a News object. For guests it keeps only items whose content is marked for
 * everyone. The finished list is stored in the app data reader and then passed to the callback. On
 * a JSON or network error the callback is not called.
 */
package at.garrador.jagdverband.jagdverband.tasks;

import android.content.Context;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.callbacks.NewsCallback;
import at.garrador.jagdverband.jagdverband.domain.News;
import at.garrador.jagdverband.jagdverband.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsLoadingTaskAsync {
    /**
     * A new list is assigned at the start of each load, so a list handed out earlier is not
     * changed by a later load.
     */
    private List<News> newsList;
    private final NewsCallback mCallback;
    private Context mContext;

    public NewsLoadingTaskAsync(Context context, NewsCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    public void loadNewsTask(final boolean isloggedin) {
        // A fresh queue is created per load and stopped once its one request finishes.
        RequestQueue queue = Volley.newRequestQueue(this.mContext);
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop();
        });

        newsList = new ArrayList<>();

        queue.add(new JsonObjectRequest(Request.Method.GET, this.mContext.getString(R.string.newsurl), null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject record = data.getJSONObject(i);
                        News news = new News();
                        // The opt getters return 0 or an empty string for a missing key, so a
                        // record lacking fields still becomes a News item rather than stopping the
                        // load.
                        news.setId(record.optInt("news_id"));
                        news.setHeader(record.optString("title"));
                        news.setContentOverview(record.optString("short_text_listview"));
                        news.setContent(record.optString("long_text_detailview"));
                        news.setImageUrl(record.optString("image_listview_cropped"));
                        news.setLargeImageUrl(record.optString("image_detailview"));
                        news.setVideoLink(record.optString("video_link"));

                        if (!isloggedin) {
                            // guests only see news marked for everyone
                            if (news.getContent().contains("id=\"all\"") || news.getContent().contains("id=all")) {
                                newsList.add(news);
                            }
                        } else newsList.add(news);
                    }
                    MainActivity.getAppDataReader().setNewsItems(newsList);
                    mCallback.onNewsRetrieved(newsList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged; the caller gets no callback.
                Log.e("MGLWERDEN_ERROR", "MGLWERDEN_ERROR" + error.getMessage());
            }
        }));
    }
}
