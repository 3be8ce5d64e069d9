package com.zalmelin.shopifyapp.checkoutsection;

import com.zalmelin.shopifyapp.maincontainer.MainActivity;

/**
 * Opened from the drawer; this part of the app holds none of its logic, so it shows its title.
 */
public class CartListing extends MainActivity {
}
