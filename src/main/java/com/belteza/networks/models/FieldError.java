/*
 * Pairs a field name with the error message reported for it.
 */
package com.belteza.networks.models;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FieldError {
    private String errorMessage;
    private String field;
}
