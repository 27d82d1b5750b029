package com.quatatec.polling.library.exceptions.invalidstate;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The error type and the state a session was in when a request did not fit that state.
 */
@Data
@AllArgsConstructor
public class InvalidStateErrorModel
{
    private Enum type;
    private Enum state;
}
