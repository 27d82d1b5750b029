/*
 * Versioned review-results message holding a list of chart bars taken from the generic message.
 * The type defaults to REVIEW_RESULTS.
 */
package com.quatatec.polling.library.models.v01;

import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.models.ChartBarModel;
import com.quatatec.polling.library.models.GenericReviewResultsMessage;

import java.util.List;

public class ReviewResults01Message {

    private List<ChartBarModel> values;
    private PollingMessageType type = PollingMessageType.REVIEW_RESULTS;

    public ReviewResults01Message() {

    }

    public ReviewResults01Message(final GenericReviewResultsMessage message) {
        // Takes the list the generic getter returns, so a null there leaves values null, as the
        // no-arg constructor also does until setValues is called.
        this.values = message.getValues();
    }

    public List<ChartBarModel> getValues() {
        return values;
    }

    public void setValues(final List<ChartBarModel> values) {
        this.values = values;
    }

    public PollingMessageType getType() {
        return type;
    }

    public void setType(PollingMessageType type) {
        this.type = type;
    }
}
