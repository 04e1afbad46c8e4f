/* Stand-in for YYEVA (com.yy.yyeva, not served): a downloaded effect video (renamed class; a() gives its file). */
package com.yy.yyeva.util;

import java.io.File;

public class e_2 {
    private final File file;

    public e_2(File file) {
        this.file = file;
    }

    public File a() {
        return file;
    }
}
