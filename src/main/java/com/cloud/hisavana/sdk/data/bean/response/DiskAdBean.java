/*
 * Wraps an ad list in one object so it can be stored and read back as a whole.
 */
package com.cloud.hisavana.sdk.data.bean.response;

import java.util.List;

/**
 * The stored form of a list of ads.
 */
public class DiskAdBean {
    public List<AdsDTO> list;

    public DiskAdBean() {
    }
}
