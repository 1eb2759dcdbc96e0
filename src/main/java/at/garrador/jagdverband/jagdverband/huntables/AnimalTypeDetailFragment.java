/*
 * Shows the details of one entry read by id from the app's data reader, either an animal type or a
 * Jagdhundefibel entry. onCreate picks the item from the fragment arguments. onCreateView binds
 * the views and fills them, hiding each text section whose value is missing. Image and sound paths
 * are turned into download URLs by asynchronous tasks: images load through Glide, and the two
 * arrow buttons cycle through them with wrap-around via imageIndex. One MediaPlayer plays the
 * sound. mItem, imageIndex, mContext and the player are shared between the click handlers and the
 * async callbacks.
 */
package at.garrador.jagdverband.jagdverband.huntables;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.Utils;
import at.garrador.jagdverband.jagdverband.domain.AnimalType;
import at.garrador.jagdverband.jagdverband.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.Objects;

public class AnimalTypeDetailFragment extends Fragment implements View.OnClickListener {

    public static final String ARG_ITEM_ID = "item_id";
    private static final String TAG = "AnimalTypeDetailFragment";
    /**
     * Position in the item's image path array of the image currently shown. It starts at the first
     * image, and onClick moves it with wrap-around at both ends.
     */
    private int imageIndex = 0;
    /**
     * Sentinel the host activity passes when its intent carries no id.
     */
    public static final int ARG_ITEM_DEFAULT_ID = -1000;
    /**
     * The hosting activity, stored in onCreateView. The async callbacks use it for Glide, the
     * player's data source and the toasts, so it must be set before any load starts.
     */
    private Context mContext;

    private MediaPlayer mediaPlayer;
    /**
     * Entry shown by this fragment. If it is still null when the view is created, the views are
     * left as inflated and no load starts.
     */
    private AnimalType mItem;

    /**
     * For each detail section there is a value view, a key label and a spacer, and fillViews hides
     * all three together when the value is empty.
     */
    @BindView(R.id.tv_animaltype_name)
    TextView tvName;
    @BindView(R.id.tv_animaltype_detail_lat_name)
    TextView tvLatName;
    @BindView(R.id.tv_animaltype_detail_lat_name_key)
    TextView tvLatNameKey;
    @BindView(R.id.tv_animaltype_detail_lat_name_spacer)
    View tvLatNameSpacer;
    @BindView(R.id.tv_animaltype_detail_offspring)
    TextView tvOffspring;
    @BindView(R.id.tv_animaltype_detail_offspring_key)
    TextView tvOffspringKey;
    @BindView(R.id.tv_animaltype_detail_offspring_spacer)
    View tvOffspringSpacer;
    @BindView(R.id.tv_animaltype_detail_description)
    TextView tvDescription;
    @BindView(R.id.tv_animaltype_detail_description_key)
    TextView tvDescriptionKey;
    @BindView(R.id.tv_animaltype_detail_description_spacer)
    View tvDescriptionSpacer;
    @BindView(R.id.tv_animaltype_detail_habitat)
    TextView tvHabitat;
    @BindView(R.id.tv_animaltype_detail_habitat_key)
    TextView tvHabitatKey;
    @BindView(R.id.tv_animaltype_detail_habitat_spacer)
    View tvHabitatSpacer;
    @BindView(R.id.tv_animaltype_detail_nutrition)
    TextView tvNutrition;
    @BindView(R.id.tv_animaltype_detail_nutrition_key)
    TextView tvNutritionKey;
    @BindView(R.id.tv_animaltype_detail_nutrition_spacer)
    View tvNutritionSpacer;
    @BindView(R.id.tv_animaltype_detail_propagation)
    TextView tvPropagation;
    @BindView(R.id.tv_animaltype_detail_propagation_key)
    TextView tvPropagationKey;
    @BindView(R.id.tv_animaltype_detail_propagation_spacer)
    View tvPropagationSpacer;

    /**
     * ivImage is the target of every Glide load, and progressBar is the spinner shown while a load
     * is pending.
     */
    @BindView(R.id.iv_animaltype_detail_image)
    ImageView ivImage;
    @BindView(R.id.pb_animaltype_detail_progress)
    ProgressBar progressBar;
    @BindView(R.id.fab_left)
    FloatingActionButton fabLeft;
    @BindView(R.id.fab_right)
    FloatingActionButton fabRight;

