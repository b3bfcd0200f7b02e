package com.valmetra.chronic.utilities;

import android.content.Context;

/**
 * The library's gap below every list item but the last, under the app's name.
 */
public class VerticalSpaceItemDecoration extends com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration {

    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        super(verticalSpaceHeight);
    }

    public VerticalSpaceItemDecoration(Context context) {
        super(context);
    }
}
