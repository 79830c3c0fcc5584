/*
 * Holds the parsed cloud config that CloudControlManager builds with Tson. Each code seat carries
 * its id, an enable flag, a type and the ordered networks that CacheHandler tries in turn.
 */
package com.tornetra.mediation.bean;

import com.tornetra.common.bean.Network;

import java.util.List;

/**
 * The cloud config: one code seat per ad unit id of the app, with the networks that fill it, in order.
 */
public class CloudControlConfig {
    private List<CodeSeat> codeSeats;

    public List<CodeSeat> getCodeSeats() {
        return codeSeats;
    }

    public static class CodeSeat {
        private String codeSeatId;
        /**
         * CacheHandler refuses a seat with this false, reporting SLOT_UN_ACTIVE.
         */
        private boolean cloudControlEnable;
        /**
         * Boxed, so it is null when the config gives no type.
         */
        private Integer codeSeatType;
        /**
         * Order matters: CacheHandler tries these from first to last.
         */
        private List<Network> networks;

        public String getCodeSeatId() {
            return codeSeatId;
        }

        public boolean getCloudControlEnable() {
            return cloudControlEnable;
        }

        public Integer getCodeSeatType() {
            return codeSeatType;
        }

        public List<Network> getNetworks() {
            return networks;
        }
    }
}
