/*
 * Stand-in for the appcompat ActionBarDrawerToggle (shrunk name android.support.v7.app.b_2): a
 * listener of the real DrawerLayout whose toolbar navigation button opens and closes the drawer.
 * a(View) opened, b(View) closed, a(View, float) slide, a() syncs the button with the drawer.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class b_2 implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;

    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b_2.this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    b_2.this.drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    b_2.this.drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    public void a(View drawerView) {
        a();
    }

    public void b(View drawerView) {
        a();
    }

    public void a(View drawerView, float slideOffset) {
    }

    /** The navigation button tells what a tap does: close an open drawer, or open a closed one. */
    public void a() {
        boolean open = drawerLayout.isDrawerOpen(GravityCompat.START);
        toolbar.setNavigationContentDescription(activity.getString(open ? closeDescription : openDescription));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        a(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        b(drawerView);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        a(drawerView, slideOffset);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
