/*
 * Wraps one mutable String, currTopLayer, set in the constructor and replaceable later through its
 * setter.
 */
package com.af.benchaf.beans;

public class TopLayerChangedBean {
    private String currTopLayer;

    public TopLayerChangedBean(String currTopLayer) {
        this.currTopLayer = currTopLayer;
    }

    public String getCurrTopLayer() {
        return currTopLayer;
    }

    public void setCurrTopLayer(String currTopLayer) {
        this.currTopLayer = currTopLayer;
    }
}
