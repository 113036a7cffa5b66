/*
 * Returns drawable resource ids for the missing-cover and default cover images.
 */
package app.util;

import novel.kuaikan.webnovel.ireader.R;

public class CoverRes {
    public static int getNoCoverRes() {
        return R.drawable.no_cover;
    }

    public static int getDefaultCoverRes() {
        return R.drawable.ic_default_cover;
    }
}
