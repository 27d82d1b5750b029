/*
 * Versioned message carrying a participant's response to a question: text responses, a scoring
 * point, device id, elapsed time and question id. Lombok supplies the accessors, equals, hashCode,
 * toString and the no-arg constructor. NON_NULL drops null fields from the JSON.
 */
package com.quatatec.polling.library.models.v01;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.quatatec.messaging.library.results.model.ScoringDataPoint;
import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.models.GenericPresentationResponseMessage;

import java.util.List;
import java.util.UUID;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PresentationResponse01Message {

	private List<String> responses;
	private ScoringDataPoint pointResponse;
	private String deviceId;
	/**
	 * A boxed Long, unlike the clear message, so an absent time can be null and is then omitted
	 * from the JSON.
	 */
	private Long elapsedTime;
	private UUID questionId;
	private PollingMessageType type = PollingMessageType.RESPONSE;

	public PresentationResponse01Message(GenericPresentationResponseMessage message) {
		this.responses = message.getResponses();
		this.pointResponse = message.getPointResponse();
		this.deviceId = message.getDeviceId();
		this.elapsedTime = message.getElapsedTime();
		this.questionId = message.getQuestionId();
	}
}
