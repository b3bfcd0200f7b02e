// Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): a small
// working replacement written from its callers, with only the members they call. The chart's description text (drawn by no caller here; only switched off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
