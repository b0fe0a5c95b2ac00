/*
 * Stand-in for the chart library's highlights (not served under this name): a marked entry. The
 * stand-in charts mark nothing, so none is ever made.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
