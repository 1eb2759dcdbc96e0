/*
 * Shows animal categories as RecyclerView rows with the category name and an image. The image's
 * storage path is turned into a download URL asynchronously and then loaded with Glide.
 * onCreateViewHolder inflates the row layout, and onBindViewHolder fills it and sets a click that
 * opens AnimalTypeListActivity. The click passes the category's id, name and introduction text,
 * plus the flag given to the constructor. A null list yields zero rows.
 */
package at.garrador.jagdverband.jagdverband.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.Utils;
import at.garrador.jagdverband.jagdverband.domain.AnimalCategory;
import at.garrador.jagdverband.jagdverband.huntables.AnimalTypeListActivity;
import at.garrador.jagdverband.jagdverband.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public class AnimalCategoryViewAdapter extends RecyclerView.Adapter<AnimalCategoryViewAdapter.ViewHolder> {

    private final List<AnimalCategory> animalCategories;
    private final Context mContext;
    /**
     * Not read while binding; it is only copied unchanged into every click intent under
     * "ISJAGDHUNDEFIBEL".
     */
    private final boolean mIsJagdhundefibel;


    public AnimalCategoryViewAdapter(List<AnimalCategory> animalCategories, Context context, boolean isJagdhundeFibel) {
        this.animalCategories = animalCategories;
        this.mContext = context;
        this.mIsJagdhundefibel = isJagdhundeFibel;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_animal_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mItem is kept on the holder so the image callback and the click listener can compare or
        // read the category bound last, not the one captured when they were created.
        holder.mItem = animalCategories.get(position);
        holder.mCategoryName.setText(holder.mItem.getName());

        final AnimalCategory item = holder.mItem;
        // getImageUrl() is a path below Utils.getImageReference(); the URL arrives later through
        // one of the two listeners, after onBindViewHolder has already returned.
        Utils.getImageReference().child(holder.mItem.getImageUrl()).getDownloadUrl()
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // A late answer for a holder that was rebound to another category meanwhile is
                // dropped, so the row keeps only its own category's image.
                if (holder.mItem != item) {
                    return;
                }
                Glide.with(mContext)
                        .load(uri.toString())
                        .placeholder(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .into(holder.mCategoryImage);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // A failed lookup is only logged, so the image view is left exactly as it was
                // before this bind.
                Log.e("Error", "Error");
            }
        });


        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = view.getContext();
                final Intent intent = new Intent(context, AnimalTypeListActivity.class);
                // The extras are read from holder.mItem when the row is tapped, so they follow the
                // holder's latest binding rather than the position it had when the listener was
                // set.
                intent.putExtra("CATEGORY_ID", holder.mItem.getId());
                intent.putExtra("CONTENT", holder.mItem.getName());
                intent.putExtra("EINLEITUNG", holder.mItem.getEinleitung());
                intent.putExtra("ISJAGDHUNDEFIBEL", mIsJagdhundefibel);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        if (animalCategories != null) {
            return animalCategories.size();
        }
        else {
            return 0;
        }
    }

    /**
     * Caches the row's views once per inflated layout; mItem is the only mutable field and is
     * replaced on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mCategoryImage;
        public final TextView mCategoryName;
        public AnimalCategory mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mCategoryImage = view.findViewById(R.id.img_category_image);
            mCategoryName = view.findViewById(R.id.txt_category_name);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mCategoryName.getText() + "'";
        }
    }
}
