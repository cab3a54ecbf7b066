/*
 * Holds a connection record of host, name, password and optional id, plus a nested Tools record of
 * location, user agent and update details. Neither class overrides equals or hashCode, so two
 * instances with identical fields are still unequal and hash apart. Both are Serializable on their
 * own, and Tools is static, so it can be built and stored without a Device.
 */
package com.lorretec.mooda.Models;

import java.io.Serializable;

public class Device implements Serializable {
    public String host;
    public String id;
    public String name;
    public String password;

    /**
     * Leaves every field null for callers that fill the record through setters.
     */
    public Device(){

    }

    /**
     * Leaves id null; the four-argument form sets it as well.
     */
    public Device(String host, String name, String password){
        this.host = host;
        this.name = name;
        this.password = password;
    }

    /**
     * The id comes last here though it is declared second, so the four Strings must be passed as
     * host, name, password, id; a wrong order still compiles.
     */
    public Device(String host, String name, String password, String id){
        this.host = host;
        this.id = id;
        this.name = name;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public static class Tools implements Serializable {
        public String location;
        public String userAgent;
        public String updateUrl;
        public String updateVersion;

        public boolean updateStatus;

        /**
         * All Strings stay null and updateStatus stays false until set.
         */
        public Tools() {
        }

        public Tools(String location, String userAgent, String updateUrl, String updateVersion, boolean updateStatus){
            this.location = location;
            this.userAgent = userAgent;
            this.updateUrl = updateUrl;
            this.updateVersion = updateVersion;
            this.updateStatus = updateStatus;
        }

        public String getLocation() {
            return location;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public String getUpdateVersion() {
            return updateVersion;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public boolean isUpdateStatus() {
            return updateStatus;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setUpdateStatus(boolean updateStatus) {
            this.updateStatus = updateStatus;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public void setUpdateVersion(String updateVersion) {
            this.updateVersion = updateVersion;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }
    }


}
