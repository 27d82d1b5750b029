/*
 * Unchecked exception holding an InvalidStateErrorModel. Lombok adds a constructor taking the
 * model, plus accessors, equals, hashCode and toString.
 */
package com.quatatec.polling.library.exceptions.invalidstate;

import com.quatatec.polling.library.CoverageIgnore;

import lombok.AllArgsConstructor;
import lombok.Data;

@CoverageIgnore
@Data
@AllArgsConstructor
public class InvalidStateErrorException extends RuntimeException
{
    private InvalidStateErrorModel responseModel;

    public InvalidStateErrorException(Enum type, Enum state)
    {
        this.responseModel = new InvalidStateErrorModel(type, state);
    }
}
