/*
 * A getter-only holder for the user-authority reply. It has no setters or constructor here, so its
 * fields are filled from outside, and status should be checked before data or msg is read.
 */
package com.fx678.finance.oil.m151.data;

/**
 * The user-authority answer: status "1" with data, else msg.
 */
public class UserAuthorityResponse {
    private String status;
    private String msg;
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * The nested part of the reply: two string fields kept under their reply names.
     */
    public static class Data {
        private String is_anlyst;
        private String anal_type;

        public String getIs_anlyst() {
            return is_anlyst;
        }

        public String getAnal_type() {
            return anal_type;
        }
    }
}
