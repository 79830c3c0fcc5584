/*
 * Plain fields serialized as the cloud config request body.
 */
package com.tornetra.common.param;

public class CloudConfigPostBody {
    public String applicationId;
    public Boolean testRequest;
    public ApplicationDTO application;
    public DeviceDTO device;
    public UserDTO user;
}
