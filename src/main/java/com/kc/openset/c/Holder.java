/*
 * Empty type passed to the OPENListener adapters' constructors; it holds no state.
 */
package com.kc.openset.c;

public class Holder {
}
