/*
 * Lists emergency numbers by name, each with a phone icon and an SMS icon. Tapping an icon passes
 * the row's number to the EmergencyNumberCallback, so the actual call or message is done by
 * whoever supplied the callback. Four fixed service names hide the SMS icon. The list and the
 * callback must not be null: getItemCount reads the list size directly, and the click handlers
 * call the callback unchecked.
 */
package at.garrador.jagdverband.jagdverband.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.callbacks.EmergencyNumberCallback;
import at.garrador.jagdverband.jagdverband.domain.EmergencyNumber;

import java.util.List;

public class EmergencyNumberAdapter extends RecyclerView.Adapter<EmergencyNumberAdapter.ViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder with no null check, so it must be
     * non-null.
     */
    private final List<EmergencyNumber> mNumber;
    private Activity mContext;
    private boolean mTwoPane;
    private EmergencyNumberCallback mCallback;

    public EmergencyNumberAdapter(Activity mContext, List<EmergencyNumber> mNumber, boolean twoPane, EmergencyNumberCallback callback) {
        this.mContext = mContext;
        this.mNumber = mNumber;
        this.mTwoPane = twoPane;
        this.mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_emergency_number, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mNumber.get(position);

        String name = holder.mItem.getName();
        holder.mNumberName.setText(name);
        // Listeners are set again on every bind, replacing the previous ones on the same icons.
        holder.bindClickListener();

        // The names are matched exactly and case-sensitively. Only these four hide the SMS icon;
        // every other row shows it again, because holders are recycled.
        if (name.equals("Feuerwehr") || name.equals("Rettung") || name.equals("Polizei") || name.equals("Euronotruf")) {
            holder.mNumberSms.setVisibility(View.GONE);
        } else {
            holder.mNumberSms.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return mNumber.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mNumberName;
        public final ImageView mNumberPhone;
        public final ImageView mNumberSms;
        public final View mView;
        public EmergencyNumber mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mNumberName = view.findViewById(R.id.item_number_name);
            mNumberPhone = view.findViewById(R.id.item_number_phone);
            mNumberSms = view.findViewById(R.id.item_number_sms);
        }

        /**
         * Each listener reads mItem when tapped, so a recycled holder always dials or messages the
         * number bound last.
         */
        public void bindClickListener() {
            mNumberPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives only the number string; what happens with it is
                    // decided by the callback.
                    mCallback.onPhoneCall(mItem.getNumber());
                }
            });

            mNumberSms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onSendSms(mItem.getNumber());
                }
            });
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mNumberName.getText() + "'";
        }
    }
}
