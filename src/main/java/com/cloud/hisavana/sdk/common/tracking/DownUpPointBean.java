package com.cloud.hisavana.sdk.common.tracking;

/**
 * Where a click went down and up on the ad view; handed on with the click.
 */
public class DownUpPointBean {
}
