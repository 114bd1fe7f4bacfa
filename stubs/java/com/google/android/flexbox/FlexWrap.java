// Stand-in for Google's flexbox-layout (its served 3.0.0 is AndroidX only): wrap modes, same values.
package com.google.android.flexbox;

public @interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
    int WRAP_REVERSE = 2;
}
