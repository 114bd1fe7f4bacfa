// Stand-in for Google's flexbox-layout (its served 3.0.0 is AndroidX only): cross-axis alignments, same values.
package com.google.android.flexbox;

public @interface AlignItems {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int BASELINE = 3;
    int STRETCH = 4;
}
