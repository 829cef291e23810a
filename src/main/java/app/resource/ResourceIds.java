/*
 * Exposes one generated view id from the app's R class as a constant.
 */
package app.resource;

import com.vivo.livewallpaper.behaviormountain.R;

public final class ResourceIds {

  public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
  
}
