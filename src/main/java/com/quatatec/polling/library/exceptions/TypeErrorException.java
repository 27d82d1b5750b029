/*
 * Unchecked exception that carries a TypeErrorResponseModel, which callers read through
 * getResponseModel.
 */
package com.quatatec.polling.library.exceptions;

import com.quatatec.polling.library.CoverageIgnore;
import com.quatatec.polling.library.models.TypeErrorResponseModel;

/**
 * Exception class used to throw type errors
 */
@CoverageIgnore
public class TypeErrorException extends RuntimeException
{
    /**
     * Stays null after the no-argument constructor until the setter assigns a model.
     */
    private TypeErrorResponseModel responseModel;

    public TypeErrorException()
    {
        // No message is passed, so getMessage returns null and the details live only in the model.
        super();
    }

    public TypeErrorException(TypeErrorResponseModel responseModel)
    {
        super();
        this.responseModel = responseModel;
    }

    public TypeErrorResponseModel getResponseModel()
    {
        return responseModel;
    }

    public void setRecoveryErrorResponseModel(TypeErrorResponseModel responseModel)
    {
        this.responseModel = responseModel;
    }
}