    /**
     * Sound row: the play button, its spinner, the sound label, its header and a separator line,
     * all shown or hidden together by fillViews.
     */
    @BindView(R.id.iv_animaltype_detail_sound_btn)
    ImageView ivPlaySound;
    @BindView(R.id.pb_animaltype_detail_sound_progress)
    ProgressBar soundProgressBar;
    @BindView(R.id.tv_animaltype_detail_sound)
    TextView tvSound;
    @BindView(R.id.tv_animaltype_detail_sound_header)
    TextView tvSoundHeader;
    @BindView(R.id.animaltype_detail_sound_seperation)
    View vSoundSeperation;
    @BindView(R.id.tv_animaltype_detail_verordnung_name)
    TextView tvVerordnungText;
    @BindView(R.id.ll_verordnung)
    LinearLayout llVerordnung;
    @BindView(R.id.iv_animaltype_detail_verordnung)
    ImageView ivVerordnung;

    /**
     * Id read from the arguments. It stays 0 when the ARG_ITEM_ID key is absent.
     */
    int mEntityId;
    /**
     * Set for Jagdhundefibel entries. It switches the lookup source, hides the description label
     * and turns the sound name into a link.
     */
    boolean mIsJagdhundefibel;

    public AnimalTypeDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here. The host activity always sets arguments before
        // adding the fragment.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            mEntityId = getArguments().getInt(ARG_ITEM_ID);
            // The sentinel id is only logged, so this block leaves mItem unset for it.
            if(mEntityId == ARG_ITEM_DEFAULT_ID) {
                Log.e(TAG, "illegal ID!");
            }
            else {
                mItem = MainActivity.getAppDataReader().getAnimalTypeById(mEntityId);
            }
        }
        // When the flag key is present, this lookup replaces the one above. The activity always
        // sends both keys, so this block is the one that picks the item; for example, flag true
        // with id 5 reads getJagdhundefibelTypeById(5).
        if(getArguments().containsKey("ISJAGDHUNDEFIBEL")) {
            mIsJagdhundefibel = getArguments().getBoolean("ISJAGDHUNDEFIBEL");
            if(mIsJagdhundefibel) {
                mItem = MainActivity.getAppDataReader().getJagdhundefibelTypeById(mEntityId);
            }
            else {
                mItem = MainActivity.getAppDataReader().getAnimalTypeById(mEntityId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.animaltype_detail, container, false);
        ButterKnife.bind(this, rootView);
        // Kept in a field because the image and sound callbacks run after this method has
        // returned.
        mContext = getActivity();

        // One player per fragment, kept when the view is created again and reused for every
        // playback. playSound resets it before each new data source; onDestroy releases it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        if (mItem != null) {
            fillViews();
        }

        // The listeners are set even without an item. onClick reads mItem, so it relies on an item
        // having been found.
        fabLeft.setOnClickListener(this);
        fabRight.setOnClickListener(this);
        ivPlaySound.setOnClickListener(this);

        return rootView;
    }

    /**
     * Writes the item's details into the bound views and requires mItem and its details to be
     * non-null. Each optional text section either shows its value or, when the value is null or
     * empty, hides value, key and spacer so no empty label or gap remains. It also starts the
     * first image load and decides whether the arrows, the Verordnung section and the sound row
     * are visible.
     */
    private void fillViews() {
        tvName.setText(mItem.getName());

        // The Latin name row shows only for a name of at least one character.
        if(mItem.getDetails().getLatName() != null && mItem.getDetails().getLatName().length() > 0) {
            tvLatName.setText(mItem.getDetails().getLatName());
        }
        else {
            tvLatName.setVisibility(View.GONE);
            tvLatNameKey.setVisibility(View.GONE);
            tvLatNameSpacer.setVisibility(View.GONE);
        }

        if(mItem.getDetails().getLatName() == null || mItem.getDetails().getLatName().length() <= 0) {
            tvLatName.setVisibility(View.GONE);
            tvLatNameKey.setVisibility(View.GONE);
            tvLatNameSpacer.setVisibility(View.GONE);
        }

        // The row is hidden when each of the three names is null or empty.
        if(TextUtils.isEmpty(mItem.getDetails().getMaleName()) && TextUtils.isEmpty(mItem.getDetails().getFemaleName()) && TextUtils.isEmpty(mItem.getDetails().getOffspringName())) {
            tvOffspring.setVisibility(View.GONE);
            tvOffspringKey.setVisibility(View.GONE);
            tvOffspringSpacer.setVisibility(View.GONE);
        }
        else {
            // Joined with ", " and every part keeps its comma, e.g. "a", "" and "c" give "a, , c";
            // a missing name counts as empty.
            tvOffspring.setText(Objects.toString(mItem.getDetails().getMaleName(), "") + ", " + Objects.toString(mItem.getDetails().getFemaleName(), "") + ", " + Objects.toString(mItem.getDetails().getOffspringName(), ""));
        }

        if(mItem.getDetails().getDescription() != null && mItem.getDetails().getDescription().length() > 0) {
            // For Jagdhundefibel entries the description text stands alone, without its key label
            // and spacer.
            if(mIsJagdhundefibel) {
                tvDescriptionKey.setVisibility(View.GONE);
                tvDescriptionSpacer.setVisibility(View.GONE);
            }
            tvDescription.setText(mItem.getDetails().getDescription());
        }
        else {
            tvDescription.setVisibility(View.GONE);
            tvDescriptionKey.setVisibility(View.GONE);
            tvDescriptionSpacer.setVisibility(View.GONE);
        }

        if(mItem.getDetails().getHabitat() != null && mItem.getDetails().getHabitat().length() > 0) {
            tvHabitat.setText(mItem.getDetails().getHabitat());
        }
        else {
            tvHabitat.setVisibility(View.GONE);
            tvHabitatKey.setVisibility(View.GONE);
            tvHabitatSpacer.setVisibility(View.GONE);
        }

        if(mItem.getDetails().getNutrition() != null && mItem.getDetails().getNutrition().length() > 0) {
            tvNutrition.setText(mItem.getDetails().getNutrition());
        }
        else {
            tvNutrition.setVisibility(View.GONE);
            tvNutritionKey.setVisibility(View.GONE);
            tvNutritionSpacer.setVisibility(View.GONE);
        }

        if(mItem.getDetails().getPropagation() != null && mItem.getDetails().getPropagation().length() > 0) {
            tvPropagation.setText(mItem.getDetails().getPropagation());
        }
        else {
            tvPropagation.setVisibility(View.GONE);
            tvPropagationKey.setVisibility(View.GONE);
            tvPropagationSpacer.setVisibility(View.GONE);
        }

        // Resolves the image path at imageIndex, which is 0 on the first fill, to a download URL
        // and loads it. The image array must hold at least one path, because the index is read
        // directly.
        Utils.getImageReference().child(mItem.getDetails().getImageUrls()[imageIndex]).getDownloadUrl()
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        Log.e("URL", "URL " + uri.toString());
                        // The application context ties the Glide request to the app rather than to
                        // this fragment's lifecycle. DiskCacheStrategy.ALL caches the downloaded
                        // data on disk for later loads of the same URL.
                        Glide.with(mContext.getApplicationContext())
                                .load(uri.toString())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivImage);
                        // The spinner hides only on success. If the lookup fails, only a log line
                        // is written and the spinner stays visible.
                        progressBar.setVisibility(View.GONE);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        Log.e("Error", "Error");
                    }
                });

        // The arrows appear only when there are at least two images to switch between.
        if(mItem.getDetails().getImageUrls().length <= 1) {
            fabLeft.hide();
            fabRight.hide();
        }
        else {
            fabLeft.show();
            fabRight.show();
        }

        // The section shows only with a non-empty link. Its label is the Verordnung text, or the
        // link itself when that text is null or empty, and is parsed as HTML.
        if(mItem.getDetails().getVerordnung_link() != null && mItem.getDetails().getVerordnung_link().length() > 0) {
            llVerordnung.setVisibility(View.VISIBLE);
            String verordnungText;
            if(mItem.getDetails().getVerordnung_text() != null && mItem.getDetails().getVerordnung_text().length() > 0) {
                verordnungText = mItem.getDetails().getVerordnung_text();
            }
            else {
                verordnungText = mItem.getDetails().getVerordnung_link();
            }
            tvVerordnungText.setText(Html.fromHtml(verordnungText));
            // Both the label and the icon open the link with whatever app handles ACTION_VIEW for
            // that URI. The link is read from mItem at click time.
            tvVerordnungText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mItem.getDetails().getVerordnung_link()));
                    startActivity(intent);
                }
            });
            ivVerordnung.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mItem.getDetails().getVerordnung_link()));
                    startActivity(intent);
                }
            });
        }
        else {
            llVerordnung.setVisibility(View.GONE);
        }

        // Visibility of the sound row depends on the sound path, while the label shows the sound
        // name.
        if(mItem.getDetails().getSoundUrl() != null && mItem.getDetails().getSoundUrl().length() > 0) {
            tvSound.setVisibility(View.VISIBLE);
            ivPlaySound.setVisibility(View.VISIBLE);
            tvSoundHeader.setVisibility(View.VISIBLE);
            vSoundSeperation.setVisibility(View.VISIBLE);
            tvSound.setText(mItem.getDetails().getSoundName());
        }
        else {
            tvSound.setVisibility(View.GONE);
            ivPlaySound.setVisibility(View.GONE);
            tvSoundHeader.setVisibility(View.GONE);
            vSoundSeperation.setVisibility(View.GONE);
        }

        // In the Jagdhundefibel the sound name is shown as a clickable link
        if(mIsJagdhundefibel) {
            // This can show tvSound even when the row above was hidden because the sound path was
            // empty.
            if(mItem.getDetails().getSoundName() != null && mItem.getDetails().getSoundName().length() > 0) {
                tvSound.setVisibility(View.VISIBLE);
                String text = mItem.getDetails().getSoundName();
                if(!text.contains("http")) {
                    text = "http://" + text;
                }
                // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists from API 24 (N).
                // Older versions use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvSound.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    tvSound.setText(Html.fromHtml(text));
                }
                // LinkMovementMethod lets the link spans in the parsed text respond to taps.
                tvSound.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Handles the two arrow buttons and the sound button. imageListSize is read from mItem on
     * every click, so the count always matches the current item.
     */
    @Override
    public void onClick(View view) {
        int imageListSize = mItem.getDetails().getImageUrls().length;
        switch (view.getId()) {
            case R.id.fab_left:
                // Left steps back and wraps from the first image to the last. With 3 images, index
                // 0 becomes 2 and index 2 becomes 1.
                if(imageIndex > 0) {
                    imageIndex--;
                }
                else {
                    imageIndex = imageListSize - 1;
                }
                reloadImage();
                break;
            case R.id.fab_right:
                // Reduced to the last valid index. With 3 images it becomes 2, so indexes 0 and 1
                // step up and index 2 wraps to 0.
                imageListSize--;
                if(imageIndex < imageListSize) {
                    imageIndex++;
                }
                else {
                    imageIndex = 0;
                }
                reloadImage();
                break;
            case R.id.iv_animaltype_detail_sound_btn:
                playSound();
                break;
            default:
                Log.e(TAG, "Button onClick error!");
                break;
        }
    }

    /**
     * Shows the spinner and loads the image at the new imageIndex, the same way fillViews loads
     * the first image. Rapid clicks start several lookups, and each successful one loads into the
     * same ImageView.
     */
    private void reloadImage() {
        progressBar.setVisibility(View.VISIBLE);
        Utils.getImageReference().child(mItem.getDetails().getImageUrls()[imageIndex]).getDownloadUrl()
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        Log.e("URL", "URL " + uri.toString());
                        Glide.with(mContext.getApplicationContext())
                                .load(uri.toString())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivImage);
                        progressBar.setVisibility(View.GONE);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        Log.e("Error", "Error");
                    }
                });
    }

    /**
     * Shows the sound spinner, stops any sound that is playing and resolves the sound path to a
     * download URL. It then prepares the shared player from that URL. Each failure listener shows
     * the error_load_audio toast and hides the spinner.
     */
    private void playSound() {
        soundProgressBar.setVisibility(View.VISIBLE);
        // Stopping here ends the old sound at once, instead of when the new URL lookup returns.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        Utils.getMp3Reference().child(mItem.getDetails().getSoundUrl()).getDownloadUrl()
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        // A lookup that returns after the fragment was destroyed finds no player.
                        if (mediaPlayer == null) {
                            return;
                        }
                        // reset() returns the player to the idle state that setDataSource
                        // requires, whatever state the previous playback left it in.
                        mediaPlayer.reset();
                        try {
                            mediaPlayer.setDataSource(mContext, uri);
                            // Prepared in the background, as a remote URL is buffered first; the
                            // sound starts and the spinner hides once it is ready.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                    soundProgressBar.setVisibility(View.GONE);
                                }
                            });
                            // A sound that cannot be prepared gets the same toast as a failed URL
                            // lookup.
                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    Toast.makeText(mContext, getResources().getString(R.string.error_load_audio), Toast.LENGTH_SHORT).show();
                                    soundProgressBar.setVisibility(View.GONE);
                                    // Returning true marks the error as handled, so MediaPlayer
                                    // does not go on to call a completion listener.
                                    return true;
                                }
                            });
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, getResources().getString(R.string.error_load_audio), Toast.LENGTH_SHORT).show();
                            soundProgressBar.setVisibility(View.GONE);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        Toast.makeText(mContext, getResources().getString(R.string.error_load_audio), Toast.LENGTH_SHORT).show();
                        soundProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Stops the sound and frees the player when the fragment is destroyed.
        super.onDestroy();
        // The field is cleared after release. That null is what the lookup callback in playSound
        // checks before touching the player.
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
