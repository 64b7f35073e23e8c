/*
 * A test list item that passes the fixed value 260 to the TestBean constructor.
 */
package com.af.benchaf.test.beans;

public class AddAppBtnTestBean extends TestBean {

    public AddAppBtnTestBean() {
        super(260);
    }
}
