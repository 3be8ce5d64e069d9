/*
 * Builds the store home screen from a home payload and keeps its parts moving while the view
 * exists. onCreateView binds the views and sends the home request; handleHomeResponse then fills
 * the top banner slider, starts three collection requests, adds optional middle and bottom banners
 * and reveals the scroll view. Each collection response is built into a grid of up to nine
 * tappable items, and banner and grid taps open listing, product or web screens. Two Timers
 * advance the sliders through the banners and middleBanners arrays and the position cursors until
 * onDestroyView cancels them. onResume rebuilds the recently viewed grid from local storage.
 */
package com.zalmelin.shopifyapp.homesection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.b.a.d_2;
import com.b.a.i;
import com.b.a.s;
import com.bumptech.glide.Glide;
import com.zalmelin.shopifyapp.R;
import com.zalmelin.shopifyapp.adaptersection.ProductGridAdapter;
import com.zalmelin.shopifyapp.dialogs.ProgressDialogHolder;
import com.zalmelin.shopifyapp.network.ProviderFactory;
import com.zalmelin.shopifyapp.network.ProviderHolder;
import com.zalmelin.shopifyapp.storage.RecentProductsStore;
import com.zalmelin.shopifyapp.graphql.CollectionQuery;
import com.zalmelin.shopifyapp.requests.RequestExecutor;
import com.zalmelin.shopifyapp.requests.ResponseCallback;
import com.zalmelin.shopifyapp.productlistingsection.ProductListing;
import com.zalmelin.shopifyapp.productviewsection.CirclePageIndicator;
import com.zalmelin.shopifyapp.productviewsection.ProductView;

import okhttp3.ResponseBody;
import retrofit2.Call;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ButterKnife fills the annotated view fields in onCreateView and clears them again in
 * onDestroyView. Outside that window they are null, which is why the timer ticks and the
 * collection callbacks check the activity or the view before using them.
 */
public class HomeFragment extends Fragment {


    @BindView(R.id.MageNative_homepagebanner)
    ViewPager MageNative_homepagebanner;

    @BindView(R.id.MageNative_indicator2)
    CirclePageIndicator MageNative_indicator2;
    @BindView(R.id.main)
    ScrollView main;
    @BindView(R.id.recentlyviewedsection)
    RelativeLayout recentlyviewedsection;
    @BindView(R.id.recentsproducts)
    RecyclerView recentsproducts;
    @BindView(R.id.bannersection)
    LinearLayout bannersection;
    @BindView(R.id.products)
    LinearLayout products;
    @BindView(R.id.staggeredproducts)
    LinearLayout staggeredproducts;
    @BindView(R.id.grid9tittle)
    TextView grid9tittle;
    @BindView(R.id.staggeredcatname)
    TextView staggeredcatname;
    @BindView(R.id.thirdcatname)
    TextView thirdcatname;
    @BindView(R.id.thirdcatid)
    TextView thirdcatid;
    @BindView(R.id.staggeredcatid)
    TextView staggeredcatid;
    @BindView(R.id.catviewallcard)
    ImageView catviewallcard;
    @BindView(R.id.sectionviewall)
    ImageView sectionviewall;
    @BindView(R.id.viewall)
    ImageView viewall;
    /**
     * Obtained in onCreateView; only its homeQuery call is used here, to build the home payload
     * request.
     */
    ProviderHolder homeProvider;
    @BindView(R.id.catid)
    TextView catid;
    @BindView(R.id.grid9imagesection)
    RelativeLayout grid9imagesection;
    @BindView(R.id.staggaredgridsection)
    RelativeLayout staggaredgridsection;
    @BindView(R.id.middlebanner)
    ViewPager middlebanner;
    @BindView(R.id.thirdcollections)
    RelativeLayout thirdcollections;


