// Stand-in for Matisse 0.5.x's SelectionSpec: the options of the pick in progress (one at a time), kept so
// that MatisseActivity can apply the limit and the filters to what the system picker returned.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;

public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public List<Filter> filters = new ArrayList<>();
    public int maxSelectable = 1;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }
}
