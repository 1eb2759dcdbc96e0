package at.garrador.jagdverband.jagdverband.huntseason;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.domain.AnimalEntity;
import at.garrador.jagdverband.jagdverband.dummy.DummyContent;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * A fragment representing a single animalEntity detail screen.
 * This fragment is either contained in a {@link AnimalEntityListActivity}
 * in two-pane mode (on tablets) or a {@link AnimalEntityDetailActivity}
 * on handsets.
 */
public class AnimalEntityDetailFragment extends Fragment {
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";

    /**
     * The dummy content this fragment is presenting.
     */
    private AnimalEntity mItem;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AnimalEntityDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires an arguments bundle; both hosts always set one before adding the fragment.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // Load the dummy content specified by the fragment
            // arguments.
            mItem = DummyContent.ITEM_MAP.get(getArguments().getString(ARG_ITEM_ID));

            // The collapsing toolbar belongs to the host activity and exists only in some layouts,
            // hence the null check.
            Activity activity = this.getActivity();
            CollapsingToolbarLayout appBarLayout = activity.findViewById(R.id.toolbar_layout);
            if (appBarLayout != null) {
                appBarLayout.setTitle(mItem.getName());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.animalentity_detail, container, false);

        // Show the dummy content as text in a TextView.
        if (mItem != null) {
            ((TextView) rootView.findViewById(R.id.animalenitiy_detail)).setText(mItem.getDescription());
        }

        return rootView;
    }
}
