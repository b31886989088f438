/*
 * Holds mutable settings: each field has a getter and a setter that stores the passed value
 * without checks, so a later set replaces the earlier one and null is kept as given. Strings start
 * empty, the ints start at the defaults shown, the two service references start null until set,
 * and device ids start as a stub that answers empty strings. No method is synchronized.
 */
package com.dalreren.perftest;

public class SdkConfig {
    private String appId = "";
    private String token = "";
    private String deviceId = "";
    private String packageName = "";
    private String sdkVersion = "";
    private int networkType = 1;
    private int platform = 1;
    private int retryCount = 7;
    /**
     * Stays null until setUploadService is called, so callers of the getter must handle that case.
     */
    private UploadService uploadService;
    private ImeiProvider imeiProvider;
    /**
     * The default stub returns empty strings for all three ids, so callers get non-null values
     * until setDeviceIds replaces it.
     */
    private DeviceIds deviceIdentity = new DeviceIds() {
        @Override
        public final String getDuid() {
            return "";
        }

        @Override
        public final String getGuid() {
            return "";
        }

        @Override
        public final String getOuid() {
            return "";
        }
    };

    public String getToken(){
        return this.token;
    }
    public int getPlatform(){
        return this.platform;
    }
    public int getRetryCount(){
        return this.retryCount;
    }
    public int getNetworkType(){
        return this.networkType;
    }
    public UploadService getUploadService() {
        return this.uploadService;
    }
    public ImeiProvider getImeiProvider() {
        return this.imeiProvider;
    }
    public String getPackageName(){
        return this.packageName;
    }
    public DeviceIds getDeviceIds() {
        return this.deviceIdentity;
    }
    public String getAppId(){
        return this.appId;
    }
    public String getSdkVersion(){
        return this.sdkVersion;
    }
    public String getDeviceId(){
        return this.deviceId;
    }
    public void setToken(String token){
        this.token=token;
    }
    public void setPlatform(int platform){
        this.platform=platform;
    }
    public void setRetryCount(int retryCount){
        this.retryCount=retryCount;
    }
    public void setNetworkType(int networkType){
        this.networkType=networkType;
    }
    public void setUploadService(UploadService upload) {
        this.uploadService = upload;
    }
    public void setImeiProvider(ImeiProvider imeiProvider) {
        this.imeiProvider = imeiProvider;
    }
    public void setPackageName(String packageName){
        this.packageName=packageName;
    }
    /**
     * Replaces the stub entirely; passing null makes getDeviceIds return null.
     */
    public void setDeviceIds(DeviceIds deviceIds) {
        this.deviceIdentity = deviceIds;
    }
    public void setAppId(String appId){
        this.appId=appId;
    }
    public void setSdkVersion(String sdkVersion){
        this.sdkVersion=sdkVersion;
    }
    public void setDeviceId(String deviceId){
        this.deviceId=deviceId;
    }
    /**
     * Supplies one IMEI string on demand; an implementation is installed through setImeiProvider.
     */
    public interface ImeiProvider {
        String getImei();
    }

    public interface DeviceIds {
        String getGuid();

        String getDuid();

        String getOuid();
    }

}
