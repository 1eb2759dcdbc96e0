/*
 * Shows appointments with a date header, an HTML title and an optional image, and opens
 * TermineDetailActivity with the entry's id when a row is tapped. Dates, title and id are read
 * from public fields, and the image name through a getter. A null list yields zero rows.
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
import at.garrador.jagdverband.jagdverband.domain.Termine;
import at.garrador.jagdverband.jagdverband.login.TermineDetailActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class TermineAdapter extends RecyclerView.Adapter<TermineAdapter.ViewHolder> {

    private final List<Termine> mTermine;
    private Activity mContext;

    public TermineAdapter(Activity mContext, List<Termine> mTermine) {
        this.mContext = mContext;
        this.mTermine = mTermine;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.termine_list_content, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mTermine.get(position);

        String datum = holder.mItem.datum_von;

        // The end date is appended only if it is longer than one character. For example, "01.05."
        // and "03.05." give "01.05. bis 03.05.", while an empty or one-character end date shows
        // the start date alone.
        if (holder.mItem.datum_bis != null && holder.mItem.datum_bis.length() > 1)
        {
            datum += " bis ";
            datum += holder.mItem.datum_bis;
        }

        holder.mTermineHeader.setText(datum);

        // The title is HTML and is rendered as styled text rather than raw tags.
        holder.mTermineContent.setText(Html.fromHtml(holder.mItem.titel));

        // An image is loaded only when the name is longer than one character and is not "kein
        // Foto", compared case-insensitively. Otherwise the row's previous picture is cleared.
        if (holder.mItem.getBildname() != null && holder.mItem.getBildname().length() > 1 && !holder.mItem.getBildname().equalsIgnoreCase("kein Foto")) {
            // The image name itself is handed to Glide as the load source; no lookup or path
            // building happens here.
            Glide.with(mContext)
                    .load(holder.mItem.getBildname())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.mTermineImage);
        } else {
            Glide.with(mContext).clear(holder.mTermineImage);
        }



        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = view.getContext();
                final Intent intent = new Intent(context, TermineDetailActivity.class);
                // Read from the public id field at tap time, so it follows the holder's latest
                // binding.
                intent.putExtra("item_id", holder.mItem.id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        if (mTermine == null) {
            return 0;
        }
        else {
            return mTermine.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTermineHeader;
        public final TextView mTermineContent;
        public final ImageView mTermineImage;
        public final View mView;
        public Termine mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTermineHeader = view.findViewById(R.id.termine_header);
            mTermineContent = view.findViewById(R.id.termine_content);
            mTermineImage = view.findViewById(R.id.termine_image);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTermineHeader.getText() + "'";
        }
    }
}
