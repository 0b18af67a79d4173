/*
 * Serializable holder for a single token string, read and written through getToken and setToken.
 */
package com.melbezo.pos.core.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String iToken;

    public String getToken() {
        return iToken;
    }

    public void setToken(String token) {
        this.iToken = token;
    }

    @Override
    public String toString() {
        // The token value itself appears in the output.
        return "UserInfo{" +
                "iToken='" + iToken + '\'' +
                '}';
    }
}
