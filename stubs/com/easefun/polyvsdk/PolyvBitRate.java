// Stand-in for Polyv's SDK PolyvBitRate: the bit rate choice the app passes to setVid.
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    ziDong(0);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
