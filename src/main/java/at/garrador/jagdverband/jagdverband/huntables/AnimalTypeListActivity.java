/*
 * Shows the animal types of one category, read through MainActivity's data reader, as a list whose
 * rows open a detail view. onCreate reads a category id, a mode flag, header text and an
 * introduction from the intent extras. setupRecyclerView then uses the id and the flag to pick one
 * of two category lookups. The inner adapter binds each type into a row. With the flag set, a row
 * whose type has no name turns into a WebView showing the introduction; otherwise the first row
 * shows it as formatted text. A tap shows the detail in a fragment when the layout has a detail
 * container, and starts AnimalTypeDetailActivity otherwise.
 */
package at.garrador.jagdverband.jagdverband.huntables;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.Utils;
import at.garrador.jagdverband.jagdverband.domain.AnimalType;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity representing a list of animaltypes. This activity
 * has different presentations for handset and tablet-size devices. On
 * handsets, the activity presents a list of items, which when touched,
 * lead to a {@link AnimalTypeDetailActivity} representing
 * item details. On tablets, the activity presents the list of items and
 * item details side-by-side using two vertical panes.
 */
public class AnimalTypeListActivity extends AppCompatActivity {


    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    private boolean mTwoPane;
    /**
     * Id of the category whose types are listed; set from the CATEGORY_ID extra, and stays 0 when
     * the intent has no extras.
     */
    private int category_id;
    /**
     * Chooses the lookup in setupRecyclerView and the introduction handling in onBindViewHolder,
     * and is passed on to the detail view.
     */
    private boolean isJagdhundefibel = false;
    /**
     * Introduction text, treated as HTML; it keeps this empty default only when the intent carries
     * no extras at all.
     */
    private String einleitung = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animaltype_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, this.getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        String content = null;
        // The extras must be read before setupRecyclerView, which uses category_id and
        // isJagdhundefibel to pick and fill the list. mTwoPane can be set afterwards because it is
        // only read when a row is tapped.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            content = extras.getString("CONTENT");
            category_id = extras.getInt("CATEGORY_ID");
            isJagdhundefibel = extras.getBoolean("ISJAGDHUNDEFIBEL");
            einleitung = extras.getString("EINLEITUNG");
        }
        // With no extras, content stays null and the header shows no text.
        TextView contentTextView = findViewById(R.id.txt_animaltype_list_content);
        contentTextView.setText(content);

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        View recyclerView = findViewById(R.id.animaltype_list);
        setupRecyclerView((RecyclerView) recyclerView);

        if (findViewById(R.id.animaltype_detail_container) != null) {
            // The detail container view will be present only in the
            // large-screen layouts.
            // If this view is present, then the
            // activity should be in two-pane mode.
            mTwoPane = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up builds a fresh intent for this list activity and hands it to navigateUpTo.
        if (id == android.R.id.home) {
            navigateUpTo(new Intent(this, AnimalTypeListActivity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Installs an adapter over the category's animal types. In Jagdhundefibel mode the types come
     * from getJagdhundefibelCategoryById, and a null or empty list is replaced by one holding a
     * single placeholder type, so the adapter has exactly one row to bind instead of none.
     * Otherwise the list from getAnimalCategoryById is handed over as is.
     */
    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {

        if (isJagdhundefibel) {
            List<AnimalType> typeList = MainActivity.getAppDataReader()
                    .getJagdhundefibelCategoryById(category_id).getAnimalTypes();
            //dummy entry for webview
            if (typeList == null)
                typeList = new ArrayList<>();
            if (typeList.size() == 0)
                typeList.add(new AnimalType(0, "", "", null));
            recyclerView.setAdapter(new SimpleItemRecyclerViewAdapter(typeList));
        } else {
            recyclerView.setAdapter(new SimpleItemRecyclerViewAdapter(MainActivity.getAppDataReader()
                    .getAnimalCategoryById(category_id).getAnimalTypes()));
        }
    }

    /**
     * Binds AnimalType entries into animaltype_list_content rows. It reads the activity's mode
     * flag, introduction and two-pane state, so it is an inner, non-static class.
     */
    public class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> {

        /**
         * The list passed in, held by reference; getItemCount and onBindViewHolder read it
         * directly.
         */
        private final List<AnimalType> animalTypeList;

        public SimpleItemRecyclerViewAdapter(List<AnimalType> items) {
            animalTypeList = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.animaltype_list_content, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The item is stored on the holder so that the image callback and the click listener
            // read whichever item the holder shows at that moment.
            holder.mItem = animalTypeList.get(position);
            holder.txt_typeName.setText(holder.mItem.getName());
            // In Jagdhundefibel mode a type with a null or empty name is not shown as an entry.
            // Its row hides the image, arrow, introduction text and divider, and shows the
            // introduction in the WebView instead.
            if (isJagdhundefibel && (holder.mItem.getName() == null || holder.mItem.getName().length() <= 0)) {
                holder.img_type.setVisibility(View.GONE);
                holder.ivArrow.setVisibility(View.GONE);
                holder.txt_einleitung.setVisibility(View.GONE);
                holder.view_line.setVisibility(View.GONE);
                holder.wv.setVisibility(View.VISIBLE);
                holder.wv.getSettings().setJavaScriptEnabled(true);
                holder.wv.setBackgroundColor(Color.TRANSPARENT);
                // The introduction is wrapped in a minimal HTML page. A null base URL loads it as
                // about:blank, and the transparent background set above lets the row background
                // show through.
                holder.wv.loadDataWithBaseURL(null, "<html><head></head><body> " + einleitung + "</body></html>",
                        "text/html", "utf-8", null);
                holder.wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                // Otherwise the introduction appears only on the first row, and only in
                // Jagdhundefibel mode with non-empty text. Every other row hides it, so a recycled
                // holder does not keep the text of position 0.
                if (position == 0 && isJagdhundefibel && einleitung.length() > 0) {
                    holder.txt_einleitung.setVisibility(View.VISIBLE);
                    // Newlines become <br> because HTML parsing would collapse them into spaces.
                    // API 24 and up pass the compact mode flag; older versions use the
                    // one-argument call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        holder.txt_einleitung.setText(Html.fromHtml(einleitung.replace("\n", "<br>"), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        holder.txt_einleitung.setText(Html.fromHtml(einleitung.replace("\n", "<br>")));
                    }
                } else
                    holder.txt_einleitung.setVisibility(View.GONE);
            }

            // Only paths longer than four characters are fetched. For example, a five-character
            // path passes, while a null, empty or four-character path falls through to clearing
            // the image.
            if (holder.mItem.getImageUrl() != null && holder.mItem.getImageUrl().length() > 4) {
                // The stored path is first resolved to a download URL asynchronously; Glide loads
                // only once it arrives, and on failure the image view is not touched. An answer
                // that arrives after the holder was rebound to another item is dropped.
                final AnimalType item = holder.mItem;
                Utils.getImageReference().child(holder.mItem.getImageUrl()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        if (holder.mItem != item) {
                            return;
                        }
                        Glide.with(AnimalTypeListActivity.this)
                                .load(uri.toString())
                                .placeholder(R.drawable.img_placeholder_empty)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(holder.img_type);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        Log.e("Error", "Error");
                    }
                });
            } else {
                // A row without image drops the picture of the item it showed before.
                Glide.with(AnimalTypeListActivity.this).clear(holder.img_type);
            }
            // The listener reads holder.mItem when tapped, not at bind time, so it opens the item
            // bound to this row at that moment.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both paths pass the same two values under the same keys, item_id and
                    // ISJAGDHUNDEFIBEL, so the fragment and the detail activity receive identical
                    // input.
                    if (mTwoPane) {
                        Bundle arguments = new Bundle();
                        arguments.putInt("item_id", holder.mItem.getId());
                        arguments.putBoolean("ISJAGDHUNDEFIBEL", isJagdhundefibel);
                        AnimalTypeDetailFragment fragment = new AnimalTypeDetailFragment();
                        fragment.setArguments(arguments);
                        // replace drops any detail fragment already in the container, so only the
                        // last tapped type is shown.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.animaltype_detail_container, fragment)
                                .commit();
                    } else {
                        Context context = v.getContext();
                        Intent intent = new Intent(context, AnimalTypeDetailActivity.class);
                        intent.putExtra("item_id", holder.mItem.getId());
                        intent.putExtra("ISJAGDHUNDEFIBEL", isJagdhundefibel);
                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // In Jagdhundefibel mode this is at least one, because of the placeholder added in
            // setupRecyclerView.
            return animalTypeList.size();
        }

        /**
         * Looks up the row's views once, at creation, so that binding only sets values; mItem and
         * view_line are the only non-final fields.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final ImageView img_type, ivArrow;
            public final TextView txt_typeName, txt_einleitung;
            public final WebView wv;
            /**
             * Reassigned on every bind; the image callback compares it with the item it started
             * from.
             */
            public AnimalType mItem;
            public View view_line;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                img_type = view.findViewById(R.id.img_type);
                ivArrow = view.findViewById(R.id.iv_arrow);
                txt_typeName = view.findViewById(R.id.txt_typeName);
                txt_einleitung = view.findViewById(R.id.txt_einleitung);
                wv = view.findViewById(R.id.wv);
                view_line = view.findViewById(R.id.view_line);

            }

            /**
             * Appends the shown name in quotes to the default holder description.
             */
            @Override
            public String toString() {
                return super.toString() + " '" + txt_typeName.getText() + "'";
            }
        }
    }
}