    /**
     * Built in onCreateView and used by loadCollectionSection to build each collection request.
     */
    d_2 apiClient;
    Unbinder unbinder;
    /**
     * Container for the first collection's grid, looked up by id with findViewById rather than
     * bound with an annotation.
     */
    LinearLayout gridSectionCategoryw;
    /**
     * Drives the top slider; startBannerTimer replaces it and onDestroyView cancels whichever
     * Timer it holds.
     */
    Timer timer;
    /**
     * Drives the middle slider; it is only created when the payload has middle banners, so it may
     * stay null.
     */
    Timer timer2;
    /**
     * Top banners from the payload. BannerTask reads their length to wrap position, so this field
     * is set before startBannerTimer runs, as handleHomeResponse does.
     */
    JSONArray banners;
    /**
     * Collections from the payload; entries 0, 1 and 2 feed the three collection sections.
     */
    JSONArray collections = null;
    /**
     * Middle banners, whose length MiddleBannerTask reads to wrap position2.
     */
    JSONArray middleBanners;
    /**
     * Index of the next top banner to show; it changes only inside BannerTask's UI-thread
     * runnable.
     */
    int position = 0;
    /**
     * Same cursor for the middle slider, advanced by MiddleBannerTask.
     */
    int position2 = 0;
    /**
     * Created in onCreateView. onResume relies on it being set, which holds because the fragment
     * lifecycle calls onCreateView before onResume.
     */
    RecentProductsStore recentProductsStore = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.new_layout_hompage, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // to get the home page service
        homeProvider = ProviderFactory.from(getActivity()).provide(ProviderHolder.class);
        // to create instance of apiclient
        apiClient = ProviderFactory.createApiClient(getActivity(), true);
        // The request is only built here from the R.string.mid resource; fetchHomeData sends it.
        Call<ResponseBody> q = homeProvider.homeQuery(getResources().getString(R.string.mid));
        recentProductsStore = new RecentProductsStore(getActivity());
        gridSectionCategoryw = (LinearLayout) rootView.findViewById(R.id.gridSectionCategoryw);

        //to fetch api response
        fetchHomeData(q);

