package com.galroria.hiviswans.beans;

/**
 * The six EQ band parts of a device report, each ",EQ<n>:<hz>@<gain>@<q>" with gain and Q in
 * tenths, such as ",EQ1:100@-35@7".
 */
public class EqEvent {
    public String eq1;
    public String eq2;
    public String eq3;
    public String eq4;
    public String eq5;
    public String eq6;

    public EqEvent(String eq1, String eq2, String eq3, String eq4, String eq5, String eq6) {
        this.eq1 = eq1;
        this.eq2 = eq2;
        this.eq3 = eq3;
        this.eq4 = eq4;
        this.eq5 = eq5;
        this.eq6 = eq6;
    }
}
