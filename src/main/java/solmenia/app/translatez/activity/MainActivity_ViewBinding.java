/*
 * Fills MainActivity's view fields and three strings from an inflated root view. The superclass
 * constructor runs first with the same target and root. Then each field is looked up by its
 * resource id and, where a type is given, cast to that type.
 */
package solmenia.app.translatez.activity;

import android.content.res.Resources;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import solmenia.app.translatez.R;
import solmenia.app.translatez.view.CustomViewPager;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // missing from the root or the view has a different type.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.main_content_layout, "field 'constraintLayout'", ConstraintLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.revealView = Utils.findRequiredView(source, R.id.reveal_view, "field 'revealView'");
    target.backgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'backgroundView'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'viewPager'", CustomViewPager.class);
    target.cameraTabLayout = Utils.findRequiredViewAsType(source, R.id.camera_tabs, "field 'cameraTabLayout'", TabLayout.class);

    // The strings are read once, at bind time, from the root view's context, so they reflect that
    // context's configuration at that moment.
    Resources res = source.getContext().getResources();
    this.target.appName = res.getString(R.string.app_name);
    this.target.recentString = res.getString(R.string.tab_name_recent);
    this.target.starredString = res.getString(R.string.tab_name_starred);
  }
}
