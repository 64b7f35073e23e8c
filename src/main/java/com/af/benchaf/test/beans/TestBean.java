package com.af.benchaf.test.beans;

/**
 * Base of the TestAdapter rows; type is the row's view type code.
 */
public class TestBean {
    private int type;

    public TestBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
