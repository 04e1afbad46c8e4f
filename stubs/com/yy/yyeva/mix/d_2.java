/* Stand-in for YYEVA (com.yy.yyeva, not served): one text/image slot of an effect video (renamed class;
   b() is the slot tag, g(text) fills a text slot). */
package com.yy.yyeva.mix;

public class d_2 {
    private final String tag;
    private String text;

    public d_2(String tag) {
        this.tag = tag;
    }

    public String b() {
        return tag;
    }

    public void g(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
