/*
 * Fills the search container and search view fields of AnimalEntityListActivity when constructed,
 * and sets them back to null in unbind.
 */
package at.garrador.jagdverband.jagdverband.huntseason;

import android.widget.LinearLayout;
import android.widget.SearchView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class AnimalEntityListActivity_ViewBinding<T extends AnimalEntityListActivity> implements Unbinder {
  protected T target;

  public AnimalEntityListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType requires each id to be present with the given view type; the quoted
    // field name identifies the failing field in its error.
    target.mSearchViewContainer = finder.findRequiredViewAsType(source, R.id.ll_search_animal_hunt_container, "field 'mSearchViewContainer'", LinearLayout.class);
    target.mSearchView = finder.findRequiredViewAsType(source, R.id.txt_search_animal_hunt, "field 'mSearchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchViewContainer = null;
    target.mSearchView = null;

    this.target = null;
  }
}
