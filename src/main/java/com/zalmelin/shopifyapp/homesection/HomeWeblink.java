package com.zalmelin.shopifyapp.homesection;

import com.zalmelin.shopifyapp.maincontainer.MainContainerWeblink;

/**
 * A bottom banner's web address: the same screen as the drawer's web pages, without a name.
 */
public class HomeWeblink extends MainContainerWeblink {
}
