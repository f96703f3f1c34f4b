/*
 * Plain holder with public fields and no logic; the strings start null and popupEnabled false
 * until assigned.
 */
package solmenia.app.translatez.utils;

/**
 * One entry of the remote config's "db-more-apps" list.
 */
public class MoreApp {
    public String title;
    public String bundleId;
    public String iconUrl;
    public String description;
    public String imgUrl;
    public String popupId;
    public String targetUrl;
    public boolean popupEnabled;
}
