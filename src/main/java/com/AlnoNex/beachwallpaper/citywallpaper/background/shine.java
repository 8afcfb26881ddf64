/*
 * Plain holder pairing a public long, qatar, with a public argv, wished.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

public class shine {
    public long qatar;
    public argv wished;
}
