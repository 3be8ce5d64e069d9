package com.zalmelin.shopifyapp.wishlistsection;

import com.zalmelin.shopifyapp.maincontainer.MainActivity;

/**
 * Opened from the drawer; this part of the app holds none of its logic, so it shows its title.
 */
public class WishListing extends MainActivity {
}
