/*
 * Shows news entries with a header, a short overview rendered from HTML and an image loaded by URL
 * through Glide with a cross-fade. Tapping a row opens NewsDetailActivity with the entry's id
 * under "item_id". A null list yields zero rows.
 */
package at.garrador.jagdverband.jagdverband.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.domain.News;
import at.garrador.jagdverband.jagdverband.login.NewsDetailActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private final List<News> mNews;
    private Activity mContext;
    private boolean mTwoPane;

    public NewsAdapter(Activity mContext, List<News> mNews, boolean twoPane) {
        this.mContext = mContext;
        this.mNews = mNews;
        this.mTwoPane = twoPane;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_list_content, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mNews.get(position);

        holder.mNewsHeader.setText(holder.mItem.getHeader());
        // The overview text is HTML; Html.fromHtml turns its tags into styled text rather than
        // showing them literally.
        holder.mNewsContent.setText(Html.fromHtml(holder.mItem.getContentOverview()));
        // Glide is bound to the activity, so the request follows that activity's lifecycle.
        // Loading into the same view also cancels any earlier request for it, so a recycled row
        // does not receive a late image from its earlier entry.
        Glide.with(mContext)
                .load(holder.mItem.getImageUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.mNewsImage);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = view.getContext();
                final Intent intent = new Intent(context, NewsDetailActivity.class);
                // The id is read from holder.mItem at tap time, so it matches the holder's latest
                // binding.
                intent.putExtra("item_id", holder.mItem.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        if (mNews == null) {
            return 0;
        }
        else {
            return mNews.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mNewsHeader;
        public final TextView mNewsContent;
        public final ImageView mNewsImage;
        public final View mView;
        public News mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mNewsHeader = view.findViewById(R.id.news_header);
            mNewsContent = view.findViewById(R.id.news_content);
            mNewsImage = view.findViewById(R.id.news_image);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mNewsHeader.getText() + "'";
        }
    }
}
