/*
 * Declares an empty class; SigmobRewardVideoListener takes one as a constructor argument without
 * storing it.
 */
package com.kc.openset.c;

public class AdLoader {

}
