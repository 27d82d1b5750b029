/*
 * Versioned polling message that carries a question to present. The copy constructor takes only
 * the question from the generic message and leaves the type at PRESENTATION_POLLING.
 */
package com.quatatec.polling.library.models.v01;

import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.models.GenericPresentationPollingMessage;
import com.quatatec.polling.library.models.QuestionModel;

public class PresentationPolling01Message {

    private QuestionModel question;
    private PollingMessageType type = PollingMessageType.PRESENTATION_POLLING;

    public PresentationPolling01Message() {
    }

    public PresentationPolling01Message(
        final GenericPresentationPollingMessage message) {
        // Holds whatever the generic getter returns, null included; nothing is validated here.
        this.question = message.getQuestion();
    }

    public void setType(PollingMessageType type) {
        this.type = type;
    }

    public PollingMessageType getType() {
        return type;
    }

    public QuestionModel getQuestion() {
        return question;
    }

    public void setQuestion(final QuestionModel question) {
        this.question = question;
    }
}
