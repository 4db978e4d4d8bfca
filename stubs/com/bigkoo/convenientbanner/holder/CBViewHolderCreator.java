/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which no registry here
 * serves: a small replacement written from this app's calls. Makes one holder a page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
