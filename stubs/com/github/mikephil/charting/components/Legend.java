// Stand-in for MPAndroidChart 3.0 (not served): the legend; the screens only switch it off, so
// nothing of it is drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
