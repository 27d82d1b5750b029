package com.quatatec.spring.common.database;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Stand-in for the maker's Spring library: reads the JSON arrays that lateral queries return.
 */
public class LateralJsonProcessor {
  private static final ObjectMapper mapper = new ObjectMapper();

  /**
   * Parses a JSON array.
   * @param json the JSON array
   * @param type what it is read as
   * @param <T> the type read
   * @return the parsed value
   * @throws IOException if the JSON cannot be read as that type
   */
  public static <T> T consumeJsonArray(String json, TypeReference<T> type) throws IOException {
    return mapper.readValue(json, type);
  }
}
