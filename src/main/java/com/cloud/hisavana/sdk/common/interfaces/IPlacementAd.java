/*
 * An empty marker interface with no methods to implement.
 */
package com.cloud.hisavana.sdk.common.interfaces;

public interface IPlacementAd {
}
