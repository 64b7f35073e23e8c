package com.af.libinternet.beans;

/**
 * The API's answer envelope: the payload comes under "data".
 */
public class SimpleBean<T> {
    private T data;

    public T getData() {
        return data;
    }
}
