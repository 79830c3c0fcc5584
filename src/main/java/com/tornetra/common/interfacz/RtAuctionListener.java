package com.tornetra.common.interfacz;

/**
 * Listener of a real-time auction (BaseAuction); no auction reports to it yet.
 */
public interface RtAuctionListener {
}
