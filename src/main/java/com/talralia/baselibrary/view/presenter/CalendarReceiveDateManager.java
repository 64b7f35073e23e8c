package com.talralia.baselibrary.view.presenter;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class CalendarReceiveDateManager {
    private static  CalendarReceiveDateManager instance;
    private CalendarReceiveDateListener mReceiveListener;
    /**
     * A set, so adding the same listener twice keeps one entry and one call per notification.
     */
    Set<CalendarReceiveDateListener> list = new HashSet<>();
    private CalendarReceiveDateManager() {

    }

    /**
     * Creates the instance on first call; later calls return that same object.
     */
    public static CalendarReceiveDateManager getReceiveManager() {
        if (instance == null) {
            instance = new CalendarReceiveDateManager();
        }
        return instance;
    }

    public void addListener(CalendarReceiveDateListener listener){
        synchronized (this){
            list.add(listener);
        }
    }

    public void removeListener(CalendarReceiveDateListener listener){
        list.remove(listener);
    }

    public void clearListtener(){
        list.clear();
    }

    public   void notifyReceive(Date msg) {
          synchronized (this){
          // Listeners run in HashSet order, not the order they were added. A copy is walked, so a
          // listener may add or remove listeners while it is notified.
          for (CalendarReceiveDateListener listener : new HashSet<>(list)) {
              listener.receiveMsg(msg);
          }
          }
    }
}
