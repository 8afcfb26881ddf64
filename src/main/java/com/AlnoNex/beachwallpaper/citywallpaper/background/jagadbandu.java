/*
 * Parses a comma-separated config string into six long limits and two strings, using zeros and
 * empty strings when the text is too short or its leading fields are invalid.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

public class jagadbandu {
    long maxTrekking;
    long pierceId;
    long maxWadee;
    long leakLimit;
    long minCount;
    long bermudaLimit;
    String miningKey;
    String civilUrl;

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
                maxTrekking = 0;
                pierceId = 0;
                maxWadee = 0;
                leakLimit = 0;
                minCount = 0;
                bermudaLimit = 0;
                miningKey = "";
                civilUrl = "";
            } else {
                maxTrekking = Long.parseLong(split[0].replace(" ", ""));
                pierceId = Long.parseLong(split[1].replace(" ", ""));
                maxWadee = Long.parseLong(split[2].replace(" ", ""));
                leakLimit = Long.parseLong(split[3].replace(" ", ""));
                minCount = Long.parseLong(split[4].replace(" ", ""));
                // A parsed minCount below 1 is raised to 1; for example "5,1,3,2,0,4,key,url" ends
                // with minCount 1.
                if (minCount < 1) {
                    minCount = 1;
                }
                bermudaLimit = Long.parseLong(split[5].replace(" ", ""));
                // miningKey has its spaces removed and is lower-cased; civilUrl only has its
                // spaces removed.
                miningKey = split[6].replace(" ", "").toLowerCase();
                civilUrl = split[7].replace(" ", "");
            }
        } else {
            maxTrekking = 0;
            pierceId = 0;
            maxWadee = 0;
            leakLimit = 0;
            minCount = 0;
            bermudaLimit = 0;
            miningKey = "";
            civilUrl = "";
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
