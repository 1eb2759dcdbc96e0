/*
 * Shows HTML content from the Firebase Realtime Database node "rehwildmarkierung" in one text
 * view. onCreate binds the view, keeps the node synced and registers a value listener that renders
 * the children's content as it arrives. onDestroy detaches that same listener. A helper can scroll
 * a ScrollView to a nested view by summing offsets up the hierarchy. The EmergencyNumberCallback
 * handlers open the dialer, an SMS app or a mail app.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.Utils;
import at.garrador.jagdverband.jagdverband.callbacks.EmergencyNumberCallback;
import at.garrador.jagdverband.jagdverband.domain.Rehwildmarkierung;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class RehwildmarkierungActivity extends AppCompatActivity implements EmergencyNumberCallback{

    @BindView(R.id.txt_rehwild_content)
    TextView txt_rehwild_content;

    /**
     * Set together in onCreate and kept as a pair, because onDestroy removes exactly this listener
     * from this reference.
     */
    private DatabaseReference rehwildRef;
    private ValueEventListener rehwildListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rehwildmarkierung);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, this.getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        FirebaseDatabase database = Utils.getDatabase();
        rehwildRef = database.getReference("rehwildmarkierung");
        // keepSynced keeps a local copy of the node updated even while no listener is attached, so
        // reads can be answered from it.
        rehwildRef.keepSynced(true);
        // Read from the database
        rehwildListener = rehwildRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Each child is mapped to Rehwildmarkierung and its content is parsed with
                    // Html.fromHtml into the text view. With several children, each one overwrites
                    // the text in turn, so the last child's content stays shown.
                    Rehwildmarkierung temp = postSnapshot.getValue(Rehwildmarkierung.class);
                    Rehwildmarkierung rehwild = new Rehwildmarkierung();
                    rehwild.setContent(temp.content);
                    rehwild.setBeauftragte(temp.beauftragte);

                    txt_rehwild_content.setText(Html.fromHtml(temp.content));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops it from firing into this activity's views after the activity
        // is destroyed, and from keeping the activity referenced.
        rehwildRef.removeEventListener(rehwildListener);
    }

    /**
     * Smoothly scrolls so that view's top edge reaches the top of scrollViewParent, using the
     * offset from getDeepChildOffset. The x part is accumulated but not used.
     */
    private void scrollToView(final ScrollView scrollViewParent, final View view) {
        Point childOffset = new Point();
        getDeepChildOffset(scrollViewParent, view.getParent(), view, childOffset);
        scrollViewParent.smoothScrollTo(0, childOffset.y);
    }

    /**
     * Adds child's left and top to accumulatedOffset, then climbs one level and repeats until
     * parent is mainParent. For example, a view at top 30 inside a layout at top 200 that sits
     * directly in the scroll view gives y = 230. Every ancestor up to mainParent must be a
     * ViewGroup.
     */
    private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child,
                                    final Point accumulatedOffset) {
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    @Override
    public void onPhoneCall(String phoneNumber) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(dialIntent);
    }

    @Override
    public void onSendSms(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("vnd.android-dir/mms-sms");
        // This screen passes the recipient in an smsto: URI.
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    public void onSendMail(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        Uri uri = Uri.fromParts("mailto", email, null);
        intent.setData(uri);
        // Starts the mail intent directly, without a chooser.
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            navigateUpTo(new Intent(this, RehwildmarkierungActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
