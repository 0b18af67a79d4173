package com.melbezo.pos.core.model;

/**
 * 登录表单校验状态
 */
public class LoginFormState {
}
