/*
 * Lists the shooting range entries from the shared app data reader, reusing the numbers screen and
 * row layouts and retitling the header with the shootingranges string. Each EmergencyNumber entry
 * becomes one row in view_container, with its title, name and number sections hidden when empty
 * and a dial button. The row also gets an SMS button unless the entry is flagged emergency or has
 * one of four fixed names. The EmergencyNumberCallback methods build dial and SMS intents and a
 * mail chooser for any caller.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.callbacks.EmergencyNumberCallback;
import at.garrador.jagdverband.jagdverband.domain.EmergencyNumber;
import at.garrador.jagdverband.jagdverband.fonts.CustomTextViewKTNBold;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ShootingrangesActivity extends AppCompatActivity implements EmergencyNumberCallback {

    @BindView(R.id.view_container)
    LinearLayout view_container;

    @BindView(R.id.header)
    CustomTextViewKTNBold header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity_numbers also serves this screen, so it must provide both view_container and
        // header for the bindings.
        setContentView(R.layout.activity_numbers);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, this.getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        // Must come after ButterKnife.bind, which is what assigns header.
        header.setText(getString(R.string.shootingranges));
        fillData();
    }

    /**
     * Rows are appended in list order. Title, name and number are expected to be non-null, as
     * equals is called on each before any null check.
     */
    private void fillData() {
        List<EmergencyNumber> list = MainActivity.getAppDataReader().getShootingrangesEntries();
        for(final EmergencyNumber number : list){

            // Inflated without a parent; the row is attached by addView at the end of each pass.
            View view = getLayoutInflater().inflate(R.layout.item_emergency_number,null,false);

            TextView txt_title = view.findViewById(R.id.item_number_title);
            if(number.getTitle().equals("")){
                txt_title.setVisibility(View.GONE);
            }else{
                txt_title.setText(number.getTitle());
            }

            TextView txt_name = view.findViewById(R.id.item_number_name);
            String name = number.getName();
            if(name.equals("")){
                txt_name.setVisibility(View.GONE);
            }else{
                txt_name.setText(number.getName());
            }

            TextView txt_number = view.findViewById(R.id.item_number);
            LinearLayout view_number = view.findViewById(R.id.view_number_buttons);
            // An empty number hides the number text and the whole button strip, leaving no dial or
            // SMS action on that row.
            if(number.getNumber().equals("")){
                view_number.setVisibility(View.GONE);
                txt_number.setVisibility(View.GONE);
            }else{
                txt_number.setText(number.getNumber());
                ImageView btn_phone = view.findViewById(R.id.item_number_phone);
                btn_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the number from the captured loop variable at click time.
                        // ACTION_DIAL opens the dialer prefilled and places no call itself.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.getNumber()));
                        startActivity(dialIntent);
                    }
                });
                ImageView btn_sms = view.findViewById(R.id.item_number_sms);
                // Case-sensitive match: a name exactly equal to one of the four strings, or
                // isEmergency true, hides SMS; otherwise SMS is wired to this entry's number.
                if(name.equals("Feuerwehr") ||
                        name.equals("Rettung") ||
                        name.equals("Polizei") ||
                        name.equals("Euronotruf") ||
                        number.isEmergency()){
                    //unsichtbar, feuerwehr, rettung, polizei
                    btn_sms.setVisibility(View.GONE);
                }else{
                    btn_sms.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setType("vnd.android-dir/mms-sms");
                            intent.setData(Uri.parse("sms:" + number.getNumber()));
                            startActivity(intent);
                        }
                    });
                }
            }
            View deliminator = view.findViewById(R.id.view_item_deliminator);
            // The first separator shows only for rows whose name is null or empty; named rows keep
            // the layout's visibility for it.
            if(number.getName()==null || number.getName().length()<=0){
                deliminator.setVisibility(View.VISIBLE);
            }
            // Unlike the numbers screen, the second separator depends on SplashActivity.IS_OOE,
            // not on the name. When IS_OOE is true every row shows it, so a nameless row then
            // shows both separators.
            if(SplashActivity.IS_OOE){
                View deliminator2 = view.findViewById(R.id.view_item_deliminator2);
                deliminator2.setVisibility(View.VISIBLE);
            }
            view_container.addView(view);
        }
    }

    @Override
    public void onStart(){
        super.onStart();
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
        intent.setData(Uri.parse("sms:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    public void onSendMail(String email) {
        Intent send = new Intent(Intent.ACTION_SENDTO);
        Uri uri = Uri.fromParts("mailto", email, null);
        send.setData(uri);
        // The chooser, titled with send_email, lets the user pick the mail app.
        startActivity(Intent.createChooser(send, getResources().getString(R.string.send_email)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        switch (requestCode) {
            // Only request code 20 is handled. The access_denied toast shows only when a result
            // exists and the first one is not granted.
            case 20:
                if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    //only one permission so can't find more
                    Toast.makeText(this, getResources().getString(R.string.access_denied), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            navigateUpTo(new Intent(this, ShootingrangesActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
