/*
 * An error response whose type is a ResponseErrorType; the JSON creator lets Jackson build it
 * straight from the "type" property into the inherited field.
 */
package com.quatatec.polling.library.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.quatatec.polling.library.enums.ResponseErrorType;

public class ResponseErrorResponseModel extends TypeErrorResponseModel {

    @JsonCreator
    public ResponseErrorResponseModel(@JsonProperty("type")ResponseErrorType type) {
        this.type = type;
    }
}
