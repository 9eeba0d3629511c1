// Stand-in for com.xrender.core.XSurfaceView of the maker's native renderer (not served): the
// SurfaceView the native render loop draws into.
package com.xrender.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class XSurfaceView extends SurfaceView {
    public XSurfaceView(Context context) {
        super(context);
    }

    public XSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
