/*
 * Reads one code seat's cloud-control settings. Both methods fetch the seat's JSON from
 * CloudControlManager and parse it with Tson into a CloudControlConfig.CodeSeat, printing and
 * swallowing any exception.
 */
package com.tornetra.mediation.config;

import android.text.TextUtils;

import com.tornetra.mediation.bean.CloudControlConfig;
import com.transsion.json.Tson;

public class CodeSeatConfig {

    /**
     * Returns false when the seat does not parse to an object or an exception is thrown; otherwise
     * it returns the seat's own enable flag.
     */
    public static boolean isCloudControlEnabled(String codeSeatId) {
        try {
            String seat = CloudControlManager.getInstance().getCodeSeatJson(codeSeatId);
            CloudControlConfig.CodeSeat codeSeat = Tson.fromJson(seat, CloudControlConfig.CodeSeat.class);
            if (codeSeat != null) {
                return codeSeat.getCloudControlEnable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static CloudControlConfig.CodeSeat getCodeSeat(String codeSeatId) {
        try {
            String seat = CloudControlManager.getInstance().getCodeSeatJson(codeSeatId);
            // Null or empty JSON returns null without parsing, and a parse exception also ends in
            // null.
            if (!TextUtils.isEmpty(seat)){
                return Tson.fromJson(seat, CloudControlConfig.CodeSeat.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
