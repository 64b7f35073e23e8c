/*
 * Callback contract: implementers get a single Date passed to receiveMsg.
 */
package com.talralia.baselibrary.view.presenter;

import java.util.Date;

public interface CalendarReceiveDateListener {
    void receiveMsg(Date msg);
}
