/* Stand-in for YYEVA (com.yy.yyeva, not served): a replaceable slot of an effect video. */
package com.yy.yyeva.mix;

public class EvaSrc {
    public enum FitType {
        FIT_XY, CENTER_FULL
    }
}
