/*
 * Holds one poll question's settings and answer data for JSON exchange, with Lombok generating
 * accessors, a builder and constructors, and null fields left out of the output. The hand-written
 * constructor sets the core question fields, then passes client data to setClientJsonData, which
 * keeps it only for Likert scale questions, as a JSON string written out unquoted.
 */
package com.quatatec.polling.library.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRawValue;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quatatec.messaging.library.results.model.ScoringDataRectangle;

import java.util.List;
import java.util.UUID;

import jooq.enums.AutoCapitalizationType;
import jooq.enums.QuestionType;
import jooq.enums.ResponseType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.SneakyThrows;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class QuestionModel {
    @Getter private UUID id;
    @Getter @Setter private String htmlUrl;
    @Getter @Setter private String html;
    @Getter @Setter private String text;
    @Getter @Setter private String questionText;
    @Getter @Setter private boolean anonymous;
    @Getter @Setter private boolean firstResponseOnly;
    @Getter private QuestionType type;
    @Getter @Setter private int responseLimit;
    @Getter @Setter private boolean allowDuplicates;
    @Getter @Setter private List<MatchingChoiceModel> matching;
    @Getter @Setter private List<AnswerModel> answers;
    @Getter @Setter private List<ScoringDataRectangle> correctAnswerRectangles;
    @Getter @Setter private ResponseType responseType;
    @Getter @Setter private Integer length;
    @Getter @Setter private AutoCapitalizationType autoCapitalization;
    @Getter @Setter private String imageUrl;
    /**
     * Read from incoming JSON but never written when the model is serialized.
     */
    @JsonProperty( access = JsonProperty.Access.WRITE_ONLY )
    @Getter @Setter private Boolean hasHtml;
    @Getter @JsonRawValue private String clientJsonData;

    public QuestionModel(UUID id, String htmlUrl, String questionText, boolean anonymous, boolean firstResponseOnly, QuestionType type, int responseLimit, boolean allowDuplicates, List<MatchingChoiceModel> matching, List<AnswerModel> answers, ResponseType responseType, Integer length, AutoCapitalizationType autoCapitalization, Object clientJsonData) {
        this.id = id;
        this.htmlUrl = htmlUrl;
        this.questionText = questionText;
        this.anonymous = anonymous;
        this.firstResponseOnly = firstResponseOnly;
        this.type = type;
        this.responseLimit = responseLimit;
        this.allowDuplicates = allowDuplicates;
        this.matching = matching;
        this.answers = answers;
        this.responseType = responseType;
        this.length = length;
        this.autoCapitalization = autoCapitalization;

        // Must come after type is assigned, because the setter checks type; called earlier, type
        // would still be null and the data always discarded.
        setClientJsonData(clientJsonData);
    }

    // Only Likert scale questions keep client data, serialized to a JSON string
    @SneakyThrows
    public void setClientJsonData(Object clientJsonData) {
        if(type == QuestionType.LIKERT_SCALE) {
            // A null argument becomes the string "null", emitted as a JSON null; serialization
            // errors escape unchecked through @SneakyThrows.
            this.clientJsonData = new ObjectMapper().writeValueAsString(clientJsonData);
        } else {
            this.clientJsonData = null;
        }
    }
}
