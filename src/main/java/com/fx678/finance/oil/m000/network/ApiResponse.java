package com.fx678.finance.oil.m000.network;

import java.util.List;

/**
 * Envelope of the data-center answers: {"data":[...]}.
 */
public class ApiResponse<T> {
    public List<T> data;
}
