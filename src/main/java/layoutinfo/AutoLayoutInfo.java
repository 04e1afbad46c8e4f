/*
 * Collects AutoAttr objects in insertion order and, in fillAttrs, applies each to the given view
 * in that same order; duplicates are kept and applied twice.
 */
package layoutinfo;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import layoutattr.AutoAttr;

public class AutoLayoutInfo {
    private final List<AutoAttr> autoAttrs = new ArrayList<>();

    public void addAttr(AutoAttr autoAttr) {
        autoAttrs.add(autoAttr);
    }

    public void fillAttrs(View view) {
        for (AutoAttr autoAttr : autoAttrs) {
            autoAttr.apply(view);
        }
    }

    @Override
    public String toString() {
        return "AutoLayoutInfo{autoAttrs=" + autoAttrs + '}';
    }
}
