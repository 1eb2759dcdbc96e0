/*
 * Shows huntable animal entries with a partly bold name, an image from storage and the hunting
 * season. The season text is green when today lies in the season and red otherwise. The season's
 * start and end get years derived from the current date, so that a season crossing New Year can be
 * compared by DateUtil.isBetweenTwoDates. A tap replaces the detail fragment when two-pane, or
 * otherwise starts AnimalTypeDetailActivity. In two-pane mode the context must be an
 * AnimalEntityListActivity, because the click handler casts it.
 */
package at.garrador.jagdverband.jagdverband.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.Utils;
import at.garrador.jagdverband.jagdverband.domain.AnimalEntity;
import at.garrador.jagdverband.jagdverband.huntables.AnimalTypeDetailActivity;
import at.garrador.jagdverband.jagdverband.huntables.AnimalTypeDetailFragment;
import at.garrador.jagdverband.jagdverband.huntseason.AnimalEntityListActivity;
import at.garrador.jagdverband.jagdverband.util.DateUtil;
import at.garrador.jagdverband.jagdverband.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Calendar;
import java.util.List;

public class AnimalShootingViewAdapter extends RecyclerView.Adapter<AnimalShootingViewAdapter.ViewHolder> {

    private Context mContext;
    private List<AnimalEntity> mValues;
    private boolean mTwoPane;
    private static final String TAG = "AnimalShootingViewAdapter";

    public AnimalShootingViewAdapter(List<AnimalEntity> animalList, Context context, boolean twoPane) {
        mValues = animalList;
        mContext = context;
        mTwoPane = twoPane;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.animalenitiy_list_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);


        // The name may hold HTML line breaks; "<br/>" is searched first and "<br />" only if that
        // is absent, and only the first match counts.
        String animalName = mValues.get(position).getName();
        int contentPos = animalName.indexOf("<br/>");
        if (contentPos == -1) {
            contentPos = animalName.indexOf("<br />");
        }

        String text = "";
        // Only the part before the break is bolded, e.g. "X<br/>Y" becomes "<b>X</b><br/>Y";
        // without a break the whole name is bold.
        if (contentPos != -1) {
            String result = animalName.substring(0, contentPos);
            String rest = animalName.substring(contentPos);
            result = "<b>" + result + "</b>";
            text = result + rest;
        }
        else {
            text = "<b>" + animalName + "</b>";
        }

