package com.ixtavio.ca.core.api.params;

/**
 * A server-bidding partner (an outside ad SDK) taking part in an ad request: the mixed-ad server
 * sees its bid token with the request and may answer with the partner's ads. The loader asks the
 * partners that are ServerBidding for their hooks into the request.
 */
public interface IServerBidding {
}
