// Stand-in for the R class of navigation-ui (androidx.navigation.ui), which the registry does not serve
// (2.5.3-2.7.7 refused): the library's resource names, which live in the app's merged resources.
package androidx.navigation.ui;

public final class R {
    private R() {}

    public static final class id extends lover.heart.date.sweet.sweetdate.R.id {}
}
