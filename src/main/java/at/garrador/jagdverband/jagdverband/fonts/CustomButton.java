/*
 * A button that replaces its typeface at inflation time, based on static flags on SplashActivity.
 * Both constructors run the same styling step after the superclass has applied the XML attributes.
 * That step reads the integer fontType attribute from the CustomFontTextView styleable. Each of
 * the three flags selects its own group of string resources, and the chosen string becomes a file
 * path under the fonts asset folder that is loaded as a Typeface. When no flag is true, the button
 * keeps its inherited typeface.
 */
package at.garrador.jagdverband.jagdverband.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;

public class CustomButton extends AppCompatButton {
    /**
     * Holds the string resource value last picked by style(); it is used only to build the asset
     * path.
     */
    String customFont;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        style(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        style(context, attrs);
    }

    /**
     * The three flag checks are independent ifs, not else-ifs. If several flags are true, each
     * block loads a font in turn and the last one wins, so IS_KTN overrides IS_NOE, which
     * overrides IS_OOE.
     */
    private void style(Context context, AttributeSet attrs) {
        if(SplashActivity.IS_OOE) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            // fontType defaults to 0 when the attribute is absent. That value, like any other
            // outside 1 to 3, falls to the default branch and picks the Roboto_Regular string.
            int fontIndex = typedArray.getInteger(R.styleable.CustomFontTextView_fontType, 0);
            switch (fontIndex) {
                case 1:
                    customFont = getResources().getString(R.string.Roboto_Regular);
                    break;
                case 2:
                    customFont = getResources().getString(R.string.Roboto_Bold);
                    break;
                case 3:
                    customFont = getResources().getString(R.string.Roboto_Italic);
                    break;
                default:
                    customFont = getResources().getString(R.string.Roboto_Regular);
            }
            // The resource string is used as a file name, fonts/ + value + .ttf inside the assets
            // folder, so it must match an asset file without its extension. createFromAsset throws
            // when no such asset exists.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont + ".ttf");
            setTypeface(font);
            // Recycling hands the TypedArray back to the framework. It comes after the last read
            // because the array must not be used once recycled.
            typedArray.recycle();
        }
        // Same index mapping as the block above, but drawn from the FiraSans string resources.
        if(SplashActivity.IS_NOE) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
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
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont + ".ttf");
            setTypeface(font);
            typedArray.recycle();
        }
        // Same mapping with the NunitoSans string resources. As the last block, its setTypeface
        // call replaces any typeface set earlier.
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