        return rootView;
    }

    /**
     * Sends the home request through RequestExecutor and passes a successful response on to
     * handleHomeResponse as text. On failure it only logs, so the page stays hidden.
     */
    private void fetchHomeData(Call<ResponseBody> q) {
        try {

            RequestExecutor.execute(q, new ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean status) {
                    if (status) {
                        // The shared static dialog is dismissed by whichever successful response
                        // arrives first, the home one or a collection one. Clearing it to null
                        // lets the later responses skip this step.
                        if (ProgressDialogHolder.dialog != null) {
                            ProgressDialogHolder.dialog.dismiss();
                            ProgressDialogHolder.dialog = null;
                        }
                        // handleHomeResponse parses this text with JSONObject, so toString has to
                        // give back the JSON body.
                        handleHomeResponse(response.toString());
                    } else {
                        Log.i("ErrorHomePage", "" + response.toString());
                    }
                }
            }, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleHomeResponse(String response) {

        // Steps run in order: top slider and its timer, three collection requests, optional extra
        // banners, then revealing main. The staggered grid uses collection 1, the nine grid
        // collection 0 and the third section collection 2. Their requests run separately and may
        // answer in any order, each filling only its own section. Nothing happens unless the
        // success value's string form equals "true". A JSON error at any step, such as a payload
        // with fewer than three collections, skips every later step, including showing main.
        try {
            // to get json object from response
            JSONObject object = new JSONObject(response);

            //to check response is success or not
            if (object.getString("success").equals("true")) {
                //to get banner json array form response
                banners = object.getJSONArray("banners");
                //to get collection json array from response
                collections = object.getJSONArray("collections");
                //to setup banners in slider
                MageNative_homepagebanner.setAdapter(new BannerPagerAdapter(getActivity().getSupportFragmentManager(), getActivity(), object.getJSONArray("banners")));

                // to call timer to slide banner image after certain time
                startBannerTimer(10);

                //to set indicator listenet to slider
                MageNative_indicator2.setViewPager(MageNative_homepagebanner);

                //to fetch second collection from the response for the staggered grid
                loadCollectionSection(object.getJSONArray("collections").getJSONObject(1).getString("id"), "staggeredgrid", 10, object.getJSONArray("collections").getJSONObject(1).getString("title"));
                //to fetch first collection from the response for the 9 grid
                loadCollectionSection(object.getJSONArray("collections").getJSONObject(0).getString("id"), "9grid", 9, object.getJSONArray("collections").getJSONObject(0).getString("title"));
                //to fetch 3rd collection from the response
                loadCollectionSection(collections.getJSONObject(2).getString("id"), "thirdcollection", 10, collections.getJSONObject(2).getString("title"));

                //to check if additional bannera are available or not
                if (object.has("bannersAdditional") && object.get("bannersAdditional") instanceof JSONObject) {
                    // Middle banners need bannersAdditional to be an object with a middle key. The
                    // slider gets its own adapter and timer and only then becomes visible.
                    if (object.getJSONObject("bannersAdditional").has("middle")) {
                        // Stored before startMiddleBannerTimer so the first tick, which runs at
                        // once, can read its length.
                        middleBanners = object.getJSONObject("bannersAdditional").getJSONArray("middle");
                        middlebanner.setAdapter(new BannerPagerAdapter(getActivity().getSupportFragmentManager(), getActivity(), object.getJSONObject("bannersAdditional").getJSONArray("middle")));
                        // A duration of 10 gives a period of 10 * 1000 = 10,000 ms, with the first
                        // move right away.
                        startMiddleBannerTimer(10);
                        middlebanner.setVisibility(View.VISIBLE);
                    }
                    // Bottom banners are added as stacked static views, not a slider. The section
                    // is shown even when the array is empty and no views were added.
                    if (object.getJSONObject("bannersAdditional").has("bottom")) {
                        addBannerViews(object.getJSONObject("bannersAdditional").getJSONArray("bottom"));
                        bannersection.setVisibility(View.VISIBLE);
                    }
                }

                //content is loaded now showing home page sections
                main.setVisibility(View.VISIBLE);
                //scrolling homepage to top
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Posted 100 ms later so the scroll is applied after the sections just
                        // made visible have been laid out, unless the view is gone by then.
                        if (main != null)
                            main.scrollTo(0, 0);
                    }
                }, 100);
            }
        } catch (Exception e) {
            // Views filled before the failing step keep their state. main stays hidden if the
            // failure came before it was made visible.
            e.printStackTrace();
        }
    }

    /**
     * Adds one banner_layout view per bottom entry, and each entry needs url, id and link_to. A
     * missing key throws at that entry, so earlier banners stay added and the later ones are
     * dropped.
     */
    private void addBannerViews(JSONArray bottom) {
        try {
            for (int i = 0; i < bottom.length(); i++) {
                final JSONObject object = bottom.getJSONObject(i);
                //creating dynamic views for bottom banners
                View view = View.inflate(getActivity(), R.layout.banner_layout, null);
                final ImageView banner = (ImageView) view.findViewById(R.id.banner);
                // The id and link type are stored in the layout's text views, so the click handler
                // reads them when tapped instead of keeping the JSON object.
                final TextView id = (TextView) view.findViewById(R.id.id);
                final TextView linkTo = (TextView) view.findViewById(R.id.link_to);
                //to load image into imageview
                Glide.with(getActivity()).load(object.getString("url")).placeholder(R.drawable.bannerplaceholder).error(R.drawable.bannerplaceholder).into(banner);
                id.setText(object.getString("id"));
                linkTo.setText(object.getString("link_to"));
                // setting click listener on banner
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are routed by link_to. For a collection or a product, the id gets
                        // the matching global id prefix and is Base64 encoded; for example, id 123
                        // with link_to collection becomes the collection prefix plus 123, encoded
                        // and sent as cat_id. A link_to value that matches none of the three
                        // checks makes the tap do nothing.
                        if (linkTo.getText().toString().equals("collection")) {
                            String catId = "gid://shopify/Collection/" + id.getText().toString();
                            Intent intent = new Intent(getActivity(), ProductListing.class);
                            intent.putExtra("cat_id", encodeBase64(catId));
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                        }
                        if (linkTo.getText().toString().equals("product")) {
                            String productId = "gid://shopify/Product/" + id.getText().toString();
                            Intent intent = new Intent(getActivity(), ProductView.class);
                            intent.putExtra("id", encodeBase64(productId));
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                        }
                        // For a web address the id text is sent unchanged as the link, with no
                        // prefix or encoding.
                        if (linkTo.getText().toString().equals("web_address")) {
                            Intent intent = new Intent(getActivity(), HomeWeblink.class);
                            intent.putExtra("link", id.getText().toString());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                        }
                    }
                });
                bannersection.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one collection by its numeric id, turned into an encoded collection global id, and
     * passes count into the query. sectionName decides which of the three layouts gets the result;
     * a value that matches none of them drops the response.
     */
    private void loadCollectionSection(final String id, final String sectionName, int count, final String title) {

        try {
            // Captured so the same encoded id can be stored in the section's id view for later
            // taps.
            final String catId = "gid://shopify/Collection/" + id;
            RequestExecutor.execute(apiClient.a(CollectionQuery.query(encodeBase64(catId), "nocursor", s.fe.BEST_SELLING, false, count)), new ResponseCallback() {
                @Override
                public void onResponse(final Object response, boolean status) {
                    if (status) {
                        // Dropped once the fragment is detached, as the user left the screen.
                        if (getActivity() == null)
                            return;
                        // This cast sits outside the surrounding try, which only covers starting
                        // the request.
                        final i result = (i) response;
                        // Moves to the UI thread before touching views, since the section views
                        // can only be changed there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override

                            public void run() {
                                if (sectionName.equals("9grid")) {

                                    // Each branch dismisses the shared dialog, since this section
                                    // may answer before the home response does.
                                    if (ProgressDialogHolder.dialog != null) {
                                        ProgressDialogHolder.dialog.dismiss();
                                        ProgressDialogHolder.dialog = null;
                                    }
                                    // Each branch passes its own container, title view, view-all
                                    // image and id view. Here the first collection fills
                                    // gridSectionCategoryw.
                                    showCollectionSection(encodeBase64(catId), result, title, gridSectionCategoryw, grid9tittle, catviewallcard, catid);
                                }

                                if (sectionName.equals("staggeredgrid")) {

                                    if (ProgressDialogHolder.dialog != null) {
                                        ProgressDialogHolder.dialog.dismiss();
                                        ProgressDialogHolder.dialog = null;
                                    }
                                    // The second collection fills the staggered layout with its
                                    // own title, view-all image and id view.
                                    showCollectionSection(encodeBase64(catId), result, title, staggeredproducts, staggeredcatname, sectionviewall, staggeredcatid);

                                }

                                if (sectionName.equals("thirdcollection")) {

                                    if (ProgressDialogHolder.dialog != null) {
                                        ProgressDialogHolder.dialog.dismiss();
                                        ProgressDialogHolder.dialog = null;
                                    }
                                    // The third collection fills the products layout.
                                    showCollectionSection(encodeBase64(catId), result, title, products, thirdcatname, viewall, thirdcatid);

                                }
                            }
                        });

                    } else {
                        Log.i("ResponseError", "" + response.toString());
                    }
                }
            }, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills one section from a collection response: it sets the title, wires the title and
     * view-all taps, stores the encoded id and appends a grid. An empty list leaves the section
     * unchanged. An exception while reading the response is logged and also leaves it unchanged.
     */
    private void showCollectionSection(final String id, i response, final String title, LinearLayout parent, final TextView name, ImageView end, final TextView idtv) {
        try {
            List<s.fi> categoryList = ((s.ax) response.a().b()).c().a();
            if (categoryList.size() > 0) {
                name.setText(title);
                // Both tap handlers read the id and title views at tap time, so they open whatever
                // those views hold then, which is the encoded id set below.
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductListing(idtv.getText().toString(), name.getText().toString());
                    }
                });
                end.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductListing(idtv.getText().toString(), name.getText().toString());
                    }
                });
                // Stores the encodeBase64 output, which is the form openProductListing expects.
                idtv.setText(id);
                //to replir all views for collection
                addCategoryGrid(categoryList, parent);
                grid9imagesection.setVisibility(View.VISIBLE);
                // The view-all image is shown only when the section has at least one item.
                end.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * catId is expected to be the already encoded collection id, since showCollectionSection stores
     * encodeBase64 output in the id view.
     */
    private void openProductListing(String catId, String catName) {
        try {
            // opening product listing view comntroller with respective category id and title
            Intent intent = new Intent(getActivity(), ProductListing.class);
            intent.putExtra("cat_id", catId);
            intent.putExtra("cat_name", catName);
            startActivity(intent);
            // overridePendingTransition has to be called right after startActivity to affect this
            // transition.
            getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates a new nine-slot grid on every call and appends it to parent, filling one slot per
     * category in list order. Slots with no category keep the visibility the layout gives them.
     * The grid is returned whether or not it was added.
     */
    public View addCategoryGrid(final List<s.fi> categories, LinearLayout parent) {
        View grid = View.inflate(getActivity(), R.layout.category_grid, null);
        try {
            //to manage all imageviews of category grid
            RelativeLayout cat1Section = (RelativeLayout) grid.findViewById(R.id.cat1section);
            final ImageView cat1Image = (ImageView) grid.findViewById(R.id.cat1image);
            RelativeLayout cat2Section = (RelativeLayout) grid.findViewById(R.id.cat2section);
            final ImageView cat2Image = (ImageView) grid.findViewById(R.id.cat2image);
            RelativeLayout cat3Section = (RelativeLayout) grid.findViewById(R.id.cat3section);
            final ImageView cat3Image = (ImageView) grid.findViewById(R.id.cat3image);
            RelativeLayout cat4Section = (RelativeLayout) grid.findViewById(R.id.cat4section);
            final ImageView cat4Image = (ImageView) grid.findViewById(R.id.cat4image);
            RelativeLayout cat5Section = (RelativeLayout) grid.findViewById(R.id.cat5section);
            final ImageView cat5Image = (ImageView) grid.findViewById(R.id.cat5image);
            RelativeLayout cat6Section = (RelativeLayout) grid.findViewById(R.id.cat6section);
            final ImageView cat6Image = (ImageView) grid.findViewById(R.id.cat6image);
            RelativeLayout cat7Section = (RelativeLayout) grid.findViewById(R.id.cat7section);
            final ImageView cat7Image = (ImageView) grid.findViewById(R.id.cat7image);
            RelativeLayout cat8Section = (RelativeLayout) grid.findViewById(R.id.cat8section);
            final ImageView cat8Image = (ImageView) grid.findViewById(R.id.cat8image);
            RelativeLayout cat9Section = (RelativeLayout) grid.findViewById(R.id.cat9section);
            final ImageView cat9Image = (ImageView) grid.findViewById(R.id.cat9image);
            // count is the 1-based slot number, and slot n's tap passes n - 1 as the list index;
            // the third category reaches case 3 and opens categories.get(2). Categories after the
            // ninth match no case and are skipped, so sections that request 10 show at most nine.
            int count = 0;
            for (s.fi category : categories) {
                // Looked up again on every pass; each lookup returns the same views of this grid.
                TextView cat1Id = (TextView) grid.findViewById(R.id.cat1id);
                TextView cat2Id = (TextView) grid.findViewById(R.id.cat2id);
                TextView cat3Id = (TextView) grid.findViewById(R.id.cat3id);
                TextView cat4Id = (TextView) grid.findViewById(R.id.cat4id);
                TextView cat5Id = (TextView) grid.findViewById(R.id.cat5id);
                TextView cat6Id = (TextView) grid.findViewById(R.id.cat6id);
                TextView cat7Id = (TextView) grid.findViewById(R.id.cat7id);
                TextView cat8Id = (TextView) grid.findViewById(R.id.cat8id);
                TextView cat9Id = (TextView) grid.findViewById(R.id.cat9id);
                count++;
                // The image comes from the first entry of the category's list. An empty list
                // throws here, and the catch below skips the remaining categories, so the grid is
                // returned without being added to parent.
                String imageurl = (((s.dh) category.b().d().a().get(0)).a().b());
                String name = category.b().c().toString();
                Log.d("test", name + imageurl);
                // Case n fills slot n. Its text view holds name, which the tap later sends as the
                // product id extra, and its image is loaded center-cropped with the placeholder
                // shown while loading and on error.
                switch (count) {
                    case 1:
                        cat1Id.setText(name);
                        cat1Section.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(imageurl).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(cat1Image);
                        cat1Section.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openProductView("9grid", 0, cat1Id.getText().toString(), categories);
                            }
                        });
                        Log.i("test", "" + count);
                        break;
                    case 2:
                        cat2Id.setText(name);
                        cat2Section.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(imageurl).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(cat2Image);
                        cat2Section.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openProductView("9grid", 1, cat2Id.getText().toString(), categories);
                            }
                        });
                        Log.i("test", "" + count);
                        break;
                    case 3:
                        cat3Id.setText(name);
                        cat3Section.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(imageurl).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(cat3Image);
                        cat3Section.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openProductView("9grid", 2, cat3Id.getText().toString(), categories);
                            }
                        });
                        Log.i("test", "" + count);
                        break;
                    case 4:
                        cat4Id.setText(name);
                        cat4Section.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(imageurl).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(cat4Image);
                        cat4Section.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openProductView("9grid", 3, cat4Id.getText().toString(), categories);
                            }
                        });
                        Log.i("test", "" + count);
                        break;
                    case 5:
                        cat5Id.setText(name);
                        cat5Section.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(imageurl).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(cat5Image);
                        cat5Section.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openProductView("9grid", 4, cat5Id.getText().toString(), categories);
                            }
                        });
                        Log.i("test", "" + count);
                        break;
                    case 6:
                        cat6Id.setText(name);
                        cat6Section.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(imageurl).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(cat6Image);
                        cat6Section.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openProductView("9grid", 5, cat6Id.getText().toString(), categories);
                            }
                        });
                        Log.i("test", "" + count);
                        break;
                    case 7:
                        cat7Id.setText(name);
                        cat7Section.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(imageurl).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(cat7Image);
                        cat7Section.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openProductView("9grid", 6, cat7Id.getText().toString(), categories);
                            }
                        });
                        Log.i("test", "" + count);
                        break;
                    case 8:
                        cat8Id.setText(name);
                        cat8Section.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(imageurl).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(cat8Image);
                        cat8Section.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openProductView("9grid", 7, cat8Id.getText().toString(), categories);
                            }
                        });
                        Log.i("test", "" + count);
                        break;
                    case 9:
                        cat9Id.setText(name);
                        cat9Section.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(imageurl).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(cat9Image);
                        cat9Section.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openProductView("9grid", 8, cat9Id.getText().toString(), categories);
                            }
                        });
                        Log.i("test", "" + count);
                        break;
                }

            }
            // to add imageviews to main section
            parent.addView(grid);
            return grid;
        } catch (Exception e) {
            // Reached when any category fails; the slots filled before it stay in the detached
            // grid.
            e.printStackTrace();
        }
        // Returned after a failure so callers still get the view, which is not attached to parent.
        return grid;
    }

    /**
     * Opens ProductView with the category entry at position as the object extra and pId as the id
     * extra. An out-of-range position throws IndexOutOfBoundsException, which is logged, and no
     * screen opens.
     */
    private void openProductView(String id, int position, String pId, List<s.fi> categories) {
        try {
            // opening product view activity with the selected product and its id
            Intent intent = new Intent(getActivity(), ProductView.class);
            intent.putExtra("object", categories.get(position));
            intent.putExtra("id", pId);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the string's bytes with the DEFAULT flags, whose output ends in a newline, and trim
     * removes it so the value can go straight into ids and extras. On the
     * UnsupportedEncodingException path, pass still holds the input unencoded.
     */
    public String encodeBase64(String type) {
        String pass = type;
        byte[] data = Base64.encode(type.getBytes(), Base64.DEFAULT);
        try {
            pass = new String(data, "UTF-8");
            pass = pass.trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return pass;
    }

    //to create timmer task
    public void startBannerTimer(int duration) {

        // Each call stores a new Timer in the field, and onDestroyView cancels whichever Timer the
        // field holds at that time.
        timer = new Timer();
        // A delay of 0 shows the first banner at once. The period is in milliseconds, so 10 gives
        // 10,000 ms. Ticks run on the Timer's own thread, which is why BannerTask switches to the
        // UI thread.
        timer.scheduleAtFixedRate(new BannerTask(), 0, duration * 1000);
    }


    //inner class for timmer task to move banners
    class BannerTask extends TimerTask {
        /**
         * Runs on the Timer thread once per period and skips the tick while the fragment is
         * detached, when getActivity returns null.
         */
        public void run() {

            if (getActivity() == null)
                return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A tick posted just before the view was destroyed finds it unbound.
                    if (MageNative_homepagebanner == null)
                        return;
                    // position runs from 0 up to the last banner before wrapping. With three
                    // banners the calls are 0, 1, 2, then 0 again.
                    if (position >= banners.length()) {
                        position = 0;
                    }
                    // The post-increment shows the current index and leaves the next one ready,
                    // and the wrap check above keeps it in range. With zero banners, position is
                    // reset to 0 on every tick and item 0 is requested.
                    MageNative_homepagebanner.setCurrentItem(position++);
                }
            });
        }
    }

    /**
     * Works like startBannerTimer for the middle slider, except that an exception while scheduling
     * is caught and logged.
     */
    private void startMiddleBannerTimer(int duration) {
        try {
            timer2 = new Timer();
            timer2.scheduleAtFixedRate(new MiddleBannerTask(), 0, duration * 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //inner class for timmer task to move banners
    class MiddleBannerTask extends TimerTask {
        /**
         * Same guards as BannerTask, but it wraps position2 against middleBanners and moves
         * middlebanner.
         */
        public void run() {

            if (getActivity() == null)

                return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (middlebanner == null)
                        return;
                    // middleBanners is assigned before this timer starts, so its length is
                    // available from the first tick.
                    if (position2 >= middleBanners.length()) {
                        position2 = 0;
                    }
                    middlebanner.setCurrentItem(position2++);
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
            // Stops the sliders, which the next onCreateView starts again, and releases the
            // bindings made in onCreateView.
            if (timer != null)
                timer.cancel();
            if (timer2 != null)
                timer2.cancel();
            // Unbinding clears the bound view fields; the null checks in the queued tick runnables
            // and the posted scroll depend on this.
            unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the recently viewed grid with a new adapter on every resume, so products viewed in
     * the meantime appear. A null result from getRecentProducts leaves any earlier adapter in
     * place and hides the section.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("Recent", "IN10");
        Log.i("Recent", "IN10" + recentProductsStore.getRecentProducts());

        if (recentProductsStore.getRecentProducts() != null) {
            // Two columns with auto-measure on and nested scrolling off, so the list measures its
            // full height inside the outer ScrollView and scrolls with the page.
            recentsproducts.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setAutoMeasureEnabled(true);
            recentsproducts.setLayoutManager(gridLayoutManager);
            recentsproducts.setNestedScrollingEnabled(false);
            // A new adapter over the store's current list replaces the previous one on each
            // resume.
            ProductGridAdapter productGridAdapter = new ProductGridAdapter(getActivity(), recentProductsStore.getRecentProducts());
            recentsproducts.setAdapter(productGridAdapter);
            productGridAdapter.notifyDataSetChanged();
            recentlyviewedsection.setVisibility(View.VISIBLE);
        } else {
            Log.i("Recent", "IN");
            // GONE rather than INVISIBLE, so the empty section takes no space in the page.
            recentlyviewedsection.setVisibility(View.GONE);
        }

    }

}
