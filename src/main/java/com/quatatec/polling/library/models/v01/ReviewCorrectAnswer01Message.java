/*
 * Versioned message revealing a question's correct answers as a text list, a min/max range kept as
 * strings, and scoring rectangles, each copied from the generic form. Lombok @Data supplies the
 * accessors, equals, hashCode and toString.
 */
package com.quatatec.polling.library.models.v01;

import com.quatatec.messaging.library.results.model.ScoringDataRectangle;
import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.models.GenericReviewCorrectAnswerMessage;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ReviewCorrectAnswer01Message {
    private List<String> correctAnswerList;
    private String rangeMin;
    private String rangeMax;
    private List<ScoringDataRectangle> correctAnswerRectangles;
    /**
     * Not set by the copy constructor, so it stays REVIEW_CORRECT_ANSWER unless setType is called.
     */
    private PollingMessageType type = PollingMessageType.REVIEW_CORRECT_ANSWER;

    public ReviewCorrectAnswer01Message(GenericReviewCorrectAnswerMessage message) {
        this.correctAnswerList = message.getCorrectAnswerList();
        this.rangeMin = message.getRangeMin();
        this.rangeMax = message.getRangeMax();
        this.correctAnswerRectangles = message.getCorrectAnswerRectangles();
    }
}
