/*
 * Adds banner-ad operations to Addin: showing ads for a named point, with or without an Activity,
 * and supplying the parent and multi-ad views.
 */
package com.game.framework.addin.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.game.framework.addin.Addin;

public abstract class BannerAdsAddin extends Addin {
    public abstract void show(final Activity ac, final String point);
    public abstract void setBannerParentView(ViewGroup bannerParentView);
    public abstract void showAds(String point);
    public abstract void setMultiAdsView(final ViewGroup multiAdsView);
}
