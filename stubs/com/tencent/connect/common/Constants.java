/* Stand-in for the QQ Connect SDK (com.tencent.connect.common.Constants, not served): request codes. */
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
}
