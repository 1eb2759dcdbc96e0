/*
 * An EditText that, during inflation, swaps its typeface for one loaded from the app's font
 * assets. The choice depends on static flags on SplashActivity and on the fontType attribute. Both
 * constructors call style() after super(), so the XML attributes are already available. Only two
 * flags are checked: IS_NOE maps to FiraSans resources and IS_KTN to NunitoSans. If neither is
 * true the inherited typeface stays, and if both are true the IS_KTN block runs last and wins.
 */
package at.garrador.jagdverband.jagdverband.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;

public class CustomEditText extends EditText {
    String customFont;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        style(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        style(context, attrs);
    }

    private void style(Context context, AttributeSet attrs) {
        if(SplashActivity.IS_NOE) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            // A missing fontType yields 0, which the default branch handles like any value other
            // than 1, 2 or 3, so the FiraSans_Regular string is chosen.
            int fontIndex = typedArray.getInteger(R.styleable.CustomFontTextView_fontType, 0);
            switch (fontIndex) {
                case 1:
                    customFont = getResources().getString(R.string.FiraSans_Regular);
                    break;
                case 2:
                    customFont = getResources().getString(R.string.FiraSans_Bold);
                    break;
                case 3:
                    customFont = getResources().getString(R.string.FiraSans_Italic);
                    break;
                default:
                    customFont = getResources().getString(R.string.FiraSans_Regular);
            }
            // The chosen string is joined into an asset path, so a value of "X" loads fonts/X.ttf.
            // A string with no matching asset makes createFromAsset throw.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont + ".ttf");
            setTypeface(font);
            // The array is recycled only after the index has been read, since it must not be
            // touched once recycled.
            typedArray.recycle();
        }
        // This check is independent of the IS_NOE check above, so when both flags are set its
        // setTypeface call overrides the earlier one.
        if(SplashActivity.IS_KTN) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            int fontIndex = typedArray.getInteger(R.styleable.CustomFontTextView_fontType, 0);
            switch (fontIndex) {
                case 1:
                    customFont = getResources().getString(R.string.NunitoSans_Regular);
                    break;
                case 2:
                    customFont = getResources().getString(R.string.NunitoSans_Bold);
                    break;
                case 3:
                    customFont = getResources().getString(R.string.NunitoSans_Italic);
                    break;
                default:
                    customFont = getResources().getString(R.string.NunitoSans_Regular);
            }
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont + ".ttf");
            setTypeface(font);
            typedArray.recycle();
        }
    }
}
