/*
 * Pairs an id with a list of response strings, which can also be filled from JSON array text
 * through setResponseJson.
 */
package com.quatatec.polling.library.models;

import com.fasterxml.jackson.core.type.TypeReference;
import com.quatatec.spring.common.database.LateralJsonProcessor;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResponsesModel {
    @Getter
    @Setter
    private UUID id;
    @Getter
    @Setter
    private List<String> responses;

    /**
     * The anonymous TypeReference subclass keeps the List<String> element type that erasure would
     * lose; the parsed list replaces responses outright, and parse problems are declared as
     * IOException.
     */
    public void setResponseJson(String json) throws IOException {
        responses = LateralJsonProcessor.consumeJsonArray(json, new TypeReference<List<String>>() {});
    }
}
