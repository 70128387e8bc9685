/*
 * Plain public-field holder for the avatar upload reply, read directly with no accessors.
 */
package com.fx678.finance.oil.avatar.data;

/**
 * The avatar upload answer: status "1" and the new avatar's URL, else msg.
 */
public class AvatarResponse {
    public String status;
    public String msg;
    public String avatar;
}
