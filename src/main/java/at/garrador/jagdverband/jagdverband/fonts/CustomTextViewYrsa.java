/*
 * A TextView that sets its typeface from the fonts assets during inflation, selected by static
 * flags on SplashActivity and the fontType attribute. Both constructors run style() once super()
 * has processed the XML attributes. Under IS_NOE it uses the usual FiraSans mapping. Under IS_KTN
 * it switches to the Yrsa string resources, with bold for 1 and 2, italic for 3, and regular
 * otherwise. The IS_KTN block is checked after IS_NOE, so its typeface is the one kept when both
 * flags are true.
 */
package at.garrador.jagdverband.jagdverband.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;

public class CustomTextViewYrsa extends TextView {
    String customFont;

    public CustomTextViewYrsa(Context context, AttributeSet attrs) {
        super(context, attrs);
        style(context, attrs);
    }

    public CustomTextViewYrsa(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        style(context, attrs);
    }

    private void style(Context context, AttributeSet attrs) {
        if(SplashActivity.IS_NOE) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            // An absent fontType yields 0 and lands in the default branch.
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
            // The chosen resource value names the asset file, fonts/ + value + .ttf.
            // createFromAsset throws if that file does not exist.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont + ".ttf");
            setTypeface(font);
            // Recycled only after the last read from the array.
            typedArray.recycle();
        }
        if(SplashActivity.IS_KTN) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            int fontIndex = typedArray.getInteger(R.styleable.CustomFontTextView_fontType, 0);
            // Unlike the other KTN mappings, index 1 gives bold here, while 0 and unknown values
            // fall to the default Yrsa_Regular. So fontType 1 gives Yrsa_Bold, but a missing
            // attribute gives Yrsa_Regular.
            switch (fontIndex) {
                case 1:
                    customFont = getResources().getString(R.string.Yrsa_Bold);
                    break;
                case 2:
                    customFont = getResources().getString(R.string.Yrsa_Bold);
                    break;
                case 3:
                    customFont = getResources().getString(R.string.Yrsa_Italic);
                    break;
                default:
                    customFont = getResources().getString(R.string.Yrsa_Regular);
            }
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont + ".ttf");
            setTypeface(font);
            typedArray.recycle();
        }
    }
}
