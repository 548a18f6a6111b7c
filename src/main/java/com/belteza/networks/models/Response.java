/*
 * Generic response envelope: a message, field errors, a code, a success flag and a raw JSON
 * result.
 */
package com.belteza.networks.models;

import com.google.gson.JsonElement;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Response {
    private String message;
    private List<FieldError> errors;
    private int responseCode;
    private JsonElement result;
    /**
     * Stays false unless it is set, for example by deserialization.
     */
    private boolean successful = false;

    /**
     * Written out by hand, so Lombok does not generate this accessor or setResult.
     */
    public JsonElement getResult() {
        return result;
    }

    public void setResult(JsonElement result) {
        this.result = result;
    }
}
