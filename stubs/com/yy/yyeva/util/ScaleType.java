/* Stand-in for YYEVA (com.yy.yyeva, not served): how the effect video is fitted into its view. */
package com.yy.yyeva.util;

public enum ScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP
}
