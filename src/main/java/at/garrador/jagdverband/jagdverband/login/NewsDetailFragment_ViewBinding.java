/*
 * Looks up six views of the news detail fragment through ButterKnife's Finder and assigns them to
 * the fragment's fields, then clears them again on unbind. Each lookup is required and typed. So
 * if the layout lacks one of the ids, or holds a view of another type there, construction throws
 * with the quoted field description.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.fonts.CustomButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class NewsDetailFragment_ViewBinding<T extends NewsDetailFragment> implements Unbinder {
  protected T target;

  public NewsDetailFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.txt_news_detail_header = finder.findRequiredViewAsType(source, R.id.news_detail_header, "field 'txt_news_detail_header'", TextView.class);
    target.img_news_detail_image = finder.findRequiredViewAsType(source, R.id.news_detail_image, "field 'img_news_detail_image'", ImageView.class);
    target.wv = finder.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    target.btn_share_video = finder.findRequiredViewAsType(source, R.id.btn_share_video, "field 'btn_share_video'", CustomButton.class);
    target.customViewContainer = finder.findRequiredViewAsType(source, R.id.customViewContainer, "field 'customViewContainer'", FrameLayout.class);
    target.ll_wv = finder.findRequiredViewAsType(source, R.id.ll_wv, "field 'll_wv'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind nulls this.target at its end, so a second call on the same binding lands here and
    // throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txt_news_detail_header = null;
    target.img_news_detail_image = null;
    target.wv = null;
    target.btn_share_video = null;
    target.customViewContainer = null;
    target.ll_wv = null;

    // Dropping the reference marks this binding as spent and no longer keeps the fragment
    // referenced.
    this.target = null;
  }
}
