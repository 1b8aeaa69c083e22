/*
 * Holds one set of device values in twenty-four private fields, each read and written only through
 * its own getter and setter, with no other logic. Eighteen floats come first (f, b and q for bands
 * 1 to 6), then six ints: volue, hf, hdb, lf, ldb and pha. Setters store the argument as given,
 * with no range check, and nothing ties one field to another, so callers may set them in any
 * order.
 */
package com.galroria.hiviswans.beans;

/**
 * The values last set on or reported by the connected devices: per EQ band its frequency (Hz),
 * gain (dB) and Q; the volume; the high-pass and low-pass step and dB; the phase. writeSync sends
 * them all to a device that joins later.
 */
public class DeviceValuesBean {
    /**
     * Band 1's three values. f2 to q6 repeat the same three letters for bands 2 to 6, so band n's
     * fields are fn, bn and qn. As floats they keep fractions such as -3.5 or 0.7.
     */
    private float f1;
    private float b1;
    private float q1;
    private float f2;
    private float b2;
    private float q2;
    private float f3;
    private float b3;
    private float q3;
    private float f4;
    private float b4;
    private float q4;
    private float f5;
    private float b5;
    private float q5;
    private float f6;
    private float b6;
    private float q6;
    /**
     * The six whole-number values. Storing a fractional number here needs a cast, which truncates
     * toward zero: (int) 2.7 gives 2 and (int) -3.5 gives -3.
     */
    private int volue;
    private int hf;
    private int hdb;
    private int lf;
    private int ldb;
    private int pha;

    /**
     * Returns 0f until setF1 is called, because that is the field's default. Every getter whose
     * field was never set likewise returns 0, which cannot be told apart from a 0 that was set on
     * purpose.
     */
    public float getF1() {
        return f1;
    }

    public void setF1(float f1) {
        this.f1 = f1;
    }

    public float getB1() {
        return b1;
    }

    public void setB1(float b1) {
        this.b1 = b1;
    }

    public float getQ1() {
        return q1;
    }

    public void setQ1(float q1) {
        this.q1 = q1;
    }

    public float getF2() {
        return f2;
    }

    public void setF2(float f2) {
        this.f2 = f2;
    }

    public float getB2() {
        return b2;
    }

    public void setB2(float b2) {
        this.b2 = b2;
    }

    public float getQ2() {
        return q2;
    }

    public void setQ2(float q2) {
        this.q2 = q2;
    }

    public float getF3() {
        return f3;
    }

    public void setF3(float f3) {
        this.f3 = f3;
    }

    public float getB3() {
        return b3;
    }

    public void setB3(float b3) {
        this.b3 = b3;
    }

    public float getQ3() {
        return q3;
    }

    public void setQ3(float q3) {
        this.q3 = q3;
    }

    public float getF4() {
        return f4;
    }

    public void setF4(float f4) {
        this.f4 = f4;
    }

    public float getB4() {
        return b4;
    }

    public void setB4(float b4) {
        this.b4 = b4;
    }

    public float getQ4() {
        return q4;
    }

    public void setQ4(float q4) {
        this.q4 = q4;
    }

    public float getF5() {
        return f5;
    }

    public void setF5(float f5) {
        this.f5 = f5;
    }

    public float getB5() {
        return b5;
    }

    public void setB5(float b5) {
        this.b5 = b5;
    }

    public float getQ5() {
        return q5;
    }

    public void setQ5(float q5) {
        this.q5 = q5;
    }

    public float getF6() {
        return f6;
    }

    public void setF6(float f6) {
        this.f6 = f6;
    }

    public float getB6() {
        return b6;
    }

    public void setB6(float b6) {
        this.b6 = b6;
    }

    public float getQ6() {
        return q6;
    }

    public void setQ6(float q6) {
        this.q6 = q6;
    }

    public int getVolue() {
        return volue;
    }

    public void setVolue(int volue) {
        this.volue = volue;
    }

    public int getHf() {
        return hf;
    }

    public void setHf(int hf) {
        this.hf = hf;
    }

    public int getHdb() {
        return hdb;
    }

    public void setHdb(int hdb) {
        this.hdb = hdb;
    }

    public int getLf() {
        return lf;
    }

    public void setLf(int lf) {
        this.lf = lf;
    }

    public int getLdb() {
        return ldb;
    }

    public void setLdb(int ldb) {
        this.ldb = ldb;
    }

    public int getPha() {
        return pha;
    }

    public void setPha(int pha) {
        this.pha = pha;
    }
}
