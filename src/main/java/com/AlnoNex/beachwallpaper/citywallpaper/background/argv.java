/*
 * Plain fields that Gson fills from the settings record held in shine.wished; a key missing from
 * the stored JSON leaves its field null or zero.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

public class argv {
    public String  know;
    public String  curriculum;
    public String  retirement;
    public String  classics;
    public String  apostle11;
    public String  apostle12;
    public String  apostle21;
    public String  apostle22;
    public String  apostle31;
    public String  apostle32;
    public String  apostle41;
    public String  apostle42;
    public long    registers;
    public long    renovation;
    public long    nobel;
    public long    supervise;
    public long    assumption;
}
