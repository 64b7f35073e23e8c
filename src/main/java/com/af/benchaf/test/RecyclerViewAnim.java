package com.af.benchaf.test;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the test lists: the support library's default add, remove, move and change
 * animations.
 */
public class RecyclerViewAnim extends DefaultItemAnimator {
}
