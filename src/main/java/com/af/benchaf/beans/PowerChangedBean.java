/*
 * Wraps a single mutable boolean, chargeState, set in the constructor and changeable through its
 * setter; toString prints it as chargeState=true or chargeState=false.
 */
package com.af.benchaf.beans;

public class PowerChangedBean {
    private boolean chargeState;

    public PowerChangedBean(boolean chargeState) {
        this.chargeState = chargeState;
    }

    public boolean isChargeState() {
        return chargeState;
    }

    public void setChargeState(boolean chargeState) {
        this.chargeState = chargeState;
    }

    @Override
    public String toString() {
        return "PowerChangedBean{" +
                "chargeState=" + chargeState +
                '}';
    }
}
