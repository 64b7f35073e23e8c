package com.talralia.baselibrary.view;

/**
 * The presenter side of an MVP contract: start and stop its work with the view's life.
 */
public interface BasePresenter {
    void subscribe();

    void unsubscribe();
}
