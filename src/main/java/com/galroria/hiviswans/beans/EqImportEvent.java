package com.galroria.hiviswans.beans;

/**
 * The filters of an imported EQ file, one per band, with spaces removed, such as
 * "100HzGain-3.5dBQ0.70". A band missing from the file is an empty string.
 */
public class EqImportEvent {
    public String eq1;
    public String eq2;
    public String eq3;
    public String eq4;
    public String eq5;
    public String eq6;

    public EqImportEvent(String eq1, String eq2, String eq3, String eq4, String eq5, String eq6) {
        this.eq1 = eq1;
        this.eq2 = eq2;
        this.eq3 = eq3;
        this.eq4 = eq4;
        this.eq5 = eq5;
        this.eq6 = eq6;
    }
}
