/*
 * Keeps the best bid for each slot id in memory, replacing a stored bid unless that bid has a
 * higher positive price, and drops expired or info-less bids when they are read.
 */
package com.tornetra.mediation.bidding;

import android.text.TextUtils;

import com.tornetra.common.bean.Network;

import java.util.HashMap;

public class BidCache {
    private final HashMap<String, Network> map = new HashMap<>();

    public BidCache() {
    }

    public boolean offer(String slotId, Network ans) {
        Network last = lookup(slotId);
        double lastP = last != null ? last.getPrice() : 0.0;
        // An existing bid wins only if its price is positive and strictly higher: stored 2.0
        // against new 1.5 rejects, while equal prices or a stored 0.0 lead to replacement.
        if (lastP > 0.0 && lastP > ans.getPrice()) {
            return false;
        } else {
            this.store(slotId, ans);
            return true;
        }
    }

    private void store(final String id, final Network bid) {
        if (!TextUtils.isEmpty(id) && bid != null) {
            map.put(id, bid);
        }
    }

    private Network lookup(final String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        } else {
            return this.map.get(id) != null ? this.map.get(id) : null;
        }
    }

    public Network getUnexpired(String slotId) {
        Network ans = lookup(slotId);
        if (ans == null) {
            return null;
        } else if (ans.getBidInfo() != null && !ans.getBidInfo().isExpired()) {
            return ans;
        } else {
            // A bid with no bid info counts as expired and is evicted as well.
            this.map.remove(slotId);
            return null;
        }
    }


}
