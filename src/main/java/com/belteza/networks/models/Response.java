package com.belteza.networks.models;

import com.google.gson.c_2;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Server reply envelope with message, field errors, response code and success flag.
 */
@Getter
@Setter
public class Response {
    private String message;
    private List<FieldError> errors;
    private int responseCode;
    private c_2 result;
    private boolean successful = false;

    public c_2 getResult() {
        return null;
    }

    public void setResult(c_2 result) {
    }
}
