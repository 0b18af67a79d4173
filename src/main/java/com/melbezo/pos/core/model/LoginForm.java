/*
 * Holds the login input as values fixed at construction; only account and password have getters.
 */
package com.melbezo.pos.core.model;

/**
 * 登录表单
 */
public class LoginForm {
    private final String account;
    private final String password;
    private final boolean remember;

    public LoginForm(String account, String password, boolean remember) {
        this.account = account;
        this.password = password;
        this.remember = remember;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