        holder.mAnimalName.setText(Html.fromHtml(text));
        // getImageName() is a storage path that is resolved asynchronously. The application
        // context is used so the Glide request is not tied to the activity. A recycled holder may
        // be bound to another entry before the lookup answers, so a late answer for boundItem is
        // dropped.
        final AnimalEntity boundItem = holder.mItem;
        Utils.getImageReference().child(holder.mItem.getImageName()).getDownloadUrl()
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                if (holder.mItem != boundItem) {
                    return;
                }
                Log.e("URL", "URL " +  uri.toString());
                Glide.with(mContext.getApplicationContext())
                        .load(uri.toString())
                        .placeholder(R.drawable.img_placeholder_empty)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mAnimalImage);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Log.e("Error", "Error");
                // An entry without image shows none, not the image of the row's earlier entry.
                if (holder.mItem == boundItem) {
                    Glide.with(mContext.getApplicationContext()).clear(holder.mAnimalImage);
                }
            }
        });

        String startHuntDate = holder.mItem.getStartHuntDate();
        String endHuntDate = holder.mItem.getEndHuntDate();
        // An empty end date skips all season logic: the start text alone is shown, always in red.
        if (!endHuntDate.isEmpty()) {
            // An end date with two alternatives picks the one fitting the current year
            String[] dates = endHuntDate.split("/");
            if (dates.length > 1) {
                // Only the presence of a "/" triggers this. In a leap year the second part is used
                // as is; otherwise "02." is appended to the first part, so "28." becomes "28.02.".
                endHuntDate = DateUtil.isLeapYear() ? dates[1] : dates[0] + "02.";
            }
            holder.mAnimalHuntDate.setText(startHuntDate + " - " + endHuntDate);

            // When SplashActivity.IS_KTN is set, a name containing any of these words gets a fixed
            // text instead of the dates. The colouring below still uses the dates.
            if (SplashActivity.IS_KTN) {
                if (animalName.contains("Auerwild") || animalName.contains("Birkwild") || animalName.contains("Aaskrähen") ||
                animalName.contains("Eichelhäher") || animalName.contains("Elster") || animalName.contains("Fischotter") ||
                animalName.contains("Biber")) {
                    holder.mAnimalHuntDate.setText("ganzjährig geschont, siehe Verordnung der Landesregierung, betreffend die vorrübergehende Ausnahme von der Schonzeit");
                }
            }

            // Dates are split on dots as day.month., so index 0 is the day and index 1 the month.
            // A start or end date without a number after the first dot throws
            // NumberFormatException here.
            int startMonth = Integer.parseInt(startHuntDate.split("\\.")[1]);
            int startDay = Integer.parseInt(startHuntDate.split("\\.")[0]);
            int endMonth = Integer.parseInt(endHuntDate.split("\\.")[1]);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            int actualMonth = calendar.get(Calendar.MONTH) + 1;
            // The day is one higher than today's day of month, so the check "actualDay > startDay"
            // further down holds from the start day on. For example, with start 16.05. and today
            // 16 May, 17 > 16 is true.
            int actualDay = calendar.get(Calendar.DAY_OF_MONTH) + 1;


            // Append the years to start and end, depending on whether the season spans the turn of the year
            String start = "";
            String end = "";
            if (endMonth > startMonth) {
                // (endMonth + 12) % 12 leaves months 1 to 11 unchanged and maps 12 to 0.
                if ((actualMonth > startMonth) && !((endMonth + 12) % 12 < actualMonth) && startMonth != endMonth) {
                    start = startHuntDate + (calendar.get(Calendar.YEAR) - 1);
                    end = endHuntDate + calendar.get(Calendar.YEAR);
                }
                else {
                    start = startHuntDate + calendar.get(Calendar.YEAR);
                    end = endHuntDate + calendar.get(Calendar.YEAR);
                }

            }

            else if (actualMonth < startMonth && !((endMonth + 12) % 12 < actualMonth) && startMonth != endMonth) {
                start = startHuntDate + (calendar.get(Calendar.YEAR) - 1);
                end = endHuntDate + calendar.get(Calendar.YEAR);

            }

            else if (endMonth < startMonth) {
                start = startHuntDate + calendar.get(Calendar.YEAR);
                end = endHuntDate + (calendar.get(Calendar.YEAR) + 1);

            }
            else {
                // Start and end month are equal; both get the current year.
                start = startHuntDate + calendar.get(Calendar.YEAR);
                end = endHuntDate + calendar.get(Calendar.YEAR);
            }


            // start and end now carry a year appended directly after the trailing dot of the date
            // text, e.g. "01.10." plus the year.
            if (DateUtil.isBetweenTwoDates(DateUtil.getCurrentDate(), start, end)) {
                holder.mAnimalHuntDate.setTextColor(mContext.getResources().getColor(R.color.shootingFilterGreen));
            }
            else if (actualMonth == startMonth && actualDay > startDay) {
                holder.mAnimalHuntDate.setTextColor(mContext.getResources().getColor(R.color.shootingFilterGreen));
            }
            else {
                holder.mAnimalHuntDate.setTextColor(mContext.getResources().getColor(R.color.textColorRed));
            }

        }
        else {
            // Without an end date the start text is shown alone, which may be any free text.
            holder.mAnimalHuntDate.setText(startHuntDate);
            holder.mAnimalHuntDate.setTextColor(mContext.getResources().getColor(R.color.textColorRed));
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail fragment receives the entry's detail id under "item_id" and replaces
                // whatever is in animaltype_detail_container.
                if (mTwoPane) {
                    Bundle arguments = new Bundle();
                    arguments.putInt("item_id", holder.mItem.getDetailsId());
                    AnimalTypeDetailFragment fragment = new AnimalTypeDetailFragment();
                    fragment.setArguments(arguments);
                    ((AnimalEntityListActivity) mContext).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.animaltype_detail_container, fragment)
                            .commit();
                } else {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, AnimalTypeDetailActivity.class);
                    intent.putExtra("item_id", holder.mItem.getDetailsId());
                    // The activity starts only if the app data reader knows the detail id;
                    // otherwise the tap does nothing.
                    if (MainActivity.getAppDataReader().getAnimalTypeById(holder.mItem.getDetailsId()) != null) {
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mValues != null) {
            return mValues.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mAnimalImage;
        public final TextView mAnimalName;
        public final TextView mAnimalHuntDate;
        public final View mView;
        public AnimalEntity mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mAnimalImage = view.findViewById(R.id.img_animal_item);
            mAnimalName = view.findViewById(R.id.txt_animal_hunt_name);
            mAnimalHuntDate = view.findViewById(R.id.txt_animal_hunt_time);
        }

    }
}
