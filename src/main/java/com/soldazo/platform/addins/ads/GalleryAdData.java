package com.soldazo.platform.addins.ads;

/**
 * Plain holder for one gallery entry: the icon shown by the gallery and the store key opened on
 * a click.
 */
public class GalleryAdData {
    private String iconUrl;
    private String appUrl;

    /**
     * Returns null if setIconUrl was never called; the adapter passes this value straight to Picasso.
     */
    public String getIconUrl(){
        return this.iconUrl;
    }
    /**
     * Stored as given, with no check for null or format.
     */
    public void setIconUrl(String url){
        this.iconUrl = url;
    }
    /**
     * Returns null if setAppUrl was never called.
     */
    public String getAppUrl(){
        return this.appUrl;
    }
    public void setAppUrl(String appUrl){
        this.appUrl = appUrl;
    }
}
