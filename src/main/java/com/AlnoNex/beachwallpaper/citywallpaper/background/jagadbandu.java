/*
 * Parses a comma-separated config string into six long limits and two strings, using zeros and
 * empty strings when the text is too short or its leading fields are invalid.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

public class jagadbandu {
    long maxViews;
    long delay;
    long maxClicks;
    long skipCount;
    long interval;
    long maxCount;
    String network;
    String adUnitId;

    public jagadbandu(String str) {
        String[] split = str.split(",");
        // At least eight fields are needed; an empty string splits into one field and falls to the
        // all-zero else branch.
        if (split.length > 7) {
            // Fields 0 to 5 are checked as numbers; spaces are stripped before every check and
            // parse.
            if (!isNumeric(split[0].replace(" ", "")) ||
                    !isNumeric(split[1].replace(" ", "")) ||
                    !isNumeric(split[2].replace(" ", "")) ||
                    !isNumeric(split[3].replace(" ", "")) ||
                    !isNumeric(split[4].replace(" ", "")) ||
                    !isNumeric(split[5].replace(" ", ""))) {
                maxViews = 0;
                delay = 0;
                maxClicks = 0;
                skipCount = 0;
                interval = 0;
                maxCount = 0;
                network = "";
                adUnitId = "";
            } else {
                maxViews = Long.parseLong(split[0].replace(" ", ""));
                delay = Long.parseLong(split[1].replace(" ", ""));
                maxClicks = Long.parseLong(split[2].replace(" ", ""));
                skipCount = Long.parseLong(split[3].replace(" ", ""));
                interval = Long.parseLong(split[4].replace(" ", ""));
                // A parsed interval below 1 is raised to 1; for example "5,1,3,2,0,4,key,url" ends
                // with interval 1.
                if (interval < 1) {
                    interval = 1;
                }
                maxCount = Long.parseLong(split[5].replace(" ", ""));
                // network has its spaces removed and is lower-cased; adUnitId only has its
                // spaces removed.
                network = split[6].replace(" ", "").toLowerCase();
                adUnitId = split[7].replace(" ", "");
            }
        } else {
            maxViews = 0;
            delay = 0;
            maxClicks = 0;
            skipCount = 0;
            interval = 0;
            maxCount = 0;
            network = "";
            adUnitId = "";
        }
    }

    /**
     * Accepts exactly what Long.parseLong accepts, so "-3" returns true and "" or "12a" return
     * false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
