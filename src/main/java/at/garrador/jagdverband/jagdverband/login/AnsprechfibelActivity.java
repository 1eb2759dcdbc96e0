/*
 * Entry screen for the Ansprechfibel. ButterKnife binds mAnsprechfibelText and the shared toolbar
 * and background styling is applied. Tapping that text then opens AnsprechfibelRotwild. The home
 * button navigates up with an intent for this same class.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.ansprechfibel.AnsprechfibelRotwild;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.ButterKnife;

public class AnsprechfibelActivity extends AppCompatActivity implements View.OnClickListener {

    TextView mAnsprechfibelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ansprechfibel);
        ButterKnife.bind(this);

        // Setup toolbar, background, etc
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, this.getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        // The text view itself is the click target; it must be bound before this line, or the call
        // fails on a null field.
        mAnsprechfibelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // onClick acts only when the clicked view's id matches this text view's id.
        if (mAnsprechfibelText.getId() == v.getId()) {
            Intent intentRotWild = new Intent(this, AnsprechfibelRotwild.class);
            startActivity(intentRotWild);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent upIntent = new Intent(this, AnsprechfibelActivity.class);
            navigateUpTo(upIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
