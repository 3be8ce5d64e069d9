package com.zalmelin.shopifyapp.maincontainer;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalmelin.shopifyapp.R;
import com.zalmelin.shopifyapp.checkoutsection.CartListing;
import com.zalmelin.shopifyapp.dashboardsection.AccountDashboard;
import com.zalmelin.shopifyapp.homesection.HomePage;
import com.zalmelin.shopifyapp.language.LocaleHelper;
import com.zalmelin.shopifyapp.loginandregistrationsection.Login;
import com.zalmelin.shopifyapp.productlistingsection.AllProductListing;
import com.zalmelin.shopifyapp.productlistingsection.ProductListing;
import com.zalmelin.shopifyapp.productviewsection.ProductView;
import com.zalmelin.shopifyapp.storage.RecentProductsStore;
import com.zalmelin.shopifyapp.wishlistsection.WishListing;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDrawer extends Fragment {

    /**
     * Static, so it is shared by every FragmentDrawer instance and holds the toggle made by the
     * latest setupDrawer call; the Runnable posted there reads this field when it runs.
     */
    static ActionBarDrawerToggle drawerToggle;
    @BindView(R.id.home_section)
    RelativeLayout home_section;
    @BindView(R.id.section1)
    RelativeLayout section1;
    @BindView(R.id.section2)
    RelativeLayout section2;
    @BindView(R.id.section3)
    RelativeLayout section3;
    @BindView(R.id.catalog)
    TextView catalog;
    @BindView(R.id.trackyourorders)
    TextView trackyourorders;
    @BindView(R.id.affiliateprogram)
    TextView affiliateprogram;
    @BindView(R.id.contactus)
    TextView contactus;
    @BindView(R.id.wholesaleprogram)
    TextView wholesaleprogram;
    @BindView(R.id.refund)
    TextView refund;
    @BindView(R.id.invitesection)
    RelativeLayout invitesection;
    @BindView(R.id.bag_section)
    RelativeLayout bag_section;
    @BindView(R.id.wish_section)
    RelativeLayout wish_section;
    @BindView(R.id.terms)
    TextView terms;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.sizeconversion)
    TextView sizeconversion;
    @BindView(R.id.giftcards)
    TextView giftcards;
    @BindView(R.id.language_section)
    RelativeLayout language_section;
    @BindView(R.id.copyright)
    TextView copyright;
    @BindView(R.id.appversion)
    TextView appversion;
    @BindView(R.id.menus)
    LinearLayout menus;
    @BindView(R.id.extramenus)
    LinearLayout extramenus;
    @BindView(R.id.myaccount_section)
    RelativeLayout myaccount_section;
    Unbinder unbinder;
    @BindView(R.id.magenative_signin)
    TextView MageNative_signin;
    /**
     * Created in onCreateView. The click handlers, loadMenus and onResume read login state, names,
     * stored page links and the menu JSON from it.
     */
    RecentProductsStore session = null;
    /**
     * Set only by setupDrawer, together with drawerLayout; closeDrawer needs both.
     */
    private View drawerView;
    private DrawerLayout drawerLayout;

    /**
     * Closes the Drawer
     */
    private void closeDrawer() {
        // Dereferences drawerLayout, so calling this before setupDrawer has stored it throws
        // NullPointerException.
        drawerLayout.closeDrawer(drawerView);
    }

    /**
     * Upper-cases the first character of each space-separated word, keeps the rest unchanged, and
     * joins the words with single spaces. For example, "new arrivals" gives "New Arrivals". Every
     * word must be non-empty: a leading or doubled space yields an empty token, and charAt(0)
     * throws StringIndexOutOfBoundsException on it.
     */
    public static String capitalizeWords(String str) {
        String[] words = str.split(" ");
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < words.length; i++) {
            ret.append(Character.toUpperCase(words[i].charAt(0)));
            ret.append(words[i].substring(1));
            ret.append(" ");
        }
        // Each word is followed by a space, so trim removes the one left after the last word.
        return ret.toString().trim();
    }

    /**
     * Parses the stored menu JSON and hands its "data" array to buildMenu with the two top-level
     * containers. Nothing is built when no JSON is stored, "success" is false, or "data" is absent
     * or empty. Malformed JSON or a missing "success" key throws inside the try and is only
     * logged.
     */
    private void loadMenus() {
        try {

            if (session.getMenuJson() != null) {
                JSONObject jsonObject = new JSONObject(session.getMenuJson());

                if (jsonObject.getBoolean("success") && jsonObject.has("data")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    if (jsonArray.length() > 0) {
                        buildMenu(jsonArray, menus, extramenus);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            rootView = inflater.inflate(R.layout.fragment_drawer, container, false);
            // The @BindView fields are null until this call fills them from rootView, so every use
            // of them below must come after it.
            unbinder = ButterKnife.bind(this, rootView);
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // For versionName "2.1" and versionCode 14, this shows "App Version 2.1(14)".
            appversion.setText("App Version " + pInfo.versionName + "(" + pInfo.versionCode + ")");
            copyright.setText(getResources().getString(R.string.copyright) + " " + getResources().getString(R.string.app_name));
            // Created before any listener is set. The handlers only read it when clicked, by which
            // time it exists.
            session = new RecentProductsStore(getActivity());

            section1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only while the label still shows the sign-in text. Once onResume puts
                    // the greeting there, clicks do nothing.
                    if (MageNative_signin.getText().toString().equals(getResources().getString(R.string.signin_drawer))) {
                        Intent i = new Intent(getActivity(), Login.class);
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                        closeDrawer();

                    }
                }
            });
            // Logged-in users go to the account dashboard, and SINGLE_TOP reuses it if it is
            // already on top; anyone else is sent to Login.
            myaccount_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i;
                    if (session.isLoggedIn()) {
                        i = new Intent(getActivity(), AccountDashboard.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    } else {
                        i = new Intent(getActivity(), Login.class);
                    }
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });
            // The cast requires the host activity to be MainActivity, otherwise a
            // ClassCastException is thrown when this is clicked. The current locale from
            // LocaleHelper is passed on as is.
            language_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).changeLanguage(LocaleHelper.getLocale());
                    closeDrawer();
                }
            });

            home_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), HomePage.class);
                    // SINGLE_TOP together with NEW_TASK and CLEAR_TASK empties the current task,
                    // so HomePage becomes its only activity rather than being stacked on top.
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();

                }
            });
            // SINGLE_TOP reuses the cart screen when it is already on top instead of stacking a
            // second copy; the wish list entry below works the same way.
            bag_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), CartListing.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });
            wish_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), WishListing.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });

            terms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored link is expected in the form "title#url". The part before the
                    // first '#' becomes the screen name and the next part the address. Without a
                    // '#', index 1 throws ArrayIndexOutOfBoundsException inside this click,
                    // outside onCreateView's try.
                    String link = session.getTermsLink();
                    String[] linkDescriptions = link.split("#");
                    String linkTitle = linkDescriptions[0];
                    String linkUrl = linkDescriptions[1];
                    Intent i = new Intent(getActivity(), MainContainerWeblink.class);
                    i.putExtra("name", linkTitle);
                    i.putExtra("link", linkUrl);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });

            privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same "title#url" format and split as the terms entry.
                    String link = session.getPrivacyLink();
                    String[] linkDescriptions = link.split("#");
                    String linkTitle = linkDescriptions[0];
                    String linkUrl = linkDescriptions[1];
                    Intent i = new Intent(getActivity(), MainContainerWeblink.class);
                    i.putExtra("name", linkTitle);
                    i.putExtra("link", linkUrl);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });


            sizeconversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), MainContainerWeblink.class);
                    i.putExtra("name", "Shipping Policy");
                    // The mappattern resource supplies everything after the "https:" scheme, so
                    // the path is simply appended to it.
                    i.putExtra("link", "https:" + getResources().getString(R.string.mappattern) + "/pages/shipping-policy");
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });

            giftcards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), MainContainerWeblink.class);
                    i.putExtra("name", "Gift Cards");
                    i.putExtra("link", "https:" + getResources().getString(R.string.mappattern) + "/products/gift-cards");
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });

            catalog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), MainContainerWeblink.class);
                    i.putExtra("name", "Our Catalog");
                    // Unlike the other web entries, this one uses a complete literal address
                    // instead of building it from mappattern.
                    i.putExtra("link", "https://store.example/fashioncatalogue");
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });

            trackyourorders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), MainContainerWeblink.class);
                    i.putExtra("name", "Track Your Orders");
                    i.putExtra("link", "https:" + getResources().getString(R.string.mappattern) + "/apps/shippings/finder/");
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });
            affiliateprogram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), MainContainerWeblink.class);
                    // The screen name comes from a string resource here, so it follows the app
                    // language, while some other entries pass fixed English titles.
                    i.putExtra("name", getResources().getString(R.string.affiliateprogram));
                    i.putExtra("link", "https:" + getResources().getString(R.string.mappattern) + "/pages/affiliate-program");
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });
            contactus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), MainContainerWeblink.class);
                    i.putExtra("name", getResources().getString(R.string.contactus));
                    i.putExtra("link", "https:" + getResources().getString(R.string.mappattern) + "/pages/contact-us");
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });
            wholesaleprogram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), MainContainerWeblink.class);
                    i.putExtra("name", "Wholesale program");
                    i.putExtra("link", "https:" + getResources().getString(R.string.mappattern) + "/pages/wholesale-program");
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });
            refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same "title#url" format and split as the terms entry.
                    String link = session.getRefundLink();
                    String[] linkDescriptions = link.split("#");
                    String linkTitle = linkDescriptions[0];
                    String linkUrl = linkDescriptions[1];
                    Intent i = new Intent(getActivity(), MainContainerWeblink.class);
                    i.putExtra("name", linkTitle);
                    i.putExtra("link", linkUrl);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });

            // Shares a store listing link built from this app's package name as plain text through
            // the system chooser. Unlike the other entries, it leaves the drawer open.
            invitesection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String packagename = getActivity().getPackageName();
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String sAux = "https://play.google.com/store/apps/details?id=" + packagename;
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, getResources().getString(R.string.shareproduct)));
                }
            });
            // Runs last, after binding and session creation, because buildMenu needs the bound
            // containers and section views and loadMenus reads from session.
            loadMenus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * fragmentId is the id of the drawer's view in the activity layout, and the toolbar gets the
     * toggle icon. Call this after the fragment is attached, since it uses getActivity().
     */
    public void setupDrawer(int fragmentId, DrawerLayout drawerlayout, Toolbar toolbar) {
        drawerView = getActivity().findViewById(fragmentId);
        drawerLayout = drawerlayout;
        // The toggle keeps the toolbar's drawer icon in step with the drawer; the two strings are
        // its accessibility descriptions for the open and closed states.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerlayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Makes the activity rebuild its options menu each time the drawer finishes
                // opening or closing.
                FragmentDrawer.this.getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                FragmentDrawer.this.getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
        // syncState is deferred with post until the DrawerLayout has run its pending work, so the
        // icon matches the drawer's restored open or closed state.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates one row per item in jsonArray. Items with nested "menus" recurse with the row's own
     * containers. Leaf items go into menus when their type is collection, product, collection-all
     * or product-all, and into extraMenu otherwise. Each row's click either toggles its children
     * or opens the screen that matches its type.
     */
    void buildMenu(JSONArray jsonArray, final LinearLayout menus, final LinearLayout extraMenu) {
        try {
            // Declared outside the loop and reassigned only when an item has "type", so an item
            // without one reuses the type of the item before it for placement. Its type_txt,
            // however, stays unset.
            String type = "notype";
            for (int i = 0; i < jsonArray.length(); i++) {

                // Each row's hidden text fields (type, id, handle, url) act as storage that the
                // click handler reads back later.
                final View view = View.inflate(getActivity(), R.layout.magenative_maincategorysection, null);
                final TextView catname = view.findViewById(R.id.catname);
                final TextView type_txt = view.findViewById(R.id.type);
                ImageView expand_collapse = view.findViewById(R.id.expand_collapse);
                final TextView id = view.findViewById(R.id.id);
                final LinearLayout submenus = view.findViewById(R.id.submenus);
                final LinearLayout extramenus = view.findViewById(R.id.extra_menus);
                final TextView handle = view.findViewById(R.id.handle);
                final TextView url = view.findViewById(R.id.url);

                JSONObject jsonobject = jsonArray.getJSONObject(i);
                if (jsonobject.has("type")) {
                    type = jsonobject.getString("type");
                    type_txt.setText(type);
                }
                if (jsonobject.has("title")) {
                    // The first letter is upper-cased and the rest lower-cased before
                    // capitalizeWords: "NEW ARRIVALS" becomes "New arrivals" and then "New
                    // Arrivals". An empty title throws on substring, and the outer catch then ends
                    // this level's loop.
                    String title = jsonobject.getString("title").substring(0, 1).toUpperCase() + jsonobject.getString("title").substring(1).toLowerCase();
                    catname.setText(capitalizeWords(title));
                }
                if (jsonobject.has("id")) {
                    id.setText(jsonobject.getString("id"));
                }
                if (jsonobject.has("handle")) {
                    handle.setText(jsonobject.getString("handle"));
                }
                if (jsonobject.has("url")) {
                    url.setText(jsonobject.getString("url"));
                }
                // Nested items go through the same placement rules, one level down, into this
                // row's submenus and extra_menus.
                if (jsonobject.has("menus")) {

                    JSONArray jsonsubmenus = jsonobject.getJSONArray("menus");

                    // Children land in this row's own containers. A parent row is attached only if
                    // at least one child reached one of them, so a parent whose children all fail
                    // to place is left out. A row can have one parent, so one with children in
                    // both goes into the first container, as its click opens the submenus first.
                    buildMenu(jsonsubmenus, submenus, extramenus);
                    // Items titled "contact us", in any case, are never added in either branch.
                    // Here and in the leaf branch, getString throws if "title" is missing, which
                    // ends this level's loop.
                    if (!jsonobject.getString("title").equalsIgnoreCase("contact us")) {
                        if (submenus.getChildCount() > 0) {
                            menus.addView(view);
                        } else if (extramenus.getChildCount() > 0) {
                            extraMenu.addView(view);
                        }
                    }

                } else {
                    if (!jsonobject.getString("title").equalsIgnoreCase("contact us")) {
                        // Leaf rows have nothing to expand, so the expand icon is hidden in both
                        // branches.
                        if (type.equals("collection") || type.equals("product") || type.equals("collection-all") || type.equals("product-all")) {
                            expand_collapse.setVisibility(View.GONE);
                            menus.addView(view);
                        } else {
                            expand_collapse.setVisibility(View.GONE);
                            extraMenu.addView(view);
                        }
                    }
                }

                // One-element arrays let the anonymous listener flip its expanded state, since
                // captured locals must be effectively final.
                final boolean[] isExpanded = {false};
                final boolean[] extraExpanded = {false};
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row with children in submenus only toggles them. extra_menus is
                        // toggled only when submenus is empty. A row with no children of either
                        // kind navigates by its type.
                        if (submenus.getChildCount() > 0) {
                            if (!isExpanded[0]) {
                                isExpanded[0] = true;
                                submenus.setVisibility(View.VISIBLE);
                            } else {
                                isExpanded[0] = false;
                                submenus.setVisibility(View.GONE);
                            }
                        } else if (extramenus.getChildCount() > 0) {
                            if (!extraExpanded[0]) {
                                extraExpanded[0] = true;
                                extramenus.setVisibility(View.VISIBLE);
                            } else {
                                extraExpanded[0] = false;
                                extramenus.setVisibility(View.GONE);
                            }

                        } else {

                            // Dispatches on the type stored in the row's text field, not on the
                            // loop's type variable.
                            if (type_txt.getText().toString().equals("collection")) {

                                try {
                                    String cat_id;
                                    // With no numeric id, the handle plus the "*#*" marker is
                                    // passed instead, which lets the receiving screen tell the two
                                    // forms apart.
                                    if (id.getText().toString().isEmpty()) {
                                        cat_id = handle.getText().toString() + "*#*";
                                    } else {
                                        // The id is appended to the global id prefix and the
                                        // result is Base64-encoded. For example, id "42" encodes
                                        // the prefix followed by "42". DEFAULT mode ends the
                                        // output with a line break, which trim removes.
                                        byte[] c_id = Base64.encode("gid://shopify/Collection/".concat(id.getText().toString()).getBytes(), Base64.DEFAULT);
                                        cat_id = new String(c_id, "UTF-8").trim();
                                    }

                                    Intent i = new Intent(getActivity(), ProductListing.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    i.putExtra("cat_id", cat_id);
                                    i.putExtra("cat_name", catname.getText().toString());
                                    startActivity(i);
                                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                                    closeDrawer();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (type_txt.getText().toString().equals("product")) {
                                try {
                                    String pro_id;
                                    // Same choice as for collections: the handle plus "*#*" when
                                    // the id is empty, otherwise the Base64 of the product global
                                    // id, trimmed.
                                    if (id.getText().toString().isEmpty()) {
                                        pro_id = handle.getText().toString() + "*#*";
                                    } else {
                                        byte[] p_id = Base64.encode(("gid://shopify/Product/" + id.getText().toString()).getBytes(), Base64.DEFAULT);
                                        pro_id = new String(p_id, "UTF-8").trim();
                                    }

                                    Intent i = new Intent(getActivity(), ProductView.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    i.putExtra("id", pro_id);
                                    startActivity(i);
                                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                                    closeDrawer();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else if(type_txt.getText().toString().equals("product-all")){
                                try {
                                    Intent i=new Intent(getActivity(), AllProductListing.class);
                                    i.putExtra("cat_name", catname.getText().toString());
                                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(i);
                                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                                    closeDrawer();
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            else if(type_txt.getText().toString().equals("collection-all")){
                                try {
                                    // Clears the task like the home entry and passes the row's
                                    // name as the "collection-all" extra to HomePage.
                                    Intent i = new Intent(getActivity(), HomePage.class);
                                    i.putExtra("collection-all", catname.getText().toString());
                                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                                    closeDrawer();
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            else if (type_txt.getText().toString().equals("page") || type_txt.getText().toString().equals("blog")) {
                                // Pages and blogs open in the web screen with the row's name and
                                // its stored "url".
                                try {
                                    Intent i = new Intent(getActivity(), MainContainerWeblink.class);
                                    i.putExtra("name", catname.getText().toString());
                                    i.putExtra("link", url.getText().toString());
                                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(i);
                                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                                    closeDrawer();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Rows of any other type only show their name in a toast.
                                Toast.makeText(getActivity(), catname.getText().toString(), Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                });
            }
            // Checks the fields this.menus and this.extramenus, since the loop's local of that
            // name is out of scope here. The checks run after every call, recursive ones included,
            // so a section is shown once its top-level container has rows.
            if (this.menus.getChildCount() > 0) {
                section2.setVisibility(View.VISIBLE);
            }
            if (extramenus.getChildCount() > 0) {
                section3.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // A failure on one item stops the loop for this level only; rows added before it stay
            // in place and the caller's loop continues.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only when binding in onCreateView got that far.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so a first name stored while another screen was in front appears
        // once this fragment resumes. The last name is concatenated as returned.
        if (session.getFirstName() != null) {
            String signintext = "Hey! " + session.getFirstName() + " " + session.getLastName();
            MageNative_signin.setText(signintext);
        }
        super.onResume();
    }
}
