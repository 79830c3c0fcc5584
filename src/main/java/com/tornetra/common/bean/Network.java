/*
 * Plain holder of one network entry. Only codeSeatId is public and only adt has a setter; the
 * other fields are read through getters. BidInfo tells whether a bid's expiry time has passed.
 */
package com.tornetra.common.bean;

/**
 * One network of a code seat in the cloud config: its own placement (codeSeatId), the source it comes from
 * (0 = ADX, 1 = AdMob), its application id and price.
 */
public class Network {
    public String codeSeatId;
    /**
     * Boxed, so it can be null; unboxing a null value to int would throw a NullPointerException.
     */
    private Integer source;
    private String applicationId;
    private double price;
    private BidInfo bidInfo;
    private int adt;

    public String getCodeSeatId() {
        return codeSeatId;
    }

    public Integer getSource() {
        return source;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public double getPrice() {
        return price;
    }

    public BidInfo getBidInfo() {
        return bidInfo;
    }

    public int getAdt() {
        return adt;
    }

    public void setAdt(int adt) {
        this.adt = adt;
    }

    /**
     * A bid's expiry time (ms since the epoch).
     */
    public static class BidInfo {
        private long expiry;

        public boolean isExpired() {
            // True only strictly after expiry; a never-set expiry of 0 reads as already expired.
            return System.currentTimeMillis() > expiry;
        }
    }
}
