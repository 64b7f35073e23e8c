package com.talralia.baselibrary.view;

/**
 * The view side of an MVP contract; the presenter hands itself over through setPresenter.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
