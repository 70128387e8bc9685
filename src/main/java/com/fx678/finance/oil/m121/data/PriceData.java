/*
 * Serializable value row for one quoted instrument, passed whole to the detail screen inside a
 * Bundle. Every quote value is a string, numeric ones such as last price and rate included, so
 * readers must parse them and cope with blank text. Only the exchange code and the two colour
 * codes can be changed after creation.
 */
package com.fx678.finance.oil.m121.data;

import java.io.Serializable;

/**
 * One quote row of the custom list, as the quote server sends it. The colour codes index red (0),
 * green (1) and grey (2); udp_flag marks a row updated by the price push.
 */
public class PriceData implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized rows still load after compatible changes such as an
     * added field.
     */
    private static final long serialVersionUID = 1L;

    private String price_code;
    private String price_name;
    private String price_excode;
    private String price_decimal;
    private String price_last;
    private String price_open;
    private String price_high;
    private String price_low;
    private String price_lastclose;
    private String price_updown;
    private String price_updownrate;
    private String price_quotetime;
    private String p_start;
    private String p_middle;
    private String p_end;
    private String p_draw;
    /**
     * Has only a getter, so the flag keeps whatever value the row was built with.
     */
    private boolean udp_flag;
    /**
     * Defaults to 0, the red index, until a setter assigns another code.
     */
    private int last_textcolor;
    private int updownrate_textcolor;

    public String getPrice_code() {
        return price_code;
    }

    public String getPrice_name() {
        return price_name;
    }

    public String getPrice_excode() {
        return price_excode;
    }

    /**
     * Getter for price_decimal; note the capital D, unlike the other getters' pattern.
     */
    public String getPrice_Decimal() {
        return price_decimal;
    }

    public String getPrice_last() {
        return price_last;
    }

    public String getPrice_open() {
        return price_open;
    }

    public String getPrice_high() {
        return price_high;
    }

    public String getPrice_low() {
        return price_low;
    }

    public String getPrice_lastclose() {
        return price_lastclose;
    }

    public String getPrice_updown() {
        return price_updown;
    }

    public String getPrice_updownrate() {
        return price_updownrate;
    }

    public String getPrice_quotetime() {
        return price_quotetime;
    }

    public String getP_start() {
        return p_start;
    }

    public String getP_middle() {
        return p_middle;
    }

    public String getP_end() {
        return p_end;
    }

    public String getP_draw() {
        return p_draw;
    }

    /**
     * The only quote field with a setter, so the exchange code is the one server value a caller
     * can overwrite.
     */
    public void setPrice_excode(String price_excode) {
        this.price_excode = price_excode;
    }

    public boolean isUdp_flag() {
        return udp_flag;
    }

    public int getLast_textcolor() {
        return last_textcolor;
    }

    public void setLast_textcolor(int last_textcolor) {
        this.last_textcolor = last_textcolor;
    }

    public int getUpdownrate_textcolor() {
        return updownrate_textcolor;
    }

    public void setUpdownrate_textcolor(int updownrate_textcolor) {
        this.updownrate_textcolor = updownrate_textcolor;
    }
}
